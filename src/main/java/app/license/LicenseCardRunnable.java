/*
 * Runnable that acts only when both LicenseChecker.activity and the given layout are non-null. It
 * then sends an analytics event under the category LicensePurchaseCard, labelled with the
 * activity's label from AppHelpers, and afterwards sets one of the activity's views to GONE. Mode
 * 0 picks the action removedVerifyRoot and view id 101; every other mode picks
 * removedVerifyBusyBox and view id 102. The layout is only null-checked and is otherwise unused.
 */
package app.license;

import android.app.Activity;
import android.support.v4.media.Outlines;
import android.support.v4.media.session.AppHelpers;
import android.view.View;
import android.widget.LinearLayout;

import analytics.EventBuilder;
import analytics.Tracker;

import app.licensecheck.LicenseChecker;

/**
 * Hides the root or BusyBox card and reports its removal.
 */
public final class LicenseCardRunnable implements Runnable {


    /**
     * 0 selects the first branch; any other value falls to default.
     */
    public final int mode;
    public final LinearLayout layout;

    public LicenseCardRunnable(LinearLayout layout, int mode) {
        this.mode = mode;
        this.layout = layout;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                if (LicenseChecker.activity != null && layout != null) {
                    Tracker tracker = common.AppUtils.tracker;
                    EventBuilder builder = new EventBuilder(0);
                    builder.set("&ec", "LicensePurchaseCard");
                    builder.set("&ea", "removedVerifyRoot");
                    final Activity activity = LicenseChecker.activity;
                    // The event goes out before the view is hidden, so it is still sent even if
                    // hiding fails afterwards.
                    Outlines.sendEvent(builder, "&el", activity != null ? AppHelpers.activityLabel(activity) : "", tracker);
                    LicenseChecker.activity.findViewById(101).setVisibility(View.GONE);
                }
                break;
            default:
                if (LicenseChecker.activity != null && layout != null) {
                    Tracker tracker = common.AppUtils.tracker;
                    EventBuilder builder = new EventBuilder(0);
                    builder.set("&ec", "LicensePurchaseCard");
                    builder.set("&ea", "removedVerifyBusyBox");
                    final Activity activity2 = LicenseChecker.activity;
                    Outlines.sendEvent(builder, "&el", activity2 != null ? AppHelpers.activityLabel(activity2) : "", tracker);
                    LicenseChecker.activity.findViewById(102).setVisibility(View.GONE);
                }
                break;
        }
    }
}
