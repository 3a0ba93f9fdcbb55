/*
 * Supplies four pager pages: a root-verification page, a BusyBox page, a results-history list and
 * a page of promotional cards. f inflates each page with h_2.l's inflater and stores its widgets
 * in static fields of AppUtils, RootStatusHelper or h_2 so other code can update them. It then
 * wires click listeners and popup menus, redraws saved results when MainActivity allows it, and
 * adds the view to the container; b removes it. d gives each position a title from string
 * resources, with English text when h_2.l is null.
 */
package com.solmeno.rootcheckp.UI;

import android.app.Activity;
import android.content.Context;
import android.support.v4.media.session.h_2;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.x_2;
import androidx.appcompat.widget.z1_2;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.c0_2;
import androidx.recyclerview.widget.d0_2;
import androidx.recyclerview.widget.e0_2;
import androidx.recyclerview.widget.f0_2;
import androidx.recyclerview.widget.k0_2;
import androidx.recyclerview.widget.y_2;

import com.solmeno.rootcheckp.MainActivity;
import com.solmeno.rootcheckp.R;

import java.util.ArrayList;

import app.status.RootStatusHelper;
import crash.CrashReporter;
import utils.AppUtils;

/**
 * The class keeps no fields of its own; all page state goes into static fields elsewhere, so
 * creating a page again redirects every holder of those fields to the new widgets.
 */
public final class MainPagerAdapter extends g1.a_2 {

    @Override
    public int c() {
        // The count is fixed at four: f handles 0, 1 and 2 in their own branches, and every other
        // position (here only 3) gets the more-tools layout.
        return 4;
    }

    @Override
    public boolean g(View view, Object obj) {
        // f returns the page view itself, so identity comparison pairs each view with its page.
        return obj == view;
    }

    @Override
    public String d(final int position) {
        String ret = "";
        // Every branch falls back to an English literal when h_2.l is null, so titles can be asked
        // for before it is set; any position other than 0 to 2 gets the fourth title.
        if (position == 0)
            ret = (h_2.l != null) ? h_2.l.getResources().getString(R.string.tabTitleRCPOne) : "VERIFY ROOT";
        else if (position == 1)
            ret = (h_2.l != null) ? h_2.l.getResources().getString(R.string.tabTitleRCPTwo) : "VERIFY BUSYBOX";
        else if (position == 2)
            ret = (h_2.l != null) ? h_2.l.getResources().getString(R.string.tabTitleRCPThree) : "RESULTS";
        else
            ret = (h_2.l != null) ? h_2.l.getResources().getString(R.string.tabTitleRCPFour) : "MORE ROOT TOOLS";
        return ret;
    }

