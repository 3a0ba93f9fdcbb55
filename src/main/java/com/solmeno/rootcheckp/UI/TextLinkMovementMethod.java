/*
 * Link handling for text views that fires the clickable span under a finger lift and then logs
 * which text was pressed. onTouchEvent maps the touch point to a character offset and calls the
 * first span there. On a hit it calls trackTextClick, which picks an analytics action from the
 * view id and flushes pending hits. Any exception is reported and shown as the notFoundBrowser
 * toast.
 */
package com.solmeno.rootcheckp.UI;

import android.app.Activity;
import android.text.Layout;
import android.text.Spannable;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;
import android.widget.Toast;

import com.solmeno.rootcheckp.R;
import g3.CrashReporter;
import o2.AppUtils;
import w1.TrackerHelper;

public final class TextLinkMovementMethod extends LinkMovementMethod {
    /**
     * Each instance keeps its own activity, which goes with the text view that holds it. It is
     * read only for the failure toast.
     */
    public final Activity hostActivity;
    public TextLinkMovementMethod(Activity hostActivity){
        this.hostActivity = hostActivity;
    }

    public static void trackTextClick(TextView clickedTextView){
        // Only six ids produce an event; for any other id nothing is sent, but the flush below
        // still runs.
        int viewId = clickedTextView.getId();
        if(viewId == R.id.authorInfo)
        {
            android.support.v4.media.b_2.j("&ec", "TextViewPressed", "&ea", "Author Info", AppUtils.tracker);
        }
        else if(viewId == R.id.txtCredits)
        {
            android.support.v4.media.b_2.j("&ec", "TextViewPressed", "&ea", "Credits-Contributors", AppUtils.tracker);
        }
        else if(viewId == R.id.txtCreditsBPE)
        {
            android.support.v4.media.b_2.j("&ec", "TextViewPressed", "&ea", "Credits-BPE", AppUtils.tracker);
        }
        else if(viewId == R.id.txtCreditsROOTQL)
        {
            android.support.v4.media.b_2.j("&ec", "TextViewPressed", "&ea", "Credits-ROOTQL", AppUtils.tracker);
        }
        else if(viewId == R.id.otherAppsJK)
        {
            android.support.v4.media.b_2.j("&ec", "TextViewPressed", "&ea", "Credits-More Apps", AppUtils.tracker);
        }
        else if(viewId == R.id.txtSupportFIG)
        {
            android.support.v4.media.b_2.j("&ec", "TextViewPressed", "&ea", "Credits-FIG", AppUtils.tracker);
        }
        // The flush uses the activity held in h_2.l, not the host activity, and is skipped when
        // that field is null.
        Activity activity = android.support.v4.media.session.h_2.l;
        if(activity!=null)
            TrackerHelper.from(activity).flush();
    }

    @Override
    public boolean onTouchEvent(TextView widget,
                                Spannable buffer, MotionEvent event) {

        try
        {
            boolean touched = false;

                // Wrap the TextView's text so its spans can be queried
                CharSequence text = widget.getText();
                // Spans are read from the widget's own text, so the buffer argument is not used.
                Spannable spannable = Spannable.Factory.getInstance()
                        .newSpannable(text);

                int action = event.getAction();

                // Only ACTION_UP is handled; down and move events return false.
                if (action == MotionEvent.ACTION_UP) {
                    int x = (int) event.getX();
                    int y = (int) event.getY();

                    // Removing total padding and adding the scroll offset turns view coordinates
                    // into layout coordinates: a tap at x=120 with 20 px left padding and scrollX
                    // 30 gives 130.
                    x -= widget.getTotalPaddingLeft();
                    y -= widget.getTotalPaddingTop();

                    x += widget.getScrollX();
                    y += widget.getScrollY();

                    Layout layout = widget.getLayout();
                    int line = layout.getLineForVertical(y);
                    int off = layout.getOffsetForHorizontal(line, x);

                    ClickableSpan[] link = spannable.getSpans(off, off,
                            ClickableSpan.class);

                    // When several spans cover the offset, only the first one returned is clicked.
                    if (link.length != 0) {
                        link[0].onClick(widget);
                        touched = true;
                    }
                }
                if(touched)
                    trackTextClick(widget);
                return touched;

        }
        catch(Exception ex)
        {
            CrashReporter.getInstance().recordException(ex);
            if(hostActivity!=null)
                Toast.makeText(hostActivity,hostActivity.getString(R.string.notFoundBrowser), Toast.LENGTH_LONG).show();
        }
        // After an exception the event is reported as consumed.
        return true;
    }
}
