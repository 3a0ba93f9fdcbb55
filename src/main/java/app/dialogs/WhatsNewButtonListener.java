/*
 * Handles the what's-new dialog's buttons. Both actions call h_2.F with the WhatsNewDialog tag.
 * Action 0 then passes h_2.Z of that tag to h_2.u0, and any other value calls h_2.U, matching the
 * about listener's first two actions.
 */
package app.dialogs;

import android.support.v4.media.session.h_2;
import android.view.View;

public final class WhatsNewButtonListener implements View.OnClickListener
{
    public final int action;
    public final WhatsNewDialog dialog;

    public WhatsNewButtonListener(WhatsNewDialog dialog, int action)
    {
        this.action = action;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v)
    {
        switch (action) {
            case 0:
                h_2.F(dialog.i(), "WhatsNewDialog");
                h_2.u0(dialog.i(), h_2.Z("WhatsNewDialog"));
                break;
            default:
                h_2.F(dialog.i(), "WhatsNewDialog");
                h_2.U(dialog.i());
        }
    }
}
