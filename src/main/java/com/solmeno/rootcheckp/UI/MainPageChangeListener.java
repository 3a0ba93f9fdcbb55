/*
 * Reacts to pager page changes and dispatches options-menu clicks for one screen. onPageSelected
 * stores the selected position through AppUtils and refreshes the host activity's options menu.
 * handleMenuItem branches on the type fixed at construction: license reporting for type 0,
 * recommendation modes for type 5, and AppUtils.handleMenuAction for the rest. Both methods act on
 * the same host activity.
 */
package com.solmeno.rootcheckp.UI;

import android.app.Activity;
import android.view.MenuItem;
import android.view.View;

import com.solmeno.rootcheckp.R;
import g1.PageChangeListener;
import g3.CrashReporter;
import app.status.RootStatusHelper;
import o2.AppUtils;
import app.license.LicenseState;
import w1.HitBuilder;
import w1.Tracker;
import w1.TrackerHelper;

public final class MainPageChangeListener implements PageChangeListener {
    public final Activity hostActivity;
    public final int type;

    public MainPageChangeListener(Activity activity, int changeEventType) {
        type = changeEventType;
        hostActivity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        AppUtils.setCurrentTab(position);
        // The menu is invalidated only when h_2.Q() returns 11 or more; otherwise only the tab
        // position is stored.
        if(android.support.v4.media.session.h_2.Q() >= 11)
            hostActivity.invalidateOptionsMenu();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    // Handles a menu item according to this listener's type.
	public void handleMenuItem(MenuItem item) {

			// The action codes passed on differ from the type: types 2 and 3 pass through
			// unchanged, type 4 sends code 5, and type 1 plus any unlisted value falls to default
			// with code 1.
			switch(type)
			{
				case 0:{
					try{
						Tracker tracker = AppUtils.tracker;
						HitBuilder hitBuilder = new HitBuilder(0);
						hitBuilder.set("&ec", "LicensedIncorrect");
						hitBuilder.set("&ea", LicenseState.lastMessage);
						Activity activity = this.hostActivity;
						// Without a host activity the event label is an empty string, and the
						// event is still sent.
						hitBuilder.set("&el", activity!=null ? android.support.v4.media.session.h_2.R(activity):  "");
						tracker.send(hitBuilder.build());

						Activity activity1 = this.hostActivity;
						TrackerHelper.from(activity1).flush();

						if (activity1 != null) {
							// If either view is absent, findViewById returns null, and the
							// resulting exception is caught and reported below.
							activity1.findViewById(101).setVisibility(View.GONE);
							activity1.findViewById(102).setVisibility(View.GONE);
						}
					}
					catch(Exception ex)
					{
						CrashReporter.getInstance().recordException(ex);
					}

					break;
				}
				default:
					AppUtils.handleMenuAction(this.hostActivity,1, item);
				break;
				case 2:
					AppUtils.handleMenuAction(this.hostActivity,2, item);
					break;
				case 3:
					AppUtils.handleMenuAction(this.hostActivity,3, item);
					break;
				case 4:
					AppUtils.handleMenuAction(this.hostActivity,5, item);
					break;
				case 5:{
					// These are separate ifs rather than else-if, but an item has one id, so at
					// most one branch runs; unmatched ids do nothing.
					if (item.getItemId() == R.id.menu_item_recommend_install)
						RootStatusHelper.setRecommendMode(hostActivity,1);
					if (item.getItemId() == R.id.menu_item_recommend_uninstall)
						RootStatusHelper.setRecommendMode(hostActivity,2);
					if (item.getItemId() == R.id.menu_item_recommend_disable)
						RootStatusHelper.setRecommendMode(hostActivity,3);
					if(item.getItemId() == R.id.menu_item_useful || item.getItemId() == R.id.menu_item_not_useful)
						AppUtils.handleMenuAction(hostActivity,4, item);
					break;
				}

			}

	}
}
