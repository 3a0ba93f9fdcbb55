/*
 * Records the user's answer to the disclaimer. Both actions mark it as displayed, store accepted
 * as true for action 0 or false for any other value, and commit. Each then sends a DisclaimerAgree
 * or DisclaimerDisagree analytics event, dispatches it, and passes the DisclaimerDialog tag to
 * h_2.F and h_2.u0.
 */
package app.dialogs;

import android.support.v4.media.b_2;
import android.support.v4.media.session.h_2;
import android.view.View;

import analytics.TrackerHelper;
import util.AppUtils;

public final class DisclaimerButtonListener implements View.OnClickListener
{
    public final int action;
    public final DisclaimerDialog dialog;

    public DisclaimerButtonListener(DisclaimerDialog dialog, int action)
    {
        this.action = action;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v)
    {
        switch (action) {
            case 0:
                h_2.w = true;
                h_2.v.putBoolean("disclaimerDisplayed", h_2.w);
                h_2.x = true;
                h_2.v.putBoolean("disclaimerAccepted", h_2.x);
                // The flags are committed before the analytics calls, which sit outside any try
                // block, so a failure while reporting cannot undo the stored choice.
                h_2.v.commit();

                // Analytics
                b_2.j("&ec", "DisclaimerDialog", "&ea", "DisclaimerAgree", AppUtils.tracker);
                TrackerHelper.getInstance(dialog.i()).dispatch();
                h_2.F(dialog.i(), "DisclaimerDialog");
                h_2.u0(dialog.i(), h_2.Z("DisclaimerDialog"));
                break;
            default:
                h_2.w = true;
                h_2.v.putBoolean("disclaimerDisplayed", h_2.w);
                h_2.x = false;
                h_2.v.putBoolean("disclaimerAccepted", h_2.x);
                h_2.v.commit();

                // Analytics
                b_2.j("&ec", "DisclaimerDialog", "&ea", "DisclaimerDisagree", AppUtils.tracker);
                TrackerHelper.getInstance(dialog.i()).dispatch();
                h_2.F(dialog.i(), "DisclaimerDialog");
                h_2.u0(dialog.i(), h_2.Z("DisclaimerDialog"));
        }
    }
}
