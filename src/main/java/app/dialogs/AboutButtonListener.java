/*
 * Handles clicks on the about dialog's buttons. Every action first calls h_2.F with the
 * AboutDialog tag. Action 0 then passes h_2.Z of that tag to h_2.u0, and action 1 calls h_2.U. Any
 * other value hands an ACTION_VIEW intent for a web address to dialog.N; if that throws, the
 * exception goes to CrashReporter and the notFoundBrowser string goes to h_2.w0.
 */
package app.dialogs;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.media.session.h_2;
import android.view.View;

import com.solmeno.rootcheckp.R;

import crash.CrashReporter;

public final class AboutButtonListener implements View.OnClickListener
{
    /**
     * Set by AboutDialog when it wires each button: 0 for the okay button, 1 for the follow
     * button, 2 for the web site button.
     */
    public final int action;
    public final AboutDialog dialog;

    public AboutButtonListener(AboutDialog dialog, int action)
    {
        this.action = action;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v)
    {
        switch (action) {
            case 0:
                h_2.F(dialog.i(), "AboutDialog");
                h_2.u0(dialog.i(), h_2.Z("AboutDialog"));
                break;
            case 1:
                h_2.F(dialog.i(), "AboutDialog");
                h_2.U(dialog.i());
                break;
            default:
                h_2.F(dialog.i(), "AboutDialog");
                try {
                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.developer-site.example"));
                    dialog.N(i);
                } catch (Exception e) {
                    CrashReporter.getInstance().recordException(e);
                    h_2.w0(dialog.i(), dialog.i().getString(R.string.notFoundBrowser));
                }
                break;
        }
    }
}
