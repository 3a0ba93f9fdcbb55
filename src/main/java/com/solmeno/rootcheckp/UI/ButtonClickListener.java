/*
 * Routes clicks from several views to one handler chosen by the integer code fixed at
 * construction. Code 0 calls MainActivity.checkRoot, 1 calls checkBusyBox and 2 to 4 each toggle
 * one detail layout in AppUtils. Every other code calls u() on AppUtils.overflowMenu.
 */
package com.solmeno.rootcheckp.UI;

import android.view.View;

import com.solmeno.rootcheckp.MainActivity;

import app.status.RootStatusHelper;
import utils.AppUtils;

public final class ButtonClickListener implements View.OnClickListener {
    public final int action;
    public ButtonClickListener(int action) {
        this.action = action;
    }

    @Override
    public final void onClick(View v) {
        switch (this.action) {
            case 0:
                MainActivity.checkRoot(RootStatusHelper.hostActivity);
                break;
            case 1:
                MainActivity.checkBusyBox(RootStatusHelper.hostActivity);
                break;
            case 2:
                // The flag is true only while the layout is GONE, so each click passes the
                // opposite of its current visibility; the layout field must already be set, or
                // this line throws NullPointerException.
                AppUtils.toggleDetails(1, AppUtils.suAppStatusDetailsLayout.getVisibility() == View.GONE);
                break;
            case 3:
                AppUtils.toggleDetails(2, AppUtils.systemFilesDetailsLayout.getVisibility() == View.GONE);
                break;
            case 4:
                AppUtils.toggleDetails(3, AppUtils.idStatusDetailsLayout.getVisibility() == View.GONE);
                break;
            default:
                AppUtils.overflowMenu.u();
                break;
        }
    }
}
