/*
 * Builds the update prompt from the shared mddialog layout, with a positive and a negative button
 * wired to UpdateButtonListener actions 0 and 1. A cancel sends an UpdatesDialog hit with action C
 * and dispatches it. Together with the buttons' Y and N, this covers three outcomes under one
 * category.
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

public class UpdateDialog extends DialogFragment {
    @Override
    public final void onCancel(DialogInterface dialog) {
        try {
            // Analytics
            Tracker tracker = AppUtils.tracker;
            HitBuilder hit = new HitBuilder(0);
            hit.set("&ec", "UpdatesDialog");
            hit.set("&ea", "C");
            hit.set("&el", h_2.R(i()));
            tracker.send(hit.build());
            TrackerHelper.getInstance(i()).dispatch();
        } catch (Exception e) {
            CrashReporter.getInstance().recordException(e);
        }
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
        T.setText(n(R.string.updateDialogTitle));
        TextView TC = view.findViewById(R.id.dialog_md_content);
        TC.setText(R.string.updateDialogDetails);

        button =  view.findViewById(R.id.dialog_md_confirm);
        if (h_2.Q() >= 14)
            button.setAllCaps(true);
        button.setTextColor(m().getColor(R.color.colorPrimary));
        button.setText(R.string.updateBtnPositive);
        button.setVisibility(View.VISIBLE);
        button.setOnClickListener(new UpdateButtonListener(this, 0));

        button = view.findViewById(R.id.dialog_md_cancel);
        if (h_2.Q() >= 14)
            button.setAllCaps(true);
        button.setVisibility(View.VISIBLE);
        button.setText(R.string.updateBtnNegative);
        button.setTextColor(m().getColor(R.color.gray400));
        button.setOnClickListener(new UpdateButtonListener(this, 1));

        // The alongside container is switched on here, after both buttons are set up, rather than
        // before them as in the rate and disclaimer dialogs.
        view.findViewById(R.id.dialog_md_alongside_buttons).setVisibility(View.VISIBLE);

        AlertDialog.Builder builder = new AlertDialog.Builder(i());
        builder.setView(view);

        return builder.create();
    }
}
