/*
 * Handles clicks on option buttons in one activity, choosing the action from the type fixed at
 * construction. Types 0 to 2 launch intents built by AppUtils.createIntent. Type 3 logs an
 * analytics event and opens a store page. Type 4 and every other value delegate to MainActivity.
 * In types 0 to 3, launch failures are caught and shown as the notFoundBrowser toast.
 */
package com.solmeno.rootcheckp.UI;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.solmeno.rootcheckp.MainActivity;
import com.solmeno.rootcheckp.R;
import o2.AppUtils;
import w1.HitBuilder;
import w1.Tracker;
import w1.TrackerHelper;

public final class OptionClickListener implements View.OnClickListener {
    public final Activity activity;
    public final int action;

    public OptionClickListener(Activity activity, int optionType) {
        action = optionType;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Types 0, 1 and 2 pass codes 2, 3 and 4 to createIntent; type 5 and any unlisted value
        // reach default and open About.
        switch (action) {
            case 0: {
                try {
                    // With a null activity this call throws; the catch then skips the toast
                    // because the null check fails, so the click does nothing.
                    activity.startActivity(AppUtils.createIntent(activity, 2));
                } catch (Exception exception) {
                    if (activity != null) {
                        Toast.makeText(activity, activity.getString(R.string.notFoundBrowser), Toast.LENGTH_LONG).show();
                    }
                }
                break;
            }
            case 1: {
                try {
                    activity.startActivity(AppUtils.createIntent(activity, 3));
                } catch (Exception exception) {
                    if (activity != null) {
                        Toast.makeText(activity, activity.getString(R.string.notFoundBrowser), Toast.LENGTH_LONG).show();
                    }
                }
                break;
            }
            case 2: {
                try {
                    activity.startActivity(AppUtils.createIntent(activity, 4));
                } catch (Exception exception) {
                    if (activity != null) {
                        Toast.makeText(activity, activity.getString(R.string.notFoundBrowser), Toast.LENGTH_LONG).show();
                    }
                }
                break;
            }
            case 3: {
                Activity activity = this.activity;
                try {
                    Tracker tracker = AppUtils.tracker;
                    HitBuilder hitBuilder = new HitBuilder(0);
                    hitBuilder.set("&ec", "ButtonClicked");
                    hitBuilder.set("&ea", "PurchaseLicense");
                    tracker.send(hitBuilder.build());
                    // The hit is flushed before leaving for the store, and a failure in sending or
                    // flushing also ends in the browser toast without opening the page.
                    TrackerHelper.from(activity).flush();
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.example.rootcheckp&referrer=utm_source%3Drootcheckp%26utm_content%3Dlicense%26utm_medium%3Dlicense")));
                } catch (Exception exception) {
                    if (activity != null) {
                        Toast.makeText(activity, activity.getString(R.string.notFoundBrowser), Toast.LENGTH_LONG).show();
                    }
                }
                break;
            }
            case 4: {
                // This branch and the default have no catch of their own.
                MainActivity.openStore(this.activity);
                break;
            }
            default: {
                MainActivity.openAbout(this.activity);
                break;
            }
        }
    }
}
