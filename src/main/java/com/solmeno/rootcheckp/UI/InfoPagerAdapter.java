/*
 * Supplies three pager pages (credits, root check and BusyBox check) with titles taken from a
 * static array that is filled from the host activity's strings when the class loads. e inflates
 * the page for a position, adds it at index 0 of the pager and returns it as the page key; g
 * matches keys by identity and a removes the view. For the root and BusyBox pages, e also stores
 * the widgets in RootStatusHelper's static fields, hooks the check buttons to ButtonClickListener
 * and redraws any saved text and colors.
 */
package com.solmeno.rootcheckp.UI;

import android.content.Context;
import android.support.v4.media.session.h_2;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.solmeno.rootcheckp.R;

import app.status.RootStatusHelper;
import utils.AppUtils;

public final class InfoPagerAdapter extends g1.a_2 {
    /**
     * Filled once at class load, so RootStatusHelper.hostActivity must be non-null before this
     * class is first used; the order (0 credits, 1 root, 2 BusyBox) matches the cases in e, and
     * its length of 3 is what c returns.
     */
    public static final String[] TAB_TITLES = {RootStatusHelper.hostActivity.getString(R.string.vpCreditsTitle), RootStatusHelper.hostActivity.getString(R.string.vpRootTitle), RootStatusHelper.hostActivity.getString(R.string.vpBusyBoxTitle)};


    @Override
    public int c() {
        return TAB_TITLES.length;
    }

    @Override
    public boolean g(View view, Object obj) {
        // The object e returns is the page view itself, so identity comparison is enough to pair
        // them.
        return view == obj;
    }

    @Override
    public String d(final int position) {
        // There is no bounds check here: a position outside 0 to 2 throws
        // ArrayIndexOutOfBoundsException.
        return TAB_TITLES[position];
    }

