/*
 * Builds the about dialog from the shared mddialog layout. It has a title, a content text that
 * joins the formatted app version with the about message, and a stacked pair of buttons wired to
 * AboutButtonListener. The second button depends on whether the com.twitter.android package is
 * installed. If it is, the button becomes a follow button with action 1; otherwise it becomes a
 * web site button with action 2.
 */
package app.dialogs;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.support.v4.media.session.h_2;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.solmeno.rootcheckp.MainActivity;
import com.solmeno.rootcheckp.R;

public class AboutDialog extends DialogFragment {

    @Override
    public final Dialog x() {
        Button button;

        // Twitter
        boolean followTwitterBtn = true;
        PackageManager pm = i().getPackageManager();
        // getPackageInfo throws when the package is absent, and any exception caught here, not
        // only that one, sends the dialog down the web site branch.
        try {
            pm.getPackageInfo("com.twitter.android", 0);
            followTwitterBtn = true;
        } catch (Exception e) {
            followTwitterBtn = false;
        }

        // Inflate view
        @SuppressLint("InflateParams") View view = View.inflate(i(), R.layout.mddialog, null);
        if (h_2.Q() < 11) {
            View layout = view.findViewById(R.id.dialog_linear_layout);
            layout.setBackgroundColor(m().getColor(R.color.white));
        }
        TextView T = view.findViewById(R.id.dialog_md_title);
        T.setText(n(R.string.menuAboutCredits));
        TextView TC = view.findViewById(R.id.dialog_md_content);
        // The first line fills the versionInfo format with MainActivity.appVersion, and the system
        // line separator puts the about message on its own line below it.
        TC.setText(m().getString(R.string.versionInfo, MainActivity.appVersion) + System.getProperty("line.separator") + n(R.string.aboutMsg));

        // Show okay button
        View stackedButtons = view.findViewById(R.id.dialog_md_stacked_buttons);
        // This dialog turns on the stacked button container, while the disclaimer, rate and update
        // dialogs turn on the alongside one instead.
        stackedButtons.setVisibility(View.VISIBLE);
        button = view.findViewById(R.id.dialog_md_confirm_stacked);
        if (h_2.Q() >= 14) {
            button.setAllCaps(true);
        }
        button.setTextColor(m().getColor(R.color.colorPrimary));
        button.setText(R.string.btnOkay);
        button.setVisibility(View.VISIBLE);
        button.setOnClickListener(new AboutButtonListener(this, 0));

        // Add Twitter follow button "if avail"
        if (followTwitterBtn)
        {
            button = view.findViewById(R.id.dialog_md_cancel_stacked);
            if (h_2.Q() >= 14) {
                button.setAllCaps(true);
            }
            button.setVisibility(View.VISIBLE);
            button.setText(R.string.btnFollowTwitter);
            button.setTextColor(m().getColor(R.color.holo_blue));
            button.setOnClickListener(new AboutButtonListener(this, 1));
        }
        else
        {
            // Both branches set up the same cancel-position button and differ only in its label
            // and its action code.
            button = view.findViewById(R.id.dialog_md_cancel_stacked);
            if (h_2.Q() >= 14) {
                button.setAllCaps(true);
            }
            button.setVisibility(View.VISIBLE);
            button.setText(R.string.btnVisitWebSite);
            button.setTextColor(m().getColor(R.color.holo_blue));
            button.setOnClickListener(new AboutButtonListener(this, 2));
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(i());
        builder.setView(view);

        return builder.create();
    }
}
