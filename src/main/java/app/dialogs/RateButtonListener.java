/*
 * Handles the two rate dialog buttons. Action 0 reports a positive answer, calls h_2.n0(true) and
 * h_2.F, then hands an ACTION_VIEW intent for a store page to dialog.N. Any other action reports a
 * negative answer and calls h_2.n0(false) and h_2.F, with no intent. Each branch sends two hits:
 * one under RateDialogv1 with Y or N, and one under a positive or negative trigger category whose
 * action is the DialogTrigger value.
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

public final class RateButtonListener
        implements View.OnClickListener
{
    public final int action;
    public final RateDialog dialog;

    public RateButtonListener(RateDialog dialog, int action)
    {
        this.action = action;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v)
    {
        switch (action) {
            case 0:

                // All the analytics sit in one try block. If any step throws, the remaining hits
                // and the dispatch are skipped and the exception goes to CrashReporter, but the
                // click still goes on to the h_2.n0 and h_2.F calls.
                try {
                    // Analytics
                    Tracker tracker = AppUtils.tracker;
                    HitBuilder hit = new HitBuilder(0);
                    hit.set("&ec", "RateDialogv1");
                    hit.set("&ea", "Y");
                    hit.set("&el", h_2.R(dialog.i()));
                    tracker.send(hit.build());

                    Tracker triggerTracker = AppUtils.tracker;
                    HitBuilder triggerHit = new HitBuilder(0);
                    triggerHit.set("&ec", "RateDialogPositiveTrigger");
                    // When dialog.g is null the trigger action is an empty string; otherwise it is
                    // whatever DialogTrigger holds.
                    triggerHit.set("&ea", dialog.g != null ? dialog.g.getString("DialogTrigger") : "");
                    triggerHit.set("&el", h_2.R(dialog.i()));
                    triggerTracker.send(triggerHit.build());
                    TrackerHelper.getInstance(dialog.i()).dispatch();
                } catch (Exception e) {
                    CrashReporter.getInstance().recordException(e);
                }

                h_2.n0(true);
                h_2.F(dialog.i(), "RateDialog");

                String url = "https://play.google.com/store/apps/details?id=com.example.rootcheckp&referrer=utm_source%3Drootcheckp%26utm_content%3Drate-dialog";
                // The first store URL is the default, and h_2.S returning true swaps in the
                // second. Both URLs carry the same referrer parameters, which name rate-dialog as
                // the content.
                if(h_2.S(dialog.i()))
                    url = "http://www.amazon.com/gp/mas/dl/android?p=com.example.rootcheckp&referrer=utm_source%3Drootcheckp%26utm_content%3Drate-dialog";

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
                    hit.set("&ec", "RateDialogv1");
                    hit.set("&ea", "N");
                    hit.set("&el", h_2.R(dialog.i()));
                    tracker.send(hit.build());

                    Tracker triggerTracker = AppUtils.tracker;
                    HitBuilder triggerHit = new HitBuilder(0);
                    triggerHit.set("&ec", "RateDialogNegativeTrigger");
                    triggerHit.set("&ea", dialog.g != null ? dialog.g.getString("DialogTrigger") : "");
                    triggerHit.set("&el", h_2.R(dialog.i()));
                    triggerTracker.send(triggerHit.build());
                    TrackerHelper.getInstance(dialog.i()).dispatch();
                } catch (Exception e) {
                    CrashReporter.getInstance().recordException(e);
                }

                h_2.n0(false);
                h_2.F(dialog.i(), "RateDialog");
        }
    }
}