    @Override
    public Object e(final View container, final int position) {
        View root = null;
        switch(position) {
            case 0:
                // Inflated with no parent and then added by hand at index 0 of the pager; each
                // case repeats this pair.
                root = ((LayoutInflater) container.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.ov_credits, null);
                ((ViewPager) container).addView(root, 0);
                // Each credit text gets its own TextLinkMovementMethod built with the host
                // activity; the first and last are also centered.
                TextView txt = (TextView) root.findViewById(R.id.txtCredits);
                txt.setMovementMethod(new TextLinkMovementMethod(RootStatusHelper.hostActivity));
                txt.setGravity(Gravity.CENTER);
                txt = (TextView) root.findViewById(R.id.txtCreditsBPE);
                txt.setMovementMethod(new TextLinkMovementMethod(RootStatusHelper.hostActivity));
                txt = (TextView) root.findViewById(R.id.txtCreditsROOTQL);
                txt.setMovementMethod(new TextLinkMovementMethod(RootStatusHelper.hostActivity));
                txt = (TextView) root.findViewById(R.id.otherAppsJK);
                txt.setMovementMethod(new TextLinkMovementMethod(RootStatusHelper.hostActivity));
                txt.setGravity(Gravity.CENTER);

                // determine if FIG is supported
                if(!RootStatusHelper.figChecked) {
                    // figSupported is read right after this call, so the support text is made
                    // visible only if it is already true at this point; it gets a plain
                    // LinkMovementMethod.
                    RootStatusHelper.checkFigSupport(RootStatusHelper.hostActivity, AppUtils.figCallback);
                }
                if(RootStatusHelper.figSupported) {
                    txt = (TextView) root.findViewById(R.id.txtSupportFIG);
                    txt.setGravity(Gravity.CENTER);
                    txt.setVisibility(View.VISIBLE);
                    txt.setMovementMethod(new LinkMovementMethod());
                }

                break;
            case 1:
                root = ((LayoutInflater) container.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.ov_root, null);
                ((ViewPager) container).addView(root, 0);
                // These assignments replace whatever the static fields held, so after the page is
                // recreated, other code reaches the new root-page widgets.
                RootStatusHelper.rootButton = (Button) root.findViewById(R.id.btnRootCheck);
                if(h_2.Q() >= 14)
                    RootStatusHelper.rootButton.setAllCaps(false);
                // Code 0 makes ButtonClickListener call MainActivity.checkRoot with the host
                // activity.
                RootStatusHelper.rootButton.setOnClickListener(new ButtonClickListener(0));
                RootStatusHelper.statusText = (TextView) root.findViewById(R.id.rootResults);
                RootStatusHelper.statusText.setGravity(Gravity.CENTER);
                RootStatusHelper.detailsLabel = (TextView) root.findViewById(R.id.detailedResultsLabel);
                RootStatusHelper.detailsText = (TextView) root.findViewById(R.id.detailedRootResults);
                RootStatusHelper.detailsText.setGravity(Gravity.CENTER);

                //restore any saved progress
                if(RootStatusHelper.detailsContent != null) {
                    // The text is set as SPANNABLE, so the text the view holds is a Spannable for
                    // applyStatusSpans to work on.
                    RootStatusHelper.detailsLabel.setVisibility(View.VISIBLE);
                    RootStatusHelper.detailsText.setText(RootStatusHelper.detailsContent, TextView.BufferType.SPANNABLE);
                    RootStatusHelper.applyStatusSpans(RootStatusHelper.hostActivity, RootStatusHelper.detailsText);
                    // A stored value of 0 means no color was kept, so the layout's own color
                    // stays; the same rule holds for every color restore below.
                    if(RootStatusHelper.detailsColor != 0)
                        RootStatusHelper.detailsText.setTextColor(RootStatusHelper.detailsColor);
                    RootStatusHelper.detailsText.setVisibility(View.VISIBLE);
                }
                if(RootStatusHelper.statusMessage != null) {
                    RootStatusHelper.statusText.setText(RootStatusHelper.statusMessage);
                    if(RootStatusHelper.statusColor != 0)
                        RootStatusHelper.statusText.setTextColor(RootStatusHelper.statusColor);
                }
                // The button is found through the host activity's view tree rather than through
                // root; root was added to the pager just above.
                if(RootStatusHelper.buttonColor != 0)
                    ((Button)RootStatusHelper.hostActivity.findViewById(R.id.btnRootCheck)).setTextColor(RootStatusHelper.buttonColor);
                break;
            case 2:
                root = ((LayoutInflater) container.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.ov_busybox, null);
                ((ViewPager) container).addView(root, 0);
                Button verifyBusyBoxButton = (Button) root.findViewById(R.id.btnBusyBoxCheck);
                if(h_2.Q() >= 14)
                    verifyBusyBoxButton.setAllCaps(false);
                // Code 1 makes ButtonClickListener call MainActivity.checkBusyBox; unlike the root
                // button, this one is not kept in a static field.
                verifyBusyBoxButton.setOnClickListener(new ButtonClickListener(1));
                RootStatusHelper.summaryText = (TextView) root.findViewById(R.id.busyBoxResults);
                RootStatusHelper.summaryText.setGravity(Gravity.CENTER);
                // This uses the same label id as the root page but looks it up in this page's
                // root, so each page keeps its own label.
                RootStatusHelper.resultText = (TextView) root.findViewById(R.id.detailedResultsLabel);
                RootStatusHelper.environmentText = (TextView) root.findViewById(R.id.detailedBusyBoxResults);
                RootStatusHelper.environmentText.setGravity(Gravity.CENTER);

                //restore any saved progress
                if(RootStatusHelper.recommendTitleStatus != null) {
                    RootStatusHelper.resultText.setVisibility(View.VISIBLE);
                    RootStatusHelper.environmentText.setText(RootStatusHelper.recommendTitleStatus, TextView.BufferType.SPANNABLE);
                    // Unlike applyStatusSpans, this call is given only the activity, not the view.
                    RootStatusHelper.applyBoldSpans(RootStatusHelper.hostActivity);
                    // recommendMode, spanStart and spanEnd are applied here as text colors, each
                    // only when nonzero.
                    if(RootStatusHelper.recommendMode != 0)
                        RootStatusHelper.environmentText.setTextColor(RootStatusHelper.recommendMode);
                    RootStatusHelper.environmentText.setVisibility(View.VISIBLE);
                }
                if(RootStatusHelper.recommendDetails != null) {
                    RootStatusHelper.summaryText.setText(RootStatusHelper.recommendDetails);
                    if(RootStatusHelper.spanStart != 0)
                        RootStatusHelper.summaryText.setTextColor(RootStatusHelper.spanStart);
                }
                if(RootStatusHelper.spanEnd != 0)
                    ((Button)RootStatusHelper.hostActivity.findViewById(R.id.btnBusyBoxCheck)).setTextColor(RootStatusHelper.spanEnd);
                break;
            default:
                root = ((LayoutInflater) container.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(0, null);
                ((ViewPager) container).addView(root, 0);
                break;
        }
        // This view is the key that is later passed to a and compared in g.
        return root;
    }

    /**
     * Casts the container to ViewPager; any other container type throws ClassCastException.
     */
    @Override
    public void a(View container, Object object) {
        ((ViewPager) container).removeView((View)object);
    }
}
