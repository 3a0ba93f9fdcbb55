/*
 * Builds the rate prompt from the shared mddialog layout, with side-by-side positive and negative
 * buttons wired to RateButtonListener actions 0 and 1. A cancel is handled as a third outcome. It
 * sends the same pair of hits as the negative button, but with C as the RateDialogv1 action, and
 * then calls h_2.n0(false) just as the negative button does.
 */
package app.dialogs;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v4.media.session.h_2;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.solmeno.rootcheckp.R;

import analytics.HitBuilder;
import analytics.Tracker;
import analytics.TrackerHelper;
import crash.CrashReporter;
import util.AppUtils;

public class RateDialog extends DialogFragment {
    @Override
    public final void onCancel(DialogInterface dialog) {
        try {
            // Analytics
            Tracker tracker = AppUtils.tracker;
            HitBuilder hit = new HitBuilder(0);
            hit.set("&ec", "RateDialogv1");
            hit.set("&ea", "C");
            hit.set("&el", h_2.R(i()));
            tracker.send(hit.build());

            Tracker triggerTracker = AppUtils.tracker;
            HitBuilder triggerHit = new HitBuilder(0);
            triggerHit.set("&ec", "RateDialogNegativeTrigger");
            // A null g gives an empty trigger action, so the hit is still sent.
            triggerHit.set("&ea", g != null ? g.getString("DialogTrigger") : "");
            triggerHit.set("&el", h_2.R(i()));
            triggerTracker.send(triggerHit.build());
            TrackerHelper.getInstance(i()).dispatch();
        } catch (Exception e) {
            CrashReporter.getInstance().recordException(e);
        }

        // Runs after the try block, so a failure in any analytics step still reaches this call.
        h_2.n0(false);
    }

    @Override
    public final Dialog x() {
        Button button;

        // Inflate view
        @SuppressLint("InflateParams") View view = View.inflate(i(), R.layout.mddialog, null);
        if (h_2.Q() < 11) {
            View layout = view.findViewById(R.id.dialog_linear_layout);
            layout.setBackgroundColor(m().getColor(R.color.white));
        }
        TextView T = view.findViewById(R.id.dialog_md_title);
        T.setText(n(R.string.rateDialogTitle));
        TextView TC = view.findViewById(R.id.dialog_md_content);
        TC.setText(R.string.rateDialogMessagev2);

        view.findViewById(R.id.dialog_md_alongside_buttons).setVisibility(View.VISIBLE);
        button =  view.findViewById(R.id.dialog_md_confirm);
        if (h_2.Q() >= 14)
            button.setAllCaps(true);
        button.setTextColor(m().getColor(R.color.colorPrimary));
        button.setText(R.string.rateBtnPositive);
        button.setVisibility(View.VISIBLE);
        // Action 0 is the only value RateButtonListener treats as positive; action 1 falls through
        // to its default branch.
        button.setOnClickListener(new RateButtonListener(this, 0));

        button = view.findViewById(R.id.dialog_md_cancel);
        if (h_2.Q() >= 14)
            button.setAllCaps(true);
        button.setVisibility(View.VISIBLE);
        button.setText(R.string.rateBtnNegative);
        button.setTextColor(m().getColor(R.color.gray400));
        button.setOnClickListener(new RateButtonListener(this, 1));

        AlertDialog.Builder builder = new AlertDialog.Builder(i());
        builder.setView(view);

        return builder.create();
    }
}