    @Override
    public Object f(final ViewGroup container, final int position) {
        View view;

        if(position == 0)
        {
            // Unlike d, this branch reads h_2.l without a null check, so it must be set before the
            // pager creates page 0.
            LayoutInflater inflater = h_2.l.getLayoutInflater();
            // attachToRoot is false, so the container only supplies layout parameters; the single
            // attach happens in the addView at the end of f.
            view = inflater.inflate(R.layout.nv_verifyroot, container, false);
            // The activity is captured once and reused for the listeners, strings, menu context
            // and final refresh below.
            final Activity thisActivity = h_2.l;

            //initialize views
            AppUtils.verifyRootIcon = (ImageView) view.findViewById(R.id.imgViewResultIcon);
            AppUtils.rootResultsText = (TextView) view.findViewById(R.id.txtRootResults);
            AppUtils.currentDevice = (TextView) view.findViewById(R.id.txtCurrentDevice);
            AppUtils.verifyRootText = (TextView) view.findViewById(R.id.txtVerifyRoot);
            AppUtils.verifyRootCard = (CardView) view.findViewById(R.id.cardViewVerifyRoot);
            AppUtils.verifySpinner = (ProgressWheelv2) view.findViewById(R.id.pwSpinnerv2);

            //event listeners
            AppUtils.verifyRootCard.setOnClickListener(new OptionClickListener(thisActivity, 5));

            AppUtils.recommendCard = (CardView) view.findViewById(R.id.cardViewRecommend);
            AppUtils.recommendTitle = (TextView) view.findViewById(R.id.recommendTitle);
            AppUtils.recommendDetailsText = (TextView) view.findViewById(R.id.recommendDetails);

            AppUtils.suAppStatusCard = (CardView) view.findViewById(R.id.cardViewSUAppStatus);
            AppUtils.suAppStatusTitle = (TextView) view.findViewById(R.id.SUAppStatusTitle);
            AppUtils.suAppStatusDetailsLayout = (LinearLayout) view.findViewById(R.id.SUAppStatusDetailsLinLayout);
            AppUtils.suAppStatusDetails = (TextView) view.findViewById(R.id.SUAppStatusDetails);
            AppUtils.suAppStatusNavIcon = (ImageView) view.findViewById(R.id.SUAppStatusNavigationImg);
            AppUtils.suAppStatusNavText = (TextView) view.findViewById(R.id.SUAppStatusNavigationText);
            // Codes 2, 3 and 4 make ButtonClickListener toggle the three detail layouts stored
            // just above; it reads those fields at click time, so a new page 0 redirects the
            // toggles to its own views.
            AppUtils.suAppStatusCard.setOnClickListener(new ButtonClickListener(2));
            AppUtils.systemFilesStatusCard = (CardView) view.findViewById(R.id.cardViewSystemFilesStatus);
            AppUtils.systemFilesStatusTitle = (TextView) view.findViewById(R.id.systemFilesStatusTitle);
            AppUtils.systemFilesDetailsLayout = (LinearLayout) view.findViewById(R.id.systemFilesStatusDetailsLinLayout);
            AppUtils.systemFilesStatusDetails = (TextView) view.findViewById(R.id.systemFilesStatusDetails);
            AppUtils.systemFilesNavIcon = (ImageView) view.findViewById(R.id.systemFileStatusNavigationImg);
            AppUtils.systemFilesNavText = (TextView) view.findViewById(R.id.systemFileStatusNavigationText);
            AppUtils.systemFilesStatusCard.setOnClickListener(new ButtonClickListener(3));
            AppUtils.idStatusCard = (CardView) view.findViewById(R.id.cardViewIDStatus);
            AppUtils.idStatusTitle = (TextView) view.findViewById(R.id.idStatusTitle);
            AppUtils.idStatusDetailsLayout = (LinearLayout) view.findViewById(R.id.idStatusDetailsLinLayout);
            AppUtils.idStatusDetails = (TextView) view.findViewById(R.id.idStatusDetails);
            AppUtils.idStatusNavIcon = (ImageView) view.findViewById(R.id.idStatusNavigationImg);
            AppUtils.idStatusNavText = (TextView) view.findViewById(R.id.idStatusNavigationText);
            AppUtils.idStatusCard.setOnClickListener(new ButtonClickListener(4));

            AppUtils.adbShellUserTitle = (TextView) view.findViewById(R.id.ADBShellUserStatusTitle);
            AppUtils.adbShellUserDetails = (TextView) view.findViewById(R.id.ADBShellUserStatusDetails);
            AppUtils.adbShellUserCard = (CardView) view.findViewById(R.id.cardViewADBShellUserStatus);

            TextView safetyNetDetails = (TextView) view.findViewById(R.id.safetyNetStatusDetails);
            AppUtils.safetyNetCard = (CardView) view.findViewById(R.id.cardViewSafetyNetStatus);

            AppUtils.selinuxDetails = (TextView) view.findViewById(R.id.SELinuxStatusDetails);
            AppUtils.selinuxCard = (CardView) view.findViewById(R.id.cardViewSELinuxStatus);

            AppUtils.sysEnvPathTitle = (TextView) view.findViewById(R.id.sysEnvPathStatusTitle);
            AppUtils.sysEnvPathDetails = (TextView) view.findViewById(R.id.sysEnvPathStatusDetails);
            AppUtils.sysEnvPathCard = (CardView) view.findViewById(R.id.cardViewSysEnvPathStatus);

            AppUtils.probRootCard = (CardView) view.findViewById(R.id.cardViewProbRoot);
            AppUtils.probRootTitle = (TextView) view.findViewById(R.id.probRootTitle);
            AppUtils.probRootDetails = (TextView) view.findViewById(R.id.probRootDetails);

            //print out device information
            try {
                if(thisActivity != null) {
                    // Builds two lines (the model text, the system line separator, then the
                    // Android release text); a null MODEL or RELEASE is replaced by the
                    // errorUnknown string before formatting.
                    AppUtils.currentDevice.setText(((thisActivity.getString(R.string.deviceModelv2, (android.os.Build.MODEL == null) ? thisActivity.getString(R.string.errorUnknown) : android.os.Build.MODEL)) + System.getProperty("line.separator")) +
                            (thisActivity.getString(R.string.txtAndroidVersion, (android.os.Build.VERSION.RELEASE == null) ? thisActivity.getString(R.string.errorUnknown) : android.os.Build.VERSION.RELEASE)));
                    AppUtils.currentDevice.setVisibility(View.VISIBLE);
                }
            } catch (StringIndexOutOfBoundsException ioe) { CrashReporter.getInstance().report(ioe); }

            // define the overflow/popup menu for the top of recommend card
            try {
                // The cast assumes an AppCompatActivity. If it fails, or any later call throws,
                // the catch reports it, the remaining menus stay unset and page creation goes on.
                // When v() is null, the base context is used.
                final Context menuContext = (((AppCompatActivity) thisActivity).v() != null)?
                        ((AppCompatActivity) thisActivity).v().F() : thisActivity.getBaseContext();
                View recommendMenuView = view.findViewById(R.id.overflowRecommend);
                AppUtils.overflowMenu = new z1_2(menuContext, recommendMenuView);
                // h_2.N() true loads the install menu; otherwise a stored recommend_mode of 2
                // loads the uninstall menu; with the default of 1, neither resource is passed to
                // n.
                if(h_2.N())
                    AppUtils.overflowMenu.n(R.menu.overflow_recommend_install);
                else if(h_2.u.getInt("recommend_mode", 1) == 2)
                    AppUtils.overflowMenu.n(R.menu.overflow_recommend_uninstall);
                // Code 5 falls to ButtonClickListener's default branch, which calls u() on
                // AppUtils.overflowMenu, so that field must be assigned, as above, before this
                // view can be clicked.
                recommendMenuView.setOnClickListener(new ButtonClickListener(5));
                AppUtils.overflowMenu.e_2 = new MainPageChangeListener(thisActivity, 5);
                recommendMenuView.setVisibility(View.VISIBLE);

                // define the overflow/popup menu for the top of su app status card
                View suAppFeedbackMenuView = view.findViewById(R.id.feedbackSUAppStatus);
                // Each of the four card menus follows one pattern: a z1_2 anchored on its view,
                // the feedback resource, a NavigationClickListener code (3, 4, 1, 2) and a
                // MainPageChangeListener code (6, 2, 3, 4); only these codes tell the cards apart.
                z1_2 suAppFeedbackMenu = new z1_2(menuContext, suAppFeedbackMenuView);
                suAppFeedbackMenu.n(R.menu.feedback);
                suAppFeedbackMenuView.setOnClickListener(new NavigationClickListener(suAppFeedbackMenu, 3));
                suAppFeedbackMenu.e_2 = new MainPageChangeListener(thisActivity, 6);
                suAppFeedbackMenuView.setVisibility(View.VISIBLE);

                // define the overflow/popup menu for the top of system files status card
                View systemFilesFeedbackMenuView = view.findViewById(R.id.feedbackSystemFilesStatus);
                z1_2 systemFilesFeedbackMenu = new z1_2(menuContext, systemFilesFeedbackMenuView);
                systemFilesFeedbackMenu.n(R.menu.feedback);
                systemFilesFeedbackMenuView.setOnClickListener(new NavigationClickListener(systemFilesFeedbackMenu, 4));
                systemFilesFeedbackMenu.e_2 = new MainPageChangeListener(thisActivity, 2);
                systemFilesFeedbackMenuView.setVisibility(View.VISIBLE);

                // define the overflow/popup menu for the top of id status card
                View askFeedbackMenuView = view.findViewById(R.id.feedbackIDStatus);
                z1_2 askFeedbackMenu = new z1_2(menuContext, askFeedbackMenuView);
                askFeedbackMenu.n(R.menu.feedback);
                askFeedbackMenuView.setOnClickListener(new NavigationClickListener(askFeedbackMenu, 1));
                askFeedbackMenu.e_2 = new MainPageChangeListener(thisActivity, 3);
                askFeedbackMenuView.setVisibility(View.VISIBLE);

                // define the overflow/popup menu for the problems with root card
                View problemFeedbackMenuView = view.findViewById(R.id.probRootFeedback);
                z1_2 problemFeedbackMenu = new z1_2(menuContext, problemFeedbackMenuView);
                problemFeedbackMenu.n(R.menu.feedback);
                problemFeedbackMenuView.setOnClickListener(new NavigationClickListener(problemFeedbackMenu, 2));
                problemFeedbackMenu.e_2 = new MainPageChangeListener(thisActivity, 4);
                problemFeedbackMenuView.setVisibility(View.VISIBLE);
            }
            catch(Exception ex) { CrashReporter.getInstance().report(ex); }

            //attempt to render last known results
            if(MainActivity.showLastResults && MainActivity.rootChecked)
                RootStatusHelper.refreshAllStatus(thisActivity);
        }
        else if(position == 1)
        {
            // This page has the same shape as page 0: widgets go into RootStatusHelper fields, and
            // saved results are redrawn only when MainActivity.showLastResults and busyBoxChecked
            // are both true.
            LayoutInflater inflater = h_2.l.getLayoutInflater();
            view = inflater.inflate(R.layout.nv_verifybusybox, container, false);
            final Activity thisActivity = h_2.l;

            //initialize views
            RootStatusHelper.busyboxIcon = (ImageView)view.findViewById(R.id.imgViewResultIcon);
            RootStatusHelper.busyboxStatusText = (TextView)view.findViewById(R.id.txtBusyBoxResults);
            RootStatusHelper.systemFilesCard = (CardView)view.findViewById(R.id.cardViewVerifyBusyBox);
            // This card's OptionClickListener gets code 4, where the root card on page 0 gets 5.
            RootStatusHelper.systemFilesCard.setOnClickListener(new OptionClickListener(thisActivity, 4));
            RootStatusHelper.systemFilesText = (TextView)view.findViewById(R.id.sysEnvPathStatusTitle);
            RootStatusHelper.systemFilesStatusText = (TextView)view.findViewById(R.id.sysEnvPathStatusDetails);
            RootStatusHelper.busyboxCard = (CardView)view.findViewById(R.id.cardViewSysEnvPathStatus);
            TextView busyboxPathTitle = (TextView)view.findViewById(R.id.binaryLocationTitle);
            RootStatusHelper.busyboxPathText = (TextView)view.findViewById(R.id.binaryLocationDetails);
            RootStatusHelper.busyboxPathCard = (CardView)view.findViewById(R.id.cardViewBinaryLocationStatus);
            TextView busyboxInfoTitle = (TextView)view.findViewById(R.id.binaryInfoStatusTitle);
            RootStatusHelper.busyboxInfoText = (TextView)view.findViewById(R.id.binaryInfoStatusDetails);
            RootStatusHelper.busyboxInfoCard = (CardView)view.findViewById(R.id.cardViewBinaryInfoStatus);
            RootStatusHelper.busyboxVersionTitle = (TextView)view.findViewById(R.id.binaryVersionStatusTitle);
            RootStatusHelper.busyboxVersionText = (TextView)view.findViewById(R.id.binaryVersionStatusDetails);
            RootStatusHelper.busyboxVersionCard = (CardView)view.findViewById(R.id.cardViewBinaryVersionStatus);
            RootStatusHelper.busyboxAppletsTitle = (TextView)view.findViewById(R.id.busyBoxAppletsStatusTitle);
            RootStatusHelper.busyboxDetailText = (TextView)view.findViewById(R.id.busyBoxAppletsStatusDetails);
            RootStatusHelper.busyboxDetailCard = (CardView)view.findViewById(R.id.cardViewBusyBoxAppletsStatus);

            //attempt to render last known results
            if(MainActivity.showLastResults && MainActivity.busyBoxChecked)
                RootStatusHelper.refreshStatusViews(thisActivity);
        }
        else if(position == 2)
        {
            // The title view and RecyclerView are published in h_2 fields, then a new adapter
            // built over h_2.O()'s list replaces any adapter the recycler already had.
            LayoutInflater inflater = h_2.l.getLayoutInflater();
            view = inflater.inflate(R.layout.nv_roothistory, container, false);

            //initialize views
            h_2.p = (TextView)view.findViewById(R.id.resultsHistoryNoItemsTitle);
            //set up the recycler view (aka the history tab/list)
            h_2.n = (RecyclerView) view.findViewById(R.id.recyclerView);
            LinearLayoutManager layoutManager = new LinearLayoutManager();
            h_2.n.a0(layoutManager);
            h_2.n.t = true; //has fixed size

            // create an adapter
            ArrayList historyResults = h_2.O();

            // The adapter is built fresh, with a new y_2 in b and the history list in c_2, and
            // stored in h_2.o before it is attached below.
            x_2 historyAdapter = new x_2();
            historyAdapter.b = new y_2();
            historyAdapter.a = 1;
            historyAdapter.c_2 = historyResults;
            h_2.o = historyAdapter;

            // hand the new adapter to the recycler and drop the views of the previous one
            RecyclerView historyRecycler = h_2.n;
            // The swap runs in this order: move observer c from the old adapter's y_2 to the new
            // one, let the item animator and layout manager hand their views to recycler d, clear
            // both lists in f, and only then replace m.
            historyRecycler.suppressLayout(false);
            x_2 oldAdapter = historyRecycler.m;
            f0_2 observer = historyRecycler.c;
            // This is skipped when the recycler had no adapter; then only the new adapter gets the
            // observer.
            if (oldAdapter != null) {
                ((y_2) oldAdapter.b).unregisterObserver(observer);
            }
            androidx.recyclerview.widget.j_2 itemAnimator = historyRecycler.K;
            if (itemAnimator != null) {
                itemAnimator.h();
            }
            c0_2 currentLayout = historyRecycler.n;
            e0_2 recycler = historyRecycler.d;
            if (currentLayout != null) {
                currentLayout.c0(recycler);
                historyRecycler.n.d0(recycler);
            }
            recycler.a.clear();
            recycler.f();
            androidx.recyclerview.widget.b_2 adapterHelper = historyRecycler.f;
            adapterHelper.r((ArrayList) adapterHelper.c);
            adapterHelper.r((ArrayList) adapterHelper.d);
            // Read before m is overwritten, so that e(previousAdapter, true) can still be told
            // which adapter is being left.
            x_2 previousAdapter = historyRecycler.m;
            historyRecycler.m = historyAdapter;
            ((y_2) historyAdapter.b).registerObserver(observer);
            c0_2 newLayout = historyRecycler.n;
            if (newLayout != null) {
                newLayout.L();
            }
            x_2 attachedAdapter = historyRecycler.m;
            recycler.a.clear();
            recycler.f();
            recycler.e(previousAdapter, true);
            // pool.a drops by one for a previous adapter and rises by one for an attached one; for
            // example, starting at 1 with a previous adapter it falls to 0, every pooled holder is
            // released and cleared, and it returns to 1.
            x_2 pool = recycler.c();
            if (previousAdapter != null) {
                pool.a--;
            }
            if (pool.a == 0) {
                // nothing is attached to the pool anymore, so release every pooled view
                for (int type = 0; type < ((SparseArray) pool.b).size(); type++) {
                    // Each entry of the SparseArray is read by index through valueAt, and the view
                    // in each holder's a is passed to releasePoolingContainer.
                    d0_2 scrapData = (d0_2) ((SparseArray) pool.b).valueAt(type);
                    for (k0_2 holder : (ArrayList<k0_2>) scrapData.a) {
                        RootStatusHelper.releasePoolingContainer(holder.a);
                    }
                    // Clearing after the release leaves no held views in the pool for the new
                    // adapter.
                    scrapData.a.clear();
                }
            }
            if (attachedAdapter != null) {
                pool.a++;
            }
            recycler.d();
            // After the swap, the flag e on e0_3 is set, S(false) runs and requestLayout schedules
            // a new layout pass of the recycler.
            historyRecycler.e0_3.e = true;
            historyRecycler.S(false);
            historyRecycler.requestLayout();
        }
        else
        {
            LayoutInflater inflater = h_2.l.getLayoutInflater();
            view = inflater.inflate(R.layout.nv_moreroottools, container, false);
            final Activity thisActivity = h_2.l;
            CardView bpeCard = (CardView) view.findViewById(R.id.cardViewPromoBPE);
            // Codes 0, 1 and 2 give each promotional card its own OptionClickListener action.
            bpeCard.setOnClickListener(new OptionClickListener(thisActivity, 0));
            CardView rqlCard = (CardView) view.findViewById(R.id.cardViewPromoRQL);
            rqlCard.setOnClickListener(new OptionClickListener(thisActivity, 1));
            CardView figCard = (CardView) view.findViewById(R.id.cardViewPromoFIG);
            figCard.setOnClickListener(new OptionClickListener(thisActivity, 2));


            if(!RootStatusHelper.figChecked) {
                // figSupported is read right after this call, so the FIG card is shown only if it
                // is already true here; otherwise it keeps its layout's visibility until the page
                // is rebuilt.
                RootStatusHelper.checkFigSupport(thisActivity, AppUtils.figCallback);
            }
            if(RootStatusHelper.figSupported)
                figCard.setVisibility(View.VISIBLE);

            // setMargins takes pixels, so each card gets a 1 px top margin and zero on the other
            // sides; an exception, such as a ClassCastException from params without margins, is
            // reported and leaves the cards after it unchanged.
            if(h_2.Q() >= 21) {
                try {
                    ((ViewGroup.MarginLayoutParams)bpeCard.getLayoutParams()).setMargins(0, 1, 0, 0);
                    ((ViewGroup.MarginLayoutParams)rqlCard.getLayoutParams()).setMargins(0, 1, 0, 0);
                    ((ViewGroup.MarginLayoutParams)figCard.getLayoutParams()).setMargins(0, 1, 0, 0);
                }
                catch(Exception ex) { CrashReporter.getInstance().report(ex); }
            }
        }

        // This is the one attach for every branch, and the same view is returned as the page key.
        container.addView(view);
        return view;
    }

    /**
     * Removing the view does not clear the static fields f filled, so AppUtils, RootStatusHelper
     * and h_2 keep the removed page's widgets until the page is created again.
     */
    @Override
    public void b(ViewGroup container, int position, Object object)
    {
        container.removeView((View) object);
        Log.i("RCP::NewView", "destroyItem() [position: " + position + "]");
    }
}
