/*
 * Handles the two update dialog buttons. Action 0 sends an UpdatesDialog hit with action Y and
 * calls h_2.F. It then hands an ACTION_VIEW intent for a store page, chosen by h_2.S, to dialog.N.
 * Any other action sends the same hit with N and calls only h_2.F. Unlike the rate listener, there
 * is no trigger hit and no h_2.n0 call.
 */
package app.dialogs;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.media.session.h_2;
import android.view.View;
import android.widget.Toast;

import com.solmeno.rootcheckp.R;

import analytics.HitBuilder;
import analytics.Tracker;
import analytics.TrackerHelper;
import crash.CrashReporter;
import util.AppUtils;

public final class UpdateButtonListener implements View.OnClickListener
{
    public final int action;
    public final UpdateDialog dialog;

    public UpdateButtonListener(UpdateDialog dialog, int action)
    {
        this.action = action;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v)
    {
        switch (action) {
            case 0:
                // A failure in any analytics step goes to CrashReporter and the rest of the block
                // is skipped, so it does not stop the h_2.F call or the store launch.
                try {
                    // Analytics
                    Tracker tracker = AppUtils.tracker;
                    HitBuilder hit = new HitBuilder(0);
                    hit.set("&ec", "UpdatesDialog");
                    hit.set("&ea", "Y");
                    hit.set("&el", h_2.R(dialog.i()));
                    tracker.send(hit.build());
                    TrackerHelper.getInstance(dialog.i()).dispatch();
                } catch (Exception e) {
                    CrashReporter.getInstance().recordException(e);
                }

                h_2.F(dialog.i(), "UpdatesDialog");

                String url = "https://play.google.com/store/apps/details?id=com.example.rootcheckp&referrer=utm_source%3Drootcheckp%26utm_content%3Dupdate-dialog";
                // This is the same two-URL choice as in the rate listener, except that both URLs
                // name update-dialog as the referrer content.
                if(h_2.S(dialog.i()))
                    url = "http://www.amazon.com/gp/mas/dl/android?p=com.example.rootcheckp&referrer=utm_source%3Drootcheckp%26utm_content%3Dupdate-dialog";

                try {
                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    dialog.N(i);
                } catch (Exception e) {
                    Toast.makeText(dialog.i(), dialog.n(R.string.notFoundBrowser), Toast.LENGTH_LONG).show();
                }
                break;
            default:
                try {
                    // Analytics
                    Tracker tracker = AppUtils.tracker;
                    HitBuilder hit = new HitBuilder(0);
                    hit.set("&ec", "UpdatesDialog");
                    hit.set("&ea", "N");
                    hit.set("&el", h_2.R(dialog.i()));
                    tracker.send(hit.build());
                    TrackerHelper.getInstance(dialog.i()).dispatch();
                } catch (Exception e) {
                    CrashReporter.getInstance().recordException(e);
                }
                h_2.F(dialog.i(), "UpdatesDialog");
        }
    }
}
