/*
 * Rebuilds ProgressWheelv2.WheelSavedState from a Parcel. The state's own Parcel constructor runs
 * first, then eleven values are read in a fixed order: progress, spin speed, spinning flag, rim
 * width, five colors and two flags. This order must match the order in which they were written.
 */
package com.solmeno.rootcheckp.UI;

import android.os.Parcel;
import android.os.Parcelable;

public final class WheelSavedStateCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel in) {
        ProgressWheelv2.WheelSavedState wheelSavedState = new ProgressWheelv2.WheelSavedState(in);
        wheelSavedState.progress = in.readFloat();
        wheelSavedState.spinSpeed = in.readFloat();
        // Booleans travel as single bytes, and any nonzero byte reads as true.
        wheelSavedState.isSpinning = in.readByte() != 0;
        wheelSavedState.rimWidth = in.readFloat();
        wheelSavedState.barColor = in.readInt();
        wheelSavedState.rimColor = in.readInt();
        wheelSavedState.contourColor = in.readInt();
        wheelSavedState.circleColor = in.readInt();
        wheelSavedState.textColor = in.readInt();
        wheelSavedState.linearProgress = in.readByte() != 0;
        wheelSavedState.fillCircle = in.readByte() != 0;
        return wheelSavedState;
    }

    @Override
    public Object[] newArray(int size) {
        // The array has the concrete element type, though the return type is Object[].
        return new ProgressWheelv2.WheelSavedState[size];
    }
}
