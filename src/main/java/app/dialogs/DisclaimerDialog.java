/*
 * Builds the disclaimer dialog from the shared mddialog layout, with a title, the disclaimer text
 * and two side-by-side buttons. The agree button gets DisclaimerButtonListener action 0 and the
 * primary color. The disagree button gets action 1 and a gray color; the listener treats action 1
 * like any other non-zero value.
 */
package app.dialogs;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.support.v4.media.session.h_2;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.solmeno.rootcheckp.R;

public class DisclaimerDialog extends DialogFragment {

    @Override
    public final Dialog x() {
        Button button;

        // Inflate view
        @SuppressLint("InflateParams") View view = View.inflate(i(), R.layout.mddialog, null);
        // The white background goes on the root layout only when h_2.Q() is below 11, and all-caps
        // text is set only at 14 or above; the about, rate and update dialogs use the same
        // thresholds.
        if (h_2.Q() < 11) {
            View layout = view.findViewById(R.id.dialog_linear_layout);
            layout.setBackgroundColor(m().getColor(R.color.white));
        }
        TextView T = view.findViewById(R.id.dialog_md_title);
        T.setText(n(R.string.menuDisclaimer));
        TextView TC = view.findViewById(R.id.dialog_md_content);
        TC.setText(R.string.disclaimerMessage);

        view.findViewById(R.id.dialog_md_alongside_buttons).setVisibility(View.VISIBLE);
        button =  view.findViewById(R.id.dialog_md_confirm);
        if (h_2.Q() >= 14)
            button.setAllCaps(true);
        button.setTextColor(m().getColor(R.color.colorPrimary));
        button.setText(R.string.disclaimerAgree);
        button.setVisibility(View.VISIBLE);
        button.setOnClickListener(new DisclaimerButtonListener(this, 0));

        button = view.findViewById(R.id.dialog_md_cancel);
        if (h_2.Q() >= 14) {
            button.setAllCaps(true);
        }
        button.setVisibility(View.VISIBLE);
        button.setText(R.string.disclaimerDisagree);
        button.setTextColor(m().getColor(R.color.gray400));
        button.setOnClickListener(new DisclaimerButtonListener(this, 1));

        AlertDialog.Builder builder = new AlertDialog.Builder(i());
        builder.setView(view);

        return builder.create();
    }
}
