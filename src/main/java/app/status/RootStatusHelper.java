/*
 * Fills the root checker's result cards from values kept in SharedState and MainActivity flags,
 * and keeps a set of unrelated static utilities beside them. refreshAllStatus and
 * refreshStatusViews drive the card updaters in a fixed order. Each updater sets text, classifies
 * it by searching for marker substrings, colours the title, records a result flag in SharedState
 * and makes its card visible, and updatePrefixStatus reads the text that updateRootStatus wrote.
 * The styling helpers find labels with indexOf and lay bold, underline or size spans over them, so
 * they need Spannable text. The other statics cover permission and receiver compatibility, Task
 * waiting and combining, coroutine start-up, length-framed Parcel fields, font metadata parsing
 * and dependency-cycle detection, while the abstract members leave view-drag, font and text-filter
 * behaviour to subclasses.
 */
package app.status;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.Trace;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.method.TransformationMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.View;
import android.view.ViewParent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.Button;
import android.widget.EdgeEffect;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.OnBackPressedDispatcherOwner;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.ViewPager;

import com.solmeno.rootcheckp.MainActivity;
import com.solmeno.rootcheckp.R;
import com.solmeno.rootcheckp.UI.CenterClickListener;
import com.solmeno.rootcheckp.UI.LinkMovement;
import com.solmeno.rootcheckp.UI.PanelAdapter;
import com.viewpagerindicator.TitlePageIndicator;

import analytics.AnalyticsHub;
import analytics.EventBuilder;
import analytics.EventTracker;
import checks.ParamChecks;
import collections.ListUtils;
import common.Checks;
import common.FontStyleReader;
import compat.ReceiverApi26;
import compat.ReceiverApi33;
import components.ComponentNode;
import components.ComponentSpec;
import components.CycleException;
import components.DependencySpec;
import components.ProviderKey;
import components.TypeKey;
import continuations.EmptyContext;
import continuations.ExecutionContext;
import continuations.Interceptor;
import continuations.InterceptorKey;
import continuations.Resumable;
import crash.CrashReporter;
import emoji.ConfigHelper;
import flags.RootFlags;
import fonts.MetadataTable;
import functions.TwoArgFunction;
import jobs.CoroutineJob;
import jobs.Dispatcher;
import latch.LatchListener;
import menus.MenuModel;
import notifications.NotificationsApi24;
import notifications.NotificationsHelper;
import platform.Platform;
import pooling.ListenerHolder;
import queue.ListenerQueue;
import resources.FontFamilyEntry;
import sequences.SequenceIterator;
import shared.SharedState;
import starts.ContextStart;
import starts.EmptyContextStart;
import steps.BaseResumable;
import steps.ContextResumable;
import support.FontEntry;
import support.TaskRunnable;
import tasks.CanceledListener;
import tasks.DirectExecutor;
import tasks.ExecutorHolder;
import tasks.FailureListener;
import tasks.ListenerEntry;
import tasks.SuccessListener;
import tasks.TaskImpl;
import tasks.WhenAllListener;
import time.TimeScale;
import values.UnitValue;
import views.DescendantsBlock;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.MappedByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;

/**
 * Abstract base whose instance members are hooks for subclasses: most are abstract, onAttached and
 * onDetached do nothing, isSupported answers false, and the font helpers give default
 * implementations. The static members work without an instance and share state only through the
 * static fields below and SharedState.
 */
public abstract class RootStatusHelper {

    /**
     * The busybox views below are read by updateBusyboxStatus and updateActionButtons without null
     * checks, so whoever builds the busybox panel must assign them before either method runs.
     */
    public static CardView busyboxCard;
    public static TextView BusyboxPathText;
    public static CardView bbPathCard;
    public static TextView BusyboxInfoText;
    public static CardView bbInfoCard;
    public static TextView BusyboxDetailLabel;
    public static TextView BusyboxDetailText;
    public static CardView bbDetailCard;
    public static TextView BusyboxVersionLabel;
    public static TextView BusyboxStatusDetail;
    public static CardView busyboxVersionCard;
    /**
     * isTraceEnabled fills traceTagApp and isTagEnabledMethod together on the first reflective
     * lookup, so a non-null method means the tag value is loaded too, and later calls skip the
     * lookup.
     */
    public static long traceTagApp;
    public static Method isTagEnabledMethod;
    /**
     * checkFigSupport sets figSupported only when a listed file or device name matches, and sets
     * figChecked when it finishes, so figChecked true with figSupported false means the check ran
     * and matched nothing.
     */
    public static boolean figSupported;
    public static boolean figChecked;
    /**
     * Root result views used by showRootResult and setStatusColors; they are dereferenced without
     * checks, so they must be assigned before either runs.
     */
    public static TextView statusText;
    public static TextView detailsText;
    public static TextView detailsLabel;
    public static TextView statusHeader;
    public static TextView busyboxDetailsText;
    public static TextView busyboxHeader;
    public static Button rootButton;
    /**
     * showRootResult copies the rendered details text and the current text colours of statusText,
     * detailsText and rootButton into detailsContent, detailsColor, statusColor and buttonColor on
     * every call. The busybox counterparts are not written in this class.
     */
    public static String detailsContent;
    public static int detailsColor;
    public static String statusMessage;
    public static int statusColor;
    public static int buttonColor;
    public static String busyboxContent;
    public static int busyboxContentColor;
    public static String busyboxMessage;
    public static int busyboxMessageColor;
    public static int busyboxButtonColor;
    /**
     * setupMainView assigns hostActivity, panelAdapter, panelPager and pageIndicator each time it
     * runs, replacing any earlier values.
     */
    public static Activity hostActivity;
    public static ViewPager panelPager;
    public static PanelAdapter panelAdapter;
    public static TitlePageIndicator pageIndicator;
    public static TextView bbStatus;
    public static ImageView bbLogo;
    public static CardView bbSummaryCard;
    public static TextView bbSummaryText;
    /**
     * A separate field from BusyboxStatusDetail above, which differs only in case:
     * updateActionButtons writes the busybox summary here, while updateBusyboxStatus writes the
     * version into the capitalised one.
     */
    public static TextView busyboxStatusDetail;

    public RootStatusHelper() {
        new ConcurrentHashMap<>();
    }

    public RootStatusHelper(int i) {
    }

    /**
     * Answers whether app-level tracing is on. While no reflective method is cached it returns
     * w0_2.j() directly; only when that call throws NoSuchMethodError or NoClassDefFoundError does
     * it fall through to reflection on android.os.Trace.
     */
    public static boolean isTraceEnabled() {
        boolean enabled = false;
        try {
            if (isTagEnabledMethod == null) {
                return androidx.appcompat.widget.w0_2.j();
            }
        } catch (NoSuchMethodError | NoClassDefFoundError e) {
             // fall back to reflection below
        }
        // Reflection path: TRACE_TAG_APP and isTagEnabled(long) are looked up once and the cached
        // method is invoked on every later call. A RuntimeException thrown inside isTagEnabled is
        // rethrown as is, any other cause is wrapped in a RuntimeException, and lookup failures
        // are logged at verbose level and leave the answer false.
        try {
            if (isTagEnabledMethod == null) {
                traceTagApp = Trace.class.getField("TRACE_TAG_APP").getLong(null);
                isTagEnabledMethod = Trace.class.getMethod("isTagEnabled", Long.TYPE);
            }
            enabled = (Boolean) isTagEnabledMethod.invoke(null, traceTagApp);
        } catch(Exception e) {
            if (e instanceof InvocationTargetException && e.getCause() instanceof RuntimeException) {
                throw (RuntimeException) e.getCause();
            } else if (e instanceof InvocationTargetException) {
                throw new RuntimeException(e.getCause());
            }
            Log.v("Trace", "Unable to call isTagEnabled via reflection", e);
        }
        return enabled;
    }

    // Status value updaters
    public static void refreshStatusViews(Activity mainActivity) {
        try {
            updateBusyboxStatus(mainActivity);
            updateActionButtons(mainActivity, false);

        } catch (NullPointerException e) {
            CrashReporter.getInstance().recordException(e);
        } catch (Resources.NotFoundException e) {
            CrashReporter.getInstance().recordException(e);
        } catch (OutOfMemoryError e) {
            CrashReporter.getInstance().recordException(e);
        } catch (Exception e) {
            CrashReporter.getInstance().recordException(e);
        }
    }

    /**
     * Redraws every root result card. The order matters: updateRootStatus must run before
     * updatePrefixStatus, because the latter compares SharedState.rootStatus text with the success
     * message, and updateRecommendation runs last so it sees the final state. Exceptions are
     * recorded, not rethrown, so a failure in one step skips every step after it.
     */
    public static void refreshAllStatus(Activity mainActivity){

        try {

            updateRootStatus(mainActivity);
            updateInstallStatus(mainActivity, SharedState.installTitle, SharedState.installStatus,
                    SharedState.installResult, SharedState.installCard);
            updateSystemFilesStatus(mainActivity);
            updateIdStatus(mainActivity, SharedState.idTitle, SharedState.idStatus, SharedState.idResult,
                    SharedState.idCard);
            updatePrefixStatus(mainActivity);

            // The log view is hidden whenever the results are redrawn, so it never stays open over
            // freshly filled cards.
            View logView = SharedState.logView;
            if (logView != null && logView.getVisibility() == View.VISIBLE ) {
                SharedState.logView.setVisibility(View.GONE);
            }

            updateSuperUserStatus(mainActivity);
            updateActionButtons(mainActivity, true);
            updateRecommendation(mainActivity);

        }catch (NullPointerException e) {
            CrashReporter.getInstance().recordException(e);
        } catch (Resources.NotFoundException e) {
            CrashReporter.getInstance().recordException(e);
        } catch (OutOfMemoryError e) {
            CrashReporter.getInstance().recordException(e);
        }catch (Exception e) {
            CrashReporter.getInstance().recordException(e);
        }

    }

    /**
     * Builds the main screen. The layout must be set before any findViewById call, and the pager
     * must receive its adapter before the indicator is attached, because the attach step rejects a
     * pager whose f field is null.
     */
    public static void setupMainView(Activity mainActivity) {

        if (android.support.v4.media.session.h_2.Q() >= 11) {
            mainActivity.invalidateOptionsMenu();
        }

        mainActivity.setContentView(R.layout.ov_home);

        // The toolbar becomes the action bar only when the layout has one; the cast means the
        // activity passed in must be an AppCompatActivity.
        Toolbar toolbar = (Toolbar) mainActivity.findViewById(R.id.fragment_toolbar);
        if (toolbar != null)
        {
            ((AppCompatActivity) mainActivity).setSupportActionBar(toolbar);
        }

        hostActivity = mainActivity;
        panelAdapter = new PanelAdapter();
        panelPager = (ViewPager)mainActivity.findViewById(R.id.myfivepanelpager);
        pageIndicator = (TitlePageIndicator)mainActivity.findViewById(R.id.indicator);
        panelPager.u(panelAdapter);

        // Attach the indicator to the pager
        ViewPager attachedPager = pageIndicator.b;
        if (attachedPager != panelPager) {
            if (attachedPager != null) {
                attachedPager.P = null;
            }
            if (panelPager.f == null) {
                throw new IllegalStateException("ViewPager does not have adapter instance.");
            }
            pageIndicator.b = panelPager;
            panelPager.P = pageIndicator;
            pageIndicator.invalidate();
        }

        // Panel 1 is selected on the pager and recorded in SharedState together, so the shared
        // panel index matches what is shown; the centre-click listener is built with the same
        // index.
        panelPager.v(1);
        SharedState.setCurrentPanel(1);
        panelPager.x();
        ((TextView) mainActivity.findViewById(R.id.authorInfo))
                .setMovementMethod(new LinkMovement(mainActivity));
        pageIndicator.c = new CenterClickListener(mainActivity, 1);

        // The device line has three forms: model and release when both are known, model alone when
        // the release is null, and the literal Unknown when the model is null; each is formatted
        // into R.string.deviceModel.
        TextView oscPhoneInfo = (TextView) mainActivity.findViewById(R.id.arcDeviceModel);
        if (Build.MODEL != null){
            if (Build.VERSION.RELEASE != null) {
                oscPhoneInfo.setText(mainActivity.getString(R.string.deviceModel,
                        Build.MODEL + " - Android " + Build.VERSION.RELEASE));
            }else{
                oscPhoneInfo.setText(mainActivity.getString(R.string.deviceModel, Build.MODEL));
            }
        }else {
            oscPhoneInfo.setText(mainActivity.getString(R.string.deviceModel, "Unknown"));
        }

    }

    /**
     * On Android S and later returns whatever f_2.c gives back; on older releases it calls e.a for
     * its effect and returns the displacement unchanged, so callers treat the whole pull as
     * consumed.
     */
    public static float onPullDistance(EdgeEffect edgeEffect, float displacement, float displacementy) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            return androidx.core.widget.f_2.c(edgeEffect, displacement, displacementy);
        }
        androidx.core.widget.e.a(edgeEffect, displacement, displacementy);
        return displacement;
    }

    /**
     * Before Android S no distance is read and 0 is returned, so callers see the edge as at rest.
     */
    public static float getEdgeDistance(EdgeEffect edgeEffect) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            return androidx.core.widget.f_2.b(edgeEffect);
        }
        return 0;
    }

    /**
     * Stores the owner under the view_tree_on_back_pressed_dispatcher_owner tag id, so code
     * reading that tag from this view finds it; both arguments are null-checked first.
     */
    public static final void setBackPressedOwner(View view, OnBackPressedDispatcherOwner onBackPressedDispatcherOwner) {
        ParamChecks.checkNotNull("<this>", view);
        ParamChecks.checkNotNull("onBackPressedDispatcherOwner", onBackPressedDispatcherOwner);
        view.setTag(R.id.view_tree_on_back_pressed_dispatcher_owner, onBackPressedDispatcherOwner);
    }

    /**
     * Converts through the target unit's timeUnit with the source unit's timeUnit as the argument;
     * swapping the two would convert in the wrong direction. Both units are null-checked first.
     */
    public static final long convertTimeUnit(long value, TimeScale sourceUnit, TimeScale targetUnit) {
        ParamChecks.checkNotNull("sourceUnit", sourceUnit);
        ParamChecks.checkNotNull("targetUnit", targetUnit);
        return targetUnit.timeUnit.convert(value, sourceUnit.timeUnit);
    }

    /**
     * Returns PERMISSION_GRANTED or PERMISSION_DENIED; a null permission throws
     * NullPointerException. Below API 33 the notification permission is not a runtime permission,
     * so for that one name the answer comes from whether notifications are enabled. Every other
     * permission, and every permission from API 33 on, goes through Context.checkPermission with
     * this process's pid and uid.
     */
    public static int checkPermissionCompat(Context context, String permission) {
        boolean enabled = true;
        if (permission == null) {
            throw new NullPointerException("permission must be non-null");
        }
        int sdk = Build.VERSION.SDK_INT;
        if (sdk < 33
                && TextUtils.equals("android.permission.POST_NOTIFICATIONS", permission)) {
            NotificationsHelper notificationsHelper = new NotificationsHelper(context);
            // From API 24 the enabled state comes from NotificationsApi24.areEnabled on the
            // helper's manager.
            if (sdk >= 24) {
                enabled = NotificationsApi24.areEnabled(notificationsHelper.manager);
            } else {
                AppOpsManager appOps = (AppOpsManager) context.getSystemService("appops");
                ApplicationInfo applicationInfo = context.getApplicationInfo();
                String packageName = context.getApplicationContext().getPackageName();
                int uid = applicationInfo.uid;
                // Below API 24 the app op is checked by reflection. OP_POST_NOTIFICATION is a
                // static field, so the object passed to get is ignored. Any result other than 0
                // (MODE_ALLOWED) counts as disabled, and any reflection failure keeps the default
                // of enabled, so on such devices the permission is then reported as granted.
                try {
                    // AppOpsManager.checkOpNoThrow(OP_POST_NOTIFICATION, uid, packageName) via reflection
                    Class<?> appOpsClass = Class.forName(AppOpsManager.class.getName());
                    Method checkOpNoThrow = appOpsClass.getMethod("checkOpNoThrow", int.class, int.class, String.class);
                    Integer op = (Integer) appOpsClass.getDeclaredField("OP_POST_NOTIFICATION").get(Integer.class);
                    if (((Integer) checkOpNoThrow.invoke(appOps, op, Integer.valueOf(uid), packageName)).intValue()
                            != 0) {
                        enabled = false;
                    }
                } catch (ClassNotFoundException | NoSuchMethodException | NoSuchFieldException
                         | InvocationTargetException | IllegalAccessException | RuntimeException e) {
                    // keep the default
                }
            }
            return enabled ? PackageManager.PERMISSION_GRANTED
                    : PackageManager.PERMISSION_DENIED;
        }
        return context.checkPermission(permission, android.os.Process.myPid(), android.os.Process.myUid());
    }

    /**
     * Stores the chosen recommendation mode and redraws the card. Modes 1 and 2 also clear the
     * recommendation menu and inflate the install or uninstall overflow menu. Mode 3 changes no
     * menu, and updateRecommendation hides the card in that mode once its guard passes. Each known
     * mode sends a RecommendationMode analytics event whose action is the mode number. Any other
     * value stores nothing and sends no event.
     */
    public static void setRecommendMode(Activity mainActivity, int newMode){

        if(newMode == 1) {

            // The value goes under recommend_mode, the key updateRecommendation reads with 1 as
            // its default; commit is called before the redraw so the redraw reads the new mode.
            android.support.v4.media.session.h_2.v.putInt("recommend_mode", 1);
            android.support.v4.media.session.h_2.v.commit();
            ((MenuModel) SharedState.recommendMenu.menu).clear();
            SharedState.recommendMenu.inflate(R.menu.overflow_recommend_install);
            updateRecommendation(mainActivity);

            EventTracker tracker = SharedState.tracker;

            // Category RecommendationMode, action the mode as text (here "1"), label taken from
            // h_2.R(mainActivity); the other two branches build the same event with their own
            // number.
            EventBuilder mHitBuilder = android.support.v4.media.b_2.h("&ec", "RecommendationMode");
            mHitBuilder.set("&ea", Integer.toString(1));
            mHitBuilder.set("&el", android.support.v4.media.session.h_2.R(mainActivity));

            // Send the event.
            tracker.send(mHitBuilder.build());


        }else if(newMode == 2){

            android.support.v4.media.session.h_2.v.putInt("recommend_mode", 2);
            android.support.v4.media.session.h_2.v.commit();
            ((MenuModel) SharedState.recommendMenu.menu).clear();
            SharedState.recommendMenu.inflate(R.menu.overflow_recommend_uninstall);
            updateRecommendation(mainActivity);

            EventTracker tracker = SharedState.tracker;

            EventBuilder mHitBuilder = android.support.v4.media.b_2.h("&ec", "RecommendationMode");
            mHitBuilder.set("&ea", Integer.toString(2));
            mHitBuilder.set("&el", android.support.v4.media.session.h_2.R(mainActivity));

            // Send the event.
            tracker.send(mHitBuilder.build());

        }else if(newMode == 3) {

            android.support.v4.media.session.h_2.v.putInt("recommend_mode", 3);
            android.support.v4.media.session.h_2.v.commit();

            updateRecommendation(mainActivity);

            EventTracker tracker = SharedState.tracker;

            EventBuilder mHitBuilder = android.support.v4.media.b_2.h("&ec", "RecommendationMode");
            mHitBuilder.set("&ea", Integer.toString(3));
            mHitBuilder.set("&el", android.support.v4.media.session.h_2.R(mainActivity));

            // Send the event.
            tracker.send(mHitBuilder.build());

        }
        // dispatch on the AnalyticsHub instance runs after every call, whatever the mode,
        // including values that matched no branch.
        AnalyticsHub.getInstance(mainActivity).dispatch();
    }

    /**
     * Shows, hides or rewrites the recommendation card. Nothing happens unless recommendations are
     * enabled, results are loaded and all three recommendation views exist. Mode 3 hides the card.
     * Otherwise the install texts are used when h_2.N() is true, and the uninstall texts when the
     * stored mode is 2. In mode 1 with h_2.N() false nothing changes, so the card keeps its
     * previous state.
     */
    public static void updateRecommendation(Activity mainActivity) {

        if (MainActivity.recommendationsEnabled && MainActivity.resultsLoaded && SharedState.recommendCard != null
                && SharedState.recommendDetails != null && SharedState.recommendTitle != null) {
            if(android.support.v4.media.session.h_2.u.getInt("recommend_mode", 1) == 3) {
                SharedState.recommendCard.setVisibility(View.GONE);
            }else if(android.support.v4.media.session.h_2.N()){

                // The four alternatives reduce to rootWorking alone: whenever root works the
                // install advice is hidden, whatever was found.
                if((MainActivity.suBinaryFound && MainActivity.suAppFound && MainActivity.rootWorking) ||
                        (MainActivity.suBinaryFound && MainActivity.rootWorking) ||
                        (MainActivity.suAppFound && MainActivity.rootWorking) ||
                        MainActivity.rootWorking) {
                    SharedState.recommendCard.setVisibility(View.GONE);
                }else {
                    // Texts are chosen by what was found: both su binary and su app select the 12
                    // strings, the binary alone the 1 strings, the app alone the 2 strings, and
                    // neither the 0 strings. Each text is the issue line and the specific issue, a
                    // blank line, then the feedback line and the specific feedback. For example,
                    // suBinaryFound true and suAppFound false selects
                    // recommendDetailsInstallIssue1 and recommendDetailsInstallFeedback1.
                    if(MainActivity.suBinaryFound && MainActivity.suAppFound) {
                        SharedState.recommendDetails.setText(
                                mainActivity.getString(R.string.recommendDetailsIssue) + " " +
                                        mainActivity.getString(R.string.recommendDetailsInstallIssue12) + System.lineSeparator() +
                                        System.lineSeparator() +
                                        mainActivity.getString(R.string.recommendDetailsFeedback) + " " +
                                        mainActivity.getString(R.string.recommendDetailsInstallFeedback12));
                    } else if(MainActivity.suBinaryFound) {
                        SharedState.recommendDetails.setText(
                                mainActivity.getString(R.string.recommendDetailsIssue) + " " +
                                        mainActivity.getString(R.string.recommendDetailsInstallIssue1) + System.lineSeparator() +
                                        System.lineSeparator() +
                                        mainActivity.getString(R.string.recommendDetailsFeedback) + " " +
                                        mainActivity.getString(R.string.recommendDetailsInstallFeedback1));
                    } else if (MainActivity.suAppFound) {
                        SharedState.recommendDetails.setText(
                                mainActivity.getString(R.string.recommendDetailsIssue) + " " +
                                        mainActivity.getString(R.string.recommendDetailsInstallIssue2) + System.lineSeparator() +
                                        System.lineSeparator() +
                                        mainActivity.getString(R.string.recommendDetailsFeedback) + " " +
                                        mainActivity.getString(R.string.recommendDetailsInstallFeedback2));
                    } else {
                        // Unhandled failure
                        String device;
                        // With nothing found, the device model, or errorUnknown when Build.MODEL
                        // is null, is formatted into the feedback string.
                        if (Build.MODEL != null)
                            device = Build.MODEL;
                        else device = mainActivity.getString(R.string.errorUnknown);

                        SharedState.recommendDetails.setText(
                                mainActivity.getString(R.string.recommendDetailsIssue) + " " +
                                        mainActivity.getString(R.string.recommendDetailsInstallIssue0) + System.lineSeparator() +
                                        System.lineSeparator() +
                                        mainActivity.getString(R.string.recommendDetailsFeedback) + " " +
                                        mainActivity.getString(R.string.recommendDetailsInstallFeedback0,
                                                device));
                    }
                    SharedState.recommendTitle.setText(mainActivity.getString(R.string.recommendTitleInstall));
                }
            } else if(android.support.v4.media.session.h_2.u.getInt("recommend_mode", 1) == 2) {

                // Uninstall advice. The first condition reduces to suBinaryFound and suAppFound
                // both true. When neither is found the card is hidden and the method returns
                // before the title is set, whether or not root works.
                if((MainActivity.suBinaryFound && MainActivity.suAppFound && MainActivity.rootWorking) ||
                        (MainActivity.suBinaryFound && MainActivity.suAppFound)){
                    SharedState.recommendDetails.setText(
                            mainActivity.getString(R.string.recommendDetailsIssue) + " " +
                            mainActivity.getString(R.string.recommendDetailsUninstallIssue12) + System.lineSeparator() +
                            System.lineSeparator() +
                            mainActivity.getString(R.string.recommendDetailsFeedback) + " " +
                            mainActivity.getString(R.string.recommendDetailsUninstallFeedback12));
                }else if(MainActivity.suBinaryFound) {
                    SharedState.recommendDetails.setText(
                            mainActivity.getString(R.string.recommendDetailsIssue) + " " +
                                    mainActivity.getString(R.string.recommendDetailsUninstallIssue1) + System.lineSeparator() +
                                    System.lineSeparator() +
                                    mainActivity.getString(R.string.recommendDetailsFeedback) + " " +
                                    mainActivity.getString(R.string.recommendDetailsUninstallFeedback1));
                }else if (MainActivity.suAppFound){
                    SharedState.recommendDetails.setText(
                            mainActivity.getString(R.string.recommendDetailsIssue) + " " +
                                    mainActivity.getString(R.string.recommendDetailsUninstallIssue2) + System.lineSeparator() +
                                    System.lineSeparator() +
                                    mainActivity.getString(R.string.recommendDetailsFeedback) + " " +
                                    mainActivity.getString(R.string.recommendDetailsUninstallFeedback2));
                }else if (MainActivity.rootWorking) {
                    SharedState.recommendCard.setVisibility(View.GONE);
                    return;
                } else {

                    SharedState.recommendCard.setVisibility(View.GONE);
                    return;

                }
                SharedState.recommendTitle.setText(mainActivity.getString(R.string.recommendTitleUninstall));
            }

        }

    }

    /**
     * Shared card display step: text first, then h_2.i on the card when h_2.Q() is at least
     * LOLLIPOP, then the card is made visible.
     */
    public static void showStatusCard(Activity mainActivity, TextView tv, String text, CardView cv) {
        tv.setText(text);
        if(android.support.v4.media.session.h_2.Q() >= Build.VERSION_CODES.LOLLIPOP) {
            android.support.v4.media.session.h_2.i(mainActivity.getApplicationContext(), cv);
        }
        cv.setVisibility(View.VISIBLE);
    }

    public static void findRootHostView(InputConnection inputConnection, EditorInfo editorInfo, View view) {
        if (inputConnection != null && editorInfo.hintText == null) {
            // Walks up the view parents without acting on them
            for (ViewParent parent = view.getParent(); parent instanceof View; parent = parent.getParent()) {
            }
        }
    }

    /**
     * Writes the superuser result after the prefixStatus label and shows the superuser card. A
     * null activity returns before any view is touched, but the SharedState views themselves are
     * not null-checked.
     */
    public static void updateSuperUserStatus(Activity mainActivity) {

        if(mainActivity == null){
            return;
        }

        SharedState.superUserStatus.setText(mainActivity.getString(R.string.prefixStatus)
                + " " + SharedState.superUserResult);

        if(android.support.v4.media.session.h_2.Q() >= Build.VERSION_CODES.LOLLIPOP){
            android.support.v4.media.session.h_2.i(mainActivity.getApplicationContext(),
                    SharedState.superUserCard);

        }

        SharedState.superUserCard.setVisibility(View.VISIBLE);
    }

    /**
     * Classifies the system files result and shows its card. The underline pass runs right after
     * setText, so the TextView must hold Spannable text for the cast in applyUnderlineSpans. The
     * details view is measured with UNSPECIFIED specs so it reports its full natural height, which
     * is kept in SharedState.systemFilesDetailsHeight.
     */
    public static void updateSystemFilesStatus(Activity mainActivity) {

        TextView systemFilesStatus = SharedState.systemFilesStatus;
        TextView systemFilesTitle = SharedState.systemFilesTitle;

        systemFilesStatus.setText(SharedState.systemFilesResult);
        applyUnderlineSpans(mainActivity, systemFilesStatus);

        SharedState.systemFilesDetailsView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        SharedState.systemFilesDetailsHeight = SharedState.systemFilesDetailsView.getMeasuredHeight();

        // Success markers are tested before failure markers, so text containing both counts as
        // success and clears result flag 2. Any of the four failure markers gives the
        // configuration error title, text with no marker gives the install error title, and both
        // failure cases set flag 2.
        if(systemFilesStatus.getText().toString().contains(mainActivity.getString(R.string.rcrSetuidNRootYCY)) ||
                systemFilesStatus.getText().toString().contains(mainActivity.getString(R.string.rcrSetuidYRootY))) {


            systemFilesTitle.setTextColor(mainActivity.getResources().getColor(R.color.resultSuccessv2));
            systemFilesTitle.setText(mainActivity.getString(R.string.systemFilesTitleSuccess));
            SharedState.setResultFlag(2, false);

        }  else if (systemFilesStatus.getText().toString().contains(mainActivity.getString(R.string.rcrSetuidYRootN)) ||
                systemFilesStatus.getText().toString().contains(mainActivity.getString(R.string.rcrSetuidNRootY)) ||
                systemFilesStatus.getText().toString().contains(mainActivity.getString(R.string.rcrSetuidNRootN)) ||
                systemFilesStatus.getText().toString().contains(mainActivity.getString(R.string.rcrRootN)))
        {
            systemFilesTitle.setTextColor(mainActivity.getResources().getColor(R.color.resultFailv2));
            systemFilesTitle.setText(mainActivity.getString(R.string.systemFilesTitleErrorConfig));
            SharedState.setResultFlag(2, true);

        }  else
        {
            systemFilesTitle.setTextColor(mainActivity.getResources().getColor(R.color.resultFailv2));
            systemFilesTitle.setText(mainActivity.getString(R.string.systemFilesTitleErrorInstall));
            SharedState.setResultFlag(2, true);

        }
        // Bold is applied after the branch so every outcome gets the same weight, keeping the
        // title's current typeface family.
        systemFilesTitle.setTypeface(systemFilesTitle.getTypeface(), Typeface.BOLD);

        if(android.support.v4.media.session.h_2.Q() >= Build.VERSION_CODES.LOLLIPOP) {
            android.support.v4.media.session.h_2.i(mainActivity.getApplicationContext(),
                    SharedState.systemFilesCard);
        }
        SharedState.systemFilesCard.setVisibility(View.VISIBLE);

    }

    /**
     * Lays spans over every occurrence of several labels in the view's text. Each counter keeps
     * the index of its last match and moves one past it after a match, so the next pass of the
     * do-while finds the next occurrence. The loop ends only when the search for
     * R.string.rcrCommand returns -1.
     */
    public static void applyUnderlineSpans(Activity mainActivity, TextView tv) {
        int commandStart = 0;
        int start = 0;
        int start2 = 0;
        int start3 = 0;
        int start4 = 0;
        int start5 = 0;
        int start6 = 0;
        int start7 = 0;
        int start9 = 0;
        int start10 = 0;
        // The cast requires the TextView to hold Spannable text, for example text set with
        // BufferType.SPANNABLE as showRootResult does.
        Spannable appTextSpannable = (Spannable) tv.getText();

        do {
            // The two sysFile labels get an underline and a 15 dip size, the true argument of
            // AbsoluteSizeSpan meaning device-independent pixels; both spans cover the whole
            // label.
            start = (tv.getText().toString()).indexOf(mainActivity.getString(R.string.sysFileSLoc), start);
            if (start != -1) {

                appTextSpannable.setSpan(new UnderlineSpan(), start,
                        start + mainActivity.getString(R.string.sysFileSLoc).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                appTextSpannable.setSpan(new AbsoluteSizeSpan(15, true), start,
                        start + mainActivity.getString(R.string.sysFileSLoc).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                start += 1;
            }
            start2 = (tv.getText().toString()).indexOf(mainActivity.getString(R.string.sysFileSystemless), start2);
            if (start2 != -1) {

                appTextSpannable.setSpan(new UnderlineSpan(), start2,
                        start2 + mainActivity.getString(R.string.sysFileSystemless).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                appTextSpannable.setSpan(new AbsoluteSizeSpan(15, true), start2,
                        start2 + mainActivity.getString(R.string.sysFileSystemless).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                start2 += 1;
            }
            // The location labels are underlined in full but skipped when they sit at index 0. The
            // rcr labels below are also skipped at index 0, and their spans stop one character
            // short of the label's end.
            start3 = (tv.getText().toString()).indexOf(mainActivity.getString(R.string.sysFileALoc), start3);
            if (start3 != -1 && start3 != 0) {

                appTextSpannable.setSpan(new UnderlineSpan(), start3,
                        start3 + mainActivity.getString(R.string.sysFileALoc).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                start3 += 1;
            }
            start4 = (tv.getText().toString()).indexOf(mainActivity.getString(R.string.sysFileSEALoc), start4);
            if (start4 != -1 && start4 != 0) {

                appTextSpannable.setSpan(new UnderlineSpan(), start4,
                        start4 + mainActivity.getString(R.string.sysFileSEALoc).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                start4 += 1;
            }
            // rcrCommand drives the loop. A match at index 0 gets no span but moves the counter to
            // 1, which keeps the search moving forward; without that step every pass would find
            // index 0 again and the loop would never end. Example: with the label at 5 and 40, the
            // first pass finds 5, the second finds 40, the third gets -1 and the loop stops.
            commandStart = (tv.getText().toString()).indexOf(mainActivity.getString(R.string.rcrCommand), commandStart);
            if (commandStart != -1 && commandStart != 0) {

                appTextSpannable.setSpan(new UnderlineSpan(), commandStart,
                        commandStart + mainActivity.getString(R.string.rcrCommand).length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                commandStart += 1;
            } else if (commandStart == 0) {
                commandStart = 1;
            }
            start5 = (tv.getText().toString()).indexOf(mainActivity.getString(R.string.rcrResult), start5);
            if (start5 != -1 && start5 != 0) {

                appTextSpannable.setSpan(new UnderlineSpan(), start5,
                        start5 + mainActivity.getString(R.string.rcrResult).length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                start5 += 1;
            }
            start6 = (tv.getText().toString()).indexOf(mainActivity.getString(R.string.rcrAnalysis), start6);
            if (start6 != -1 && start6 != 0) {

                appTextSpannable.setSpan(new UnderlineSpan(), start6,
                        start6 + mainActivity.getString(R.string.rcrAnalysis).length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                start6 += 1;
            }
            start7 = (tv.getText().toString()).indexOf(mainActivity.getString(R.string.rcrVersion), start7);
            if (start7 != -1 && start7 != 0) {

                appTextSpannable.setSpan(new UnderlineSpan(), start7,
                        start7 + mainActivity.getString(R.string.rcrVersion).length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                start7 += 1;
            }

            // The two success markers are bolded rather than underlined, again skipping a match at
            // index 0.
            start9 = (tv.getText().toString()).indexOf(mainActivity.getString(R.string.rcrSetuidYRootY), start9);
            if (start9 != -1 && start9 != 0) {

                appTextSpannable.setSpan(new StyleSpan(Typeface.BOLD), start9,
                        start9 + mainActivity.getString(R.string.rcrSetuidYRootY).length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                start9 += 1;
            }

            start10 = (tv.getText().toString()).indexOf(mainActivity.getString(R.string.rcrSetuidNRootYCY), start10);
            if (start10 != -1 && start10 != 0) {

                appTextSpannable.setSpan(new StyleSpan(Typeface.BOLD), start10,
                        start10 + mainActivity.getString(R.string.rcrSetuidNRootYCY).length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                start10 += 1;
            }

        } while (commandStart != -1);

    }

    /**
     * Fills the superuser app card from installString. The details view is measured with
     * UNSPECIFIED specs and its natural height stored in SharedState.installDetailsHeight. The NOT
     * check comes first, so a text such as "NOT Installed", which also contains Installed, is a
     * failure; RootFlags.installFailed forces failure whatever the text. A text with neither word
     * leaves the title and result flag 1 as they were.
     */
    public static void updateInstallStatus(Activity mainActivity, TextView installTitle, TextView installStatus,
                                    String installString,
                                    CardView installCard) {

        installStatus.setText(installString);

        SharedState.installDetailsView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        SharedState.installDetailsHeight = SharedState.installDetailsView.getMeasuredHeight();

        if(installStatus.getText().toString().contains("NOT") || RootFlags.installFailed){

            installTitle.setTextColor(mainActivity.getResources().getColor(R.color.resultFailv2));
            installTitle.setText(mainActivity.getString(R.string.SUAppTitleError));
            installTitle.setTypeface(installTitle.getTypeface(), Typeface.BOLD);
            SharedState.setResultFlag(1, true);
        } else if(installStatus.getText().toString().contains("Installed")){
            installTitle.setTextColor(mainActivity.getResources().getColor(R.color.resultSuccessv2));
            installTitle.setText(mainActivity.getString(R.string.SUAppTitleSuccess));
            installTitle.setTypeface(installTitle.getTypeface(), Typeface.BOLD);
            SharedState.setResultFlag(1, false);
        }

        if(android.support.v4.media.session.h_2.Q() >= Build.VERSION_CODES.LOLLIPOP) {
            android.support.v4.media.session.h_2.i(mainActivity.getApplicationContext(),
                    installCard);
        }

        installCard.setVisibility(View.VISIBLE);
    }

    /**
     * Fills the root id card. Any text containing Error is a failure and sets result flag 3,
     * everything else is a success and clears it, and the title is bolded in both cases. The
     * details height is measured the same way as for the other cards.
     */
    public static void updateIdStatus(Activity mainActivity, TextView idTitle, TextView idStatus, String idString, CardView idCard) {

        idStatus.setText(idString);

        SharedState.idDetailsView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        SharedState.idDetailsHeight = SharedState.idDetailsView.getMeasuredHeight();

        if(idStatus.getText().toString().contains("Error")) {
            idTitle.setTextColor(mainActivity.getResources().getColor(R.color.resultFailv2));
            idTitle.setText(mainActivity.getString(R.string.idStatusTitleError));
            SharedState.setResultFlag(3, true);
        } else {
            idTitle.setTextColor(mainActivity.getResources().getColor(R.color.resultSuccessv2));
            idTitle.setText(mainActivity.getString(R.string.idStatusTitleSuccess));
            SharedState.setResultFlag(3, false);
        }
        idTitle.setTypeface(idTitle.getTypeface(), Typeface.BOLD);


        // Underlines the three id labels without their colons: the span lengths 12, 13 and 20 are
        // one less than the lengths of "Root user id:" (13), "Root group id:" (14) and "Root
        // SELinux context:" (21). Only the first occurrence of each is styled, and the Spannable
        // cast requires spannable text in the view.
        if (idStatus.getText().toString().contains("Root user id:") || idStatus.getText().toString().contains("Root group id:") || idStatus.getText().toString().contains("Root SELinux context:")) {

            String statusText = idStatus.getText().toString();

            int userIdStart =
                    statusText.indexOf("Root user id:");
            int groupIdStart =
                    statusText.indexOf("Root group id:");
            int contextStart =
                    statusText.indexOf("Root SELinux context:");

            Spannable idSpannable = (Spannable) idStatus.getText();

            if (userIdStart != -1) {
                idSpannable.setSpan(new UnderlineSpan(), userIdStart,
                        userIdStart + 12, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (groupIdStart != -1) {
                idSpannable.setSpan(new UnderlineSpan(), groupIdStart,
                        groupIdStart + 13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (contextStart != -1) {
                idSpannable.setSpan(new UnderlineSpan(), contextStart,
                        contextStart + 20, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        if(android.support.v4.media.session.h_2.Q() >= Build.VERSION_CODES.LOLLIPOP) {

            android.support.v4.media.session.h_2.i(mainActivity.getApplicationContext(),
                    idCard);
        }

        idCard.setVisibility(View.VISIBLE);
    }

    /**
     * Writes the prefix result and colours its title. The success colour and bold apply only when
     * the root status text is not the root success message and the prefix text contains
     * ro.secure=0, so updateRootStatus must already have run. In every other case the title gets
     * the plain text colour.
     */
    public static void updatePrefixStatus(Activity mainActivity) {

        if(mainActivity == null){
            return;
        }

        TextView prefixStatus = SharedState.prefixStatus;
        prefixStatus.setText(mainActivity.getString(R.string.prefixStatus)
                + " " + SharedState.prefixResult);

        if(!SharedState.rootStatus.getText().equals(mainActivity.getString(R.string.rootSuccessMsgv2)) &&
                SharedState.prefixStatus.getText().toString().contains("ro.secure=0")) {
            SharedState.prefixTitle.setTextColor(mainActivity.getResources().getColor(R.color.resultSuccessv2));
            TextView prefixTitle = SharedState.prefixTitle;
            prefixTitle.setTypeface(prefixTitle.getTypeface(), Typeface.BOLD);

        } else {
            SharedState.prefixTitle.setTextColor(mainActivity.getResources().getColor(R.color.textColor));

        }

        if(android.support.v4.media.session.h_2.Q() >= Build.VERSION_CODES.LOLLIPOP) {
            android.support.v4.media.session.h_2.i(mainActivity.getApplicationContext(),
                    SharedState.prefixCard);

        }
        SharedState.prefixCard.setVisibility(View.VISIBLE);

    }

    /**
     * isAutorootSession picks the card. true writes autoRootResult and shows the autoroot card, as
     * refreshAllStatus asks; false writes the busybox summary into busyboxStatusDetail and shows
     * busyboxCard, as refreshStatusViews asks. Either way h_2.i runs on the card when h_2.Q() is
     * at least LOLLIPOP, before it becomes visible.
     */
    public static void updateActionButtons (Activity mainActivity, boolean isAutorootSession){

        if(isAutorootSession){
            SharedState.autoRootText.setText(SharedState.autoRootResult);
            if(android.support.v4.media.session.h_2.Q() >= Build.VERSION_CODES.LOLLIPOP) {
                android.support.v4.media.session.h_2.i(mainActivity.getApplicationContext(),
                        SharedState.autoRootCard);
            }
            SharedState.autoRootCard.setVisibility(View.VISIBLE);
        } else {

            busyboxStatusDetail.setText(SharedState.busyboxSummary);
            if(android.support.v4.media.session.h_2.Q() >= Build.VERSION_CODES.LOLLIPOP) {
                android.support.v4.media.session.h_2.i(mainActivity.getApplicationContext(),
                        busyboxCard);
            }
            busyboxCard.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Fills the busybox panel from SharedState. When busybox was found it shows the success status
     * and logo, then four cards: path, file info, detail and version. When not found it only shows
     * the error status and logo and leaves the cards as they were.
     */
    public static void updateBusyboxStatus(Activity mainActivity) {

        String  path, details;

        if(SharedState.busyboxFound){
            bbStatus.setText(mainActivity.getString(R.string.busyboxSuccessMsg));
            bbStatus.setTextColor(mainActivity.getResources().getColor(R.color.resultSuccessv2));
            bbStatus.setVisibility(View.VISIBLE);
            bbLogo.setImageDrawable(mainActivity.getResources().getDrawable(R.drawable.busybox_status_yes));

            try {
                String location = SharedState.busyboxLocation;
                // The path is whatever follows the bbBinaryLoc label plus two characters, such as
                // a colon and a space. Example: with a label "Loc" and text "Loc: /bin/x", indexOf
                // gives 0, and 0 + 3 + 2 = 5, so the path is "/bin/x". A null location, or a start
                // index beyond the text, throws and lands in the catch below.
                path = location.substring(
                        location.indexOf(
                                mainActivity.getString(R.string.bbBinaryLoc)) +
                                mainActivity.getString(R.string.bbBinaryLoc).length() + 2);

            } catch(Exception e) {

                // A parsing failure sends a BusyBoxParsingLocationError event carrying the raw
                // location and the device model (empty when null), dispatches at once, and falls
                // back to resultNotProvided so the card is still shown.
                EventTracker tracker = SharedState.tracker;

                EventBuilder mHitBuilder = android.support.v4.media.b_2.h("&ec", "BusyBoxParsingLocationError");
                mHitBuilder.set("&ea", SharedState.busyboxLocation);
                mHitBuilder.set("&el", Build.MODEL == null ? "" : Build.MODEL);

                // Send the event.
                tracker.send(mHitBuilder.build());

                AnalyticsHub.getInstance(mainActivity).dispatch();

                path = mainActivity.getString(R.string.resultNotProvided);

            }
            showStatusCard(mainActivity, BusyboxPathText, path,
                    bbPathCard);

            try {
                String fileInfo = SharedState.busyboxFileInfo;
                // File info is parsed the same way, after the bbBinaryFileInfo label plus two
                // characters, with its own error event and the same fallback text.
                details = fileInfo.substring(
                        fileInfo.indexOf(
                                mainActivity.getString(R.string.bbBinaryFileInfo)) +
                                mainActivity.getString(R.string.bbBinaryFileInfo).length() + 2);

            } catch(Exception e) {

                EventTracker tracker = SharedState.tracker;

                EventBuilder mHitBuilder = android.support.v4.media.b_2.h("&ec", "BusyBoxParsingInfoError");
                mHitBuilder.set("&ea", SharedState.busyboxFileInfo);
                mHitBuilder.set("&el", Build.MODEL != null ? Build.MODEL : "");

                // Send the event.
                tracker.send(mHitBuilder.build());

                AnalyticsHub.getInstance(mainActivity).dispatch();

                details = mainActivity.getString(R.string.resultNotProvided);

            }
            showStatusCard(mainActivity, BusyboxInfoText, details, bbInfoCard);
            // Detail and version need no parsing and are shown as stored; the version goes into
            // BusyboxStatusDetail, the capitalised field.
            showStatusCard(mainActivity, BusyboxDetailText, SharedState.busyboxDetail, bbDetailCard);
            showStatusCard(mainActivity, BusyboxStatusDetail, SharedState.busyboxVersion, busyboxVersionCard);

        } else {
            bbStatus.setText(mainActivity.getString(R.string.abbcError));
            bbStatus.setTextColor(mainActivity.getResources().getColor(R.color.resultFailv2));
            bbStatus.setVisibility(View.VISIBLE);
            bbLogo.setImageDrawable(mainActivity.getResources().getDrawable(R.drawable.busybox_status_no));
        }
    }

    /**
     * Shows the overall root verdict and the combined details. The two checks are independent and
     * run in order, so output containing both canSUtrue and "Error: " ends with the failure
     * message and colours. Output with neither marker leaves the status text and colours untouched
     * but still rebuilds the details.
     */
    public static void showRootResult(Activity mainActivity, String contentOutput) {

        if(contentOutput.contains("canSUtrue")) {
            statusMessage = mainActivity.getString(R.string.rootSuccessMsg);
            statusText.setText(statusMessage);
            setStatusColors(true);
        }
        if(contentOutput.contains("canSUfalse") || contentOutput.contains("Error: ")) {
            statusMessage = mainActivity.getString(R.string.arcError);
            statusText.setText(statusMessage);
            setStatusColors(false);
        }

        // The details are set with BufferType.SPANNABLE because applyStatusSpans casts the text to
        // Spannable. Sections follow a fixed order: superuser app, system files, root UID/GID,
        // autoroot, default adb shell and prefix, and the styling helpers find them by their
        // heading strings.
        detailsText.setText(mainActivity.getString(R.string.superUserAppStatus) +
                System.lineSeparator() + SharedState.installResult + System.lineSeparator() +System.lineSeparator() + mainActivity.getString(
                        R.string.sysFileProperties) +
                System.lineSeparator() + SharedState.systemFilesResult + mainActivity.getString(
                        R.string.rootUIDGIDStatus) +
                System.lineSeparator() + SharedState.idResult +
                System.lineSeparator() + SharedState.autoRootResult +
                mainActivity.getString(R.string.adbShellDefault) +
                System.lineSeparator() + SharedState.prefixResult, TextView.BufferType.SPANNABLE);

        applyStatusSpans(mainActivity, detailsText);
        detailsLabel.setVisibility(View.VISIBLE);
        detailsText.setVisibility(View.VISIBLE);
        // Captured after spans and colours are applied, so the stored values reflect the final
        // rendering.
        detailsContent = detailsText.getText().toString();
        detailsColor = detailsText.getTextColors().getDefaultColor();
        statusColor = statusText.getTextColors().getDefaultColor();
        buttonColor = rootButton.getTextColors().getDefaultColor();


    }

    /**
     * true applies one fixed ARGB set and false another. In the success set the button gets a
     * different value from the two texts; in the failure set all three share one value.
     */
    public static void setStatusColors(boolean flag) {
    // true good false bad

        if (flag) {
            statusText.setTextColor(0xFF00C900);
            detailsText.setTextColor(0xFF00C900);
            rootButton.setTextColor(0xFF005500);
        }
        if (!flag) {
            statusText.setTextColor(0xFFFF0000);
            detailsText.setTextColor(0xFFFF0000);
            rootButton.setTextColor(0xFFFF0000);
        }
    }

    /**
     * Bolds the section headings of the combined details, each without its last character, and the
     * "System Environment PATH:" label over 23 characters, which leaves out its colon (the label
     * is 24 long). Only the first occurrence of each heading is styled. It ends with the underline
     * pass, so the text must already be Spannable.
     */
    public static void applyStatusSpans(Activity mainActivity, TextView tv) {

        int messageStart, sysFileStart, rootUID, path, adbDefaultShellStart;

        Spannable appTextSpannable = (Spannable) tv.getText();

        sysFileStart =
                tv.getText().toString().indexOf(mainActivity.getString(R.string.sysFileProperties));
        messageStart =
                tv.getText().toString().indexOf(mainActivity.getString(R.string.superUserAppStatus));
        rootUID =
                tv.getText().toString().indexOf(mainActivity.getString(R.string.rootUIDGIDStatus));
        path =
                tv.getText().toString().indexOf("System Environment PATH:");
        adbDefaultShellStart =
                tv.getText().toString().indexOf(mainActivity.getString(R.string.adbShellDefault));

        if (sysFileStart != -1) {
            appTextSpannable.setSpan(new StyleSpan(Typeface.BOLD), sysFileStart,
                    sysFileStart + mainActivity.getString(R.string.sysFileProperties).length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (messageStart != -1) {
            appTextSpannable.setSpan(new StyleSpan(Typeface.BOLD), messageStart,
                    messageStart + mainActivity.getString(R.string.superUserAppStatus).length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (rootUID != -1) {
            appTextSpannable.setSpan(new StyleSpan(Typeface.BOLD), rootUID,
                    rootUID + mainActivity.getString(R.string.rootUIDGIDStatus).length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (path != -1) {
            appTextSpannable.setSpan(new StyleSpan(Typeface.BOLD), path,
                    path + 23, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (adbDefaultShellStart != -1) {
            appTextSpannable.setSpan(new StyleSpan(Typeface.BOLD), adbDefaultShellStart,
                    adbDefaultShellStart + mainActivity.getString(R.string.adbShellDefault).length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        applyUnderlineSpans(mainActivity, tv);
    }

    /**
     * Decides whether the device is on a built-in support list. It first looks for each listed
     * init file and stops at the first that exists; then, independently, compares Build.DEVICE
     * with the device names. A device matching both lists can send two FIGSupport events. Events
     * go out only when h_2.x is true, and a Not Supported event follows when nothing matched.
     */
    public static void checkFigSupport(Activity mainActivity, EventTracker tracker) {

        int index;
        String[] figSupportDevices = {
                "init.SCH-R880.rc",
                "init.SPH-M900.rc",
                "init.SPH-M910.rc",
                "init.SPH-M920.rc",
                "init.supersonic.rc",
                "init.speedy.rc",
                "init.smdkc110.rc",
                "init.thunderg.rc",
                "init.thunderc.rc",
                "init.herring.rc",
                "init.shooter.rc",
                "init.shooteru.rc",
                "init.holiday.rc",
                "init.ruby.rc",
                "init.tuna.rc",
                "init.jet.rc",
                "init.grouper.rc",
                "init.endeavoru.rc",
                "init.p500.rc",
                "init.ville.rc",
                "init.elite.rc",
                "init.mako.rc",
                "init.manta.rc",
                "init.gelato.rc",
                "init.bravoc.rc",
                "init.hammerhead.rc",
                "init.mmi.rc"

        };

        String[] figSupportBuild = {
                "jewel",
                "ville",
                "evita",
                "dlx",
                "d2spr",
                "m7wls",
                "m7",
                "m7ul",
                "jfltespr",
                "m7spr",
                "htc_m8",
                "A0001"
        };

        // The bounds 27 and 12 equal the array lengths, so adding a name to either array also
        // needs its bound raised, or the new name is never checked.
        for (index = 0; index < 27; index++) {

            // Each candidate path is built by b_2.d from "/" and the file name; only existence is
            // tested, and the file is not read.
            File f = new File(android.support.v4.media.b_2.d("/", figSupportDevices[index]));

            if (f.exists()){

                if(android.support.v4.media.session.h_2.x) {
                    android.support.v4.media.b_2.j("&ec", "FIGSupport", "&ea", figSupportDevices[index], tracker);

                    AnalyticsHub.getInstance(mainActivity).dispatch();
                }

                figSupported = true;
                figChecked = true;

                break;
            }
        }
        // A NoSuchFieldError from reading Build.DEVICE is recorded and marks the check as done; a
        // match already found by the file loop is kept.
        try {
            if (Build.DEVICE != null) {
                for (index = 0; index < 12; index++) {
                    if (Build.DEVICE.equals(figSupportBuild[index])) {

                        if(android.support.v4.media.session.h_2.x) {
                            EventBuilder mHitBuilder = new EventBuilder(0);
                            mHitBuilder.set("&ec", "FIGSupport");
                            mHitBuilder.set("&ea", figSupportBuild[index]);

                            // Send the event.
                            tracker.send(mHitBuilder.build());

                            AnalyticsHub.getInstance(mainActivity).dispatch();

                        }
                        figSupported = true;
                        figChecked = true;

                        break;
                    }
                }
            }
        } catch (NoSuchFieldError e){
            CrashReporter.getInstance().recordException(e);
            figChecked = true;
        }

        if(android.support.v4.media.session.h_2.x && !figSupported) {

            android.support.v4.media.b_2.j("&ec", "FIGSupport", "&ea", "Not Supported", tracker);

            AnalyticsHub.getInstance(mainActivity).dispatch();

        }
        // figChecked is set on every normal exit, whether or not anything matched.
        figChecked = true;
    }

    /**
     * Builds the package-specific permission name used to guard receivers registered below API 26.
     * checkSelfPermission must return 0 (granted); otherwise a RuntimeException asks for the
     * permission to be added to the manifest.
     */
    public static String getReceiverPermission(Context context) {
        String permission = context.getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION";
        if (SharedState.checkSelfPermission(context, permission) != 0) {
            throw new RuntimeException(android.support.v4.media.b_2.e("Permission ", permission,
                    " is required by your application to receive broadcasts, please add it to your manifest"));
        }
        return permission;
    }

    /**
     * Finds and wraps the metadata table inside a mapped font file. It works on a duplicate so the
     * mapped buffer's own position is left untouched, and reads the header big-endian. On success
     * it returns a MetadataTable whose buffer, root position and vtable fields point into that
     * duplicate. Every failure, including reads past the end, escapes through sneakyThrow
     * unwrapped, although the method declares no checked exception.
     */
    public static MetadataTable readMetadata(MappedByteBuffer mappedBuffer) {
        try {
            ByteBuffer buffer = mappedBuffer.duplicate();
            buffer.order(ByteOrder.BIG_ENDIAN);
            // Skip the font version, read the table count
            ((Buffer) buffer).position(buffer.position() + 4);
            // The table count is read as an unsigned 16-bit value, so a stored 0xFFFF becomes
            // 65535 rather than -1, and any count above 100 is rejected with IOException.
            int tableCount = buffer.getShort() & 0xffff;
            if (tableCount > 100) {
                throw new IOException("Cannot read metadata.");
            }
            ((Buffer) buffer).position(buffer.position() + 6);
            // Six more bytes are skipped just above, leaving the buffer at the first 16-byte
            // directory record.
            int entryIndex = 0;
            int tableIndex = 0;
            long metaOffset;
            // Look for the "meta" table in the table directory
            while (true) {
                // Each record is read as tag, 4 skipped bytes, a 32-bit offset taken as unsigned,
                // and 4 more skipped bytes, so every iteration advances exactly 16 bytes. If all
                // tableCount records pass without a match, metaOffset becomes -1 and the method
                // ends in the IOException below.
                if (tableIndex >= tableCount) {
                    metaOffset = -1L;
                    break;
                }
                int tag = buffer.getInt();
                ((Buffer) buffer).position(buffer.position() + 4);
                metaOffset = buffer.getInt() & 0xffffffffL;
                ((Buffer) buffer).position(buffer.position() + 4);
                if (1835365473 == tag) {
                    break;
                }
                tableIndex++;
            }
            if (metaOffset != -1L) {
                // The relative move lands exactly on metaOffset counted from the buffer start; the
                // next 12 bytes are skipped to reach the 32-bit map count, again read as unsigned.
                int skip = (int) (metaOffset - buffer.position());
                ((Buffer) buffer).position(buffer.position() + skip);
                ((Buffer) buffer).position(buffer.position() + 12);
                long dataMapCount = buffer.getInt() & 0xffffffffL;
                // Look for the emoji data entry ("Emji" or "emji")
                while (entryIndex < dataMapCount) {
                    // Map entries are 12 bytes: tag, data offset, and a length read only to
                    // advance. A non-matching tag moves on to the next entry; a match jumps to
                    // metaOffset plus the data offset, since the data offset is relative to the
                    // start of the table found above.
                    int tag = buffer.getInt();
                    long dataOffset = buffer.getInt() & 0xffffffffL;
                    buffer.getInt();
                    if (1164798569 != tag && 1701669481 != tag) {
                        entryIndex++;
                        continue;
                    }
                    ((Buffer) buffer).position((int) (dataOffset + metaOffset));
                    MetadataTable table = new MetadataTable();
                    // The embedded data is little-endian. The int at the current position, read
                    // without moving, is the offset from there to the root; the vtable start is
                    // the root position minus the int stored at the root, and the short there is
                    // the vtable size. Example: data at 1000 holding 12 puts the root at 1012; if
                    // 1012 holds 8, the vtable starts at 1004.
                    buffer.order(ByteOrder.LITTLE_ENDIAN);
                    int rootOffset = buffer.getInt(buffer.position());
                    int tablePosition = buffer.position() + rootOffset;
                    table.buffer = buffer;
                    table.position = tablePosition;
                    int vtableStart = table.vtableStart = tablePosition - buffer.getInt(tablePosition);
                    table.vtableSize = ((ByteBuffer) table.buffer).getShort(vtableStart);
                    return table;
                }
            }
            throw new IOException("Cannot read metadata.");
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Registers receiver with filter through the newest available path: from API 33 and from API
     * 26 the ReceiverApi helpers are given flag value 4 with no permission and no handler. Below
     * API 26 no flags argument is passed, and the receiver is guarded by the package-specific
     * permission from getReceiverPermission, which throws if the app lacks it.
     */
    public static void registerReceiverNotExported(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        int sdk = Build.VERSION.SDK_INT;
        if (sdk >= 33) {
            ReceiverApi33.register(context, receiver, filter, null, null, 4);
        } else if (sdk >= 26) {
            ReceiverApi26.register(context, receiver, filter, null, null, 4);
        } else {
            context.registerReceiver(receiver, filter, getReceiverPermission(context), null);
        }
    }

    /**
     * Creates the coroutine for block with receiver and completion, intercepts it, and passes it
     * with UnitValue.INSTANCE to b_2.c. If any of this throws, completion is first completed with
     * a failure built from the throwable and the throwable is then rethrown, so both the caller
     * and the completion learn of it.
     */
    public static void startCancellable(TwoArgFunction block, CoroutineJob receiver, CoroutineJob completion) {
        try {
            kotlinx.coroutines.internal.b_2.c(intercepted(createCoroutine(block, receiver, completion)),
                    UnitValue.INSTANCE, null);
        } catch (Throwable e) {
            completion.complete(SharedState.createFailure(e));
            throw e;
        }
    }

    /**
     * Adds exception to throwable's suppressed list through Platform.IMPL. Passing the same object
     * as both is skipped, since a Throwable may not suppress itself; both arguments are
     * null-checked first.
     */
    public static void addSuppressed(Throwable throwable, Throwable exception) {
        ParamChecks.checkNotNull("<this>", throwable);
        ParamChecks.checkNotNull("exception", exception);
        if (throwable != exception) {
            Platform.IMPL.addSuppressed(throwable, exception);
        }
    }

    /**
     * Blocks until task finishes and returns its result or throws. It refuses the main thread and
     * any looper thread named GoogleApiHandler. A task already complete returns at once. Otherwise
     * one LatchListener holding a one-count latch is registered for success, failure and cancel on
     * the direct executor, and the thread waits on the latch before reading the outcome through
     * getResult.
     */
    public static Object await(TaskImpl task) throws InterruptedException, ExecutionException {
        Checks.checkNotMainThread("Must not be called on the main application thread");
        Looper looper = Looper.myLooper();
        if (looper != null) {
            String name = looper.getThread().getName();
            if (name == "GoogleApiHandler" || name != null && name.equals("GoogleApiHandler")) {
                throw new IllegalStateException("Must not be called on GoogleApiHandler thread.");
            }
        }
        if (task.isComplete()) {
            return getResult(task);
        }
        LatchListener listener = new LatchListener();
        listener.latch = new CountDownLatch(1);
        DirectExecutor executor = ExecutorHolder.DIRECT;
        ListenerEntry entry = new ListenerEntry(executor, (SuccessListener) listener);
        ListenerQueue queue = task.listenerQueue;
        // Each add is followed by flushIfComplete on the task, the same pairing whenAll uses for
        // its registrations.
        queue.add(entry);
        task.flushIfComplete();
        queue.add(new ListenerEntry(executor, (FailureListener) listener));
        task.flushIfComplete();
        queue.add(new ListenerEntry(executor, (CanceledListener) listener));
        task.flushIfComplete();
        ((CountDownLatch) listener.latch).await();
        return getResult(task);
    }

    /**
     * Wraps callable and the new task in a TaskRunnable, hands it to the executor and returns the
     * task straight away; with an executor that runs work inline, the task may already be complete
     * on return. A null executor is rejected before the task is created.
     */
    public static TaskImpl call(Executor executor, Callable callable) {
        Checks.checkNotNull("Executor must not be null", executor);
        TaskImpl task = new TaskImpl();
        executor.execute(new TaskRunnable(task, 16, callable));
        return task;
    }

    /**
     * Walks every descendant of view in the order produced by DescendantsBlock, through a
     * SequenceIterator whose next step is a coroutine from createCoroutine. Each child gets a
     * ListenerHolder under the pooling_container_listener_holder_tag id, created and attached on
     * first visit, so later lookups on that child find the same holder.
     */
    public static final void releasePoolingContainer(View view) {
        ParamChecks.checkNotNull("<this>", view);
        DescendantsBlock block = new DescendantsBlock(view, null);
        SequenceIterator iterator = new SequenceIterator();
        iterator.nextStep = createCoroutine(block, iterator, iterator);
        while (iterator.hasNext()) {
            View child = (View) iterator.next();
            ListenerHolder holder = (ListenerHolder) child.getTag(R.id.pooling_container_listener_holder_tag);
            if (holder == null) {
                holder = new ListenerHolder();
                child.setTag(R.id.pooling_container_listener_holder_tag, holder);
            }
            ArrayList listeners = holder.listeners;
            int lastIndex = ListUtils.lastIndex(listeners);
            if (-1 < lastIndex) {
                android.support.v4.media.b_2.i(listeners.get(lastIndex));
                throw null;
            }
        }
    }

    /**
     * Looks up an emoji font provider and builds a config for it, or returns null. The config
     * helper type depends on whether the SDK is at least 28, and signatures are read through it.
     * Only the first resolved provider whose application has flag value 1 (FLAG_SYSTEM) set is
     * used. With no such provider, or when its package cannot be found, the result is null, the
     * latter also logged through Log.wtf.
     */
    public static androidx.emoji2.text.w_2 createEmojiConfig(Context context) {
        ConfigHelper helper = Build.VERSION.SDK_INT >= 28 ? new androidx.emoji2.text.d_2(1) : new ConfigHelper(1);
        PackageManager packageManager = context.getPackageManager();
        android.support.v4.media.session.h_2.o("Package manager required to locate emoji font provider", packageManager);
        Intent intent = new Intent("androidx.content.action.LOAD_EMOJI_FONT");
        // Pick the first provider that belongs to a system app
        ProviderInfo providerInfo = null;
        for (ResolveInfo resolveInfo : packageManager.queryIntentContentProviders(intent, 0)) {
            ProviderInfo candidate = resolveInfo.providerInfo;
            if (candidate == null) {
                continue;
            }
            ApplicationInfo applicationInfo = candidate.applicationInfo;
            if (applicationInfo != null && (applicationInfo.flags & 1) == 1) {
                providerInfo = candidate;
                break;
            }
        }
        androidx.recyclerview.widget.b_2 fontRequest;
        if (providerInfo != null) {
            try {
                String authority = providerInfo.authority;
                String packageName = providerInfo.packageName;
                Signature[] signatures = helper.getSignatures(packageManager, packageName);
                // All of the package's signatures go into one list of byte arrays, wrapped in a
                // single-element list and passed with the authority, package name and query string
                // emojicompat-emoji-font.
                ArrayList certificates = new ArrayList<>();
                for (Signature signature : signatures) {
                    certificates.add(signature.toByteArray());
                }
                List certificateSets = Collections.singletonList(certificates);
                fontRequest = new androidx.recyclerview.widget.b_2(authority, packageName, "emojicompat-emoji-font",
                        certificateSets);
            } catch (PackageManager.NameNotFoundException e) {
                Log.wtf("emoji2.text.DefaultEmojiConfig", e);
                fontRequest = null;
            }
        } else {
            fontRequest = null;
        }
        return fontRequest != null
                ? new androidx.emoji2.text.w_2(new androidx.emoji2.text.v_2(context, fontRequest))
                : null;
    }

    /**
     * Builds the continuation that runs block with receiver and reports to completion. A block
     * that is a BaseResumable creates its own. Any other block is wrapped in EmptyContextStart
     * when the completion's context is EmptyContext.INSTANCE, and in ContextStart otherwise. Both
     * arguments are null-checked first.
     */
    public static Resumable createCoroutine(TwoArgFunction block, Object receiver, Resumable completion) {
        ParamChecks.checkNotNull("<this>", block);
        ParamChecks.checkNotNull("completion", completion);
        Resumable result;
        if (block instanceof BaseResumable) {
            result = ((BaseResumable) block).create(receiver, completion);
        } else {
            ExecutionContext context = completion.getContext();
            result = context == EmptyContext.INSTANCE
                    ? new EmptyContextStart(block, receiver, completion)
                    : new ContextStart(completion, context, block, receiver);
        }
        return result;
    }

    /**
     * Sets the root verdict. Success shows the success message and logo. Otherwise the message
     * follows the flags: nothing found gives NotInstalled, exactly one of su binary or su app with
     * root not working gives NotPropInstalled, both found but not working gives NotPropOperating,
     * and any case with rootWorking true but rootAvailable false gives the generic failure text.
     * Example: suBinaryFound true, suAppFound false, rootWorking false selects
     * rootFailMsgNotPropInstalled.
     */
    public static void updateRootStatus(Activity mainActivity) {
        if (SharedState.rootAvailable) {
            SharedState.rootStatus.setText(mainActivity.getString(R.string.rootSuccessMsgv2));
            SharedState.rootStatus.setTextColor(mainActivity.getResources().getColor(R.color.resultSuccessv2));
            SharedState.rootStatus.setVisibility(View.VISIBLE);
            SharedState.rootLogo.setImageDrawable(mainActivity.getResources().getDrawable(R.drawable.root_status_yes));
        } else {
            if (!MainActivity.suBinaryFound && !MainActivity.suAppFound && !MainActivity.rootWorking) {
                SharedState.rootStatus.setText(mainActivity.getString(R.string.rootFailMsgNotInstalled));
            } else if (MainActivity.suBinaryFound && !MainActivity.suAppFound && !MainActivity.rootWorking
                    || !MainActivity.suBinaryFound && MainActivity.suAppFound && !MainActivity.rootWorking) {
                SharedState.rootStatus.setText(mainActivity.getString(R.string.rootFailMsgNotPropInstalled));
            } else if (MainActivity.suBinaryFound && MainActivity.suAppFound && !MainActivity.rootWorking) {
                SharedState.rootStatus.setText(mainActivity.getString(R.string.rootFailMsgNotPropOperating));
            } else {
                SharedState.rootStatus.setText(mainActivity.getString(R.string.rootFailMsgv3));
            }
            SharedState.rootStatus.setTextColor(mainActivity.getResources().getColor(R.color.resultFailv2));
            SharedState.rootStatus.setVisibility(View.VISIBLE);
            SharedState.rootLogo.setImageDrawable(mainActivity.getResources().getDrawable(R.drawable.root_status_no));
        }
    }

    /**
     * Returns a new task handed to a WhenAllListener sized to the list. A null or empty list gives
     * a task already completed with null. A null element throws NullPointerException before any
     * listener is attached. The same listener is added three times to each task, for success,
     * failure and cancel, on the direct executor.
     */
    public static TaskImpl whenAll(List tasks) {
        if (tasks != null && !tasks.isEmpty()) {
            Iterator iterator = tasks.iterator();
            while (iterator.hasNext()) {
                if (iterator.next() == null) {
                    throw new NullPointerException("null tasks are not accepted");
                }
            }
            TaskImpl result = new TaskImpl();
            WhenAllListener listener = new WhenAllListener(tasks.size(), result);
            for (TaskImpl task : (List<TaskImpl>) tasks) {
                DirectExecutor executor = ExecutorHolder.DIRECT;
                ListenerEntry entry = new ListenerEntry(executor, (SuccessListener) listener);
                ListenerQueue queue = task.listenerQueue;
                queue.add(entry);
                task.flushIfComplete();
                queue.add(new ListenerEntry(executor, (FailureListener) listener));
                task.flushIfComplete();
                queue.add(new ListenerEntry(executor, (CanceledListener) listener));
                task.flushIfComplete();
            }
            return result;
        }
        return forResult(null);
    }

    /**
     * Writes the bundle as a framed field. For null nothing at all is written, not even a header;
     * otherwise beginHeader and finishHeader must wrap the payload so the length slot receives its
     * byte count.
     */
    public static void writeBundle(Parcel parcel, int id, Bundle bundle) {
        if (bundle == null) {
            return;
        }
        int start = beginHeader(id, parcel);
        parcel.writeBundle(bundle);
        finishHeader(start, parcel);
    }

    /**
     * Bolds the first occurrence of each busybox label in busyboxDetailsText: the PATH label over
     * 23 characters, leaving out its colon, and each resource label without its last character.
     * The text must already be Spannable for the cast.
     */
    public static void applyBusyboxSpans(Activity mainActivity) {
        Spannable text = (Spannable) busyboxDetailsText.getText();
        int pathStart = busyboxDetailsText.getText().toString().indexOf("System Environment PATH:");
        int locationStart = busyboxDetailsText.getText().toString().indexOf(mainActivity.getString(R.string.bbBinaryLoc));
        int fileInfoStart = busyboxDetailsText.getText().toString().indexOf(mainActivity.getString(R.string.bbBinaryFileInfo));
        int versionStart = busyboxDetailsText.getText().toString().indexOf(mainActivity.getString(R.string.bbInstalledVer));
        int supportStart = busyboxDetailsText.getText().toString().indexOf(mainActivity.getString(R.string.bbSupportsApp));
        if (pathStart != -1) {
            text.setSpan(new StyleSpan(Typeface.BOLD), pathStart, pathStart + 23, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (locationStart != -1) {
            text.setSpan(new StyleSpan(Typeface.BOLD), locationStart,
                    mainActivity.getString(R.string.bbBinaryLoc).length() + locationStart - 1,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (fileInfoStart != -1) {
            text.setSpan(new StyleSpan(Typeface.BOLD), fileInfoStart,
                    mainActivity.getString(R.string.bbBinaryFileInfo).length() + fileInfoStart - 1,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (versionStart != -1) {
            text.setSpan(new StyleSpan(Typeface.BOLD), versionStart,
                    mainActivity.getString(R.string.bbInstalledVer).length() + versionStart - 1,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (supportStart != -1) {
            text.setSpan(new StyleSpan(Typeface.BOLD), supportStart,
                    mainActivity.getString(R.string.bbSupportsApp).length() + supportStart - 1,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    /**
     * Same header framing as writeBundle, with a strong binder reference as the payload; null
     * writes nothing.
     */
    public static void writeIBinder(Parcel parcel, int id, IBinder binder) {
        if (binder == null) {
            return;
        }
        int start = beginHeader(id, parcel);
        parcel.writeStrongBinder(binder);
        finishHeader(start, parcel);
    }

    /**
     * Frames the parcelable's own writeToParcel output with the header, passing flags straight
     * through; null writes nothing.
     */
    public static void writeParcelable(Parcel parcel, int id, Parcelable parcelable, int flags) {
        if (parcelable == null) {
            return;
        }
        int start = beginHeader(id, parcel);
        parcelable.writeToParcel(parcel, flags);
        finishHeader(start, parcel);
    }

    /**
     * Null writes nothing; otherwise the string is framed like the other field writers.
     */
    public static void writeString(Parcel parcel, int id, String value) {
        if (value == null) {
            return;
        }
        int start = beginHeader(id, parcel);
        parcel.writeString(value);
        finishHeader(start, parcel);
    }

    /**
     * Checks that the components form no dependency cycle and throws otherwise. Providers are
     * keyed by type and by whether the component kind is non-zero (multi), and a second provider
     * for a non-multi key throws IllegalArgumentException. Each component gets one node, shared by
     * every type it provides.
     */
    public static void detectCycles(ArrayList components) {
        HashMap providers = new HashMap<>(components.size());
        for (ComponentSpec component : (List<ComponentSpec>) components) {
            ComponentNode node = new ComponentNode(component);
            for (TypeKey type : (Set<TypeKey>) component.providedTypes) {
                boolean multi = !(component.kind == 0);
                ProviderKey key = new ProviderKey(type, multi);
                if (!providers.containsKey(key)) {
                    providers.put(key, new HashSet<>());
                }
                Set nodes = (Set) providers.get(key);
                if (!nodes.isEmpty() && !multi) {
                    throw new IllegalArgumentException("Multiple components provide " + type + ".");
                }
                nodes.add(node);
            }
        }
        // Link every node to the nodes that provide its direct dependencies
        for (Set nodes : (Collection<Set>) providers.values()) {
            for (ComponentNode node : (Set<ComponentNode>) nodes) {
                for (DependencySpec dependency : (Set<DependencySpec>) node.component.dependencies) {
                    if (dependency.injection == 0) {
                        boolean multi = dependency.kind == 2;
                        Set dependencyProviders = (Set) providers.get(new ProviderKey(dependency.type, multi));
                        if (dependencyProviders == null) {
                            continue;
                        }
                        for (ComponentNode provider : (Set<ComponentNode>) dependencyProviders) {
                            node.dependencies.add(provider);
                            provider.dependents.add(node);
                        }
                    }
                }
            }
        }
        // A node sits in one set per type it provides; collecting into a HashSet counts it once.
        HashSet allNodes = new HashSet<>();
        for (Set nodes : (Collection<Set>) providers.values()) {
            allNodes.addAll(nodes);
        }
        HashSet roots = new HashSet<>();
        for (ComponentNode node : (HashSet<ComponentNode>) allNodes) {
            if (node.dependents.isEmpty()) {
                roots.add(node);
            }
        }
        // Peel off nodes without dependents; anything left over is part of a cycle
        int processed = 0;
        // Repeatedly takes a node nobody depends on and removes it from each of its dependencies'
        // dependents; a dependency left with none becomes removable. Example: A depends on B and B
        // on C gives roots {A}, then B, then C, three processed. If C also depends on A, no node
        // starts as a root, none is processed, and A, B and C are reported.
        while (!roots.isEmpty()) {
            ComponentNode node = (ComponentNode) roots.iterator().next();
            roots.remove(node);
            processed++;
            for (ComponentNode dependency : (HashSet<ComponentNode>) node.dependencies) {
                dependency.dependents.remove(node);
                if (dependency.dependents.isEmpty()) {
                    roots.add(dependency);
                }
            }
        }
        // Every component was removed only when processed equals the component count; any
        // shortfall means nodes are left.
        if (processed == components.size()) {
            return;
        }
        // Reported components are those left with both dependents and dependencies, which includes
        // every member of a cycle.
        ArrayList cycle = new ArrayList<>();
        for (ComponentNode node : (HashSet<ComponentNode>) allNodes) {
            if (!node.dependents.isEmpty() && !node.dependencies.isEmpty()) {
                cycle.add(node.component);
            }
        }
        throw new CycleException("Dependency cycle detected: " + Arrays.toString(cycle.toArray()));
    }

    /**
     * Inside one header frame, writes the count, then for each element either 0 for null or a size
     * slot followed by its data. The flags are passed to each element's writeToParcel.
     */
    public static void writeTypedArray(Parcel parcel, int id, Parcelable[] parcelables, int flags) {
        if (parcelables == null) {
            return;
        }
        int start = beginHeader(id, parcel);
        int length = parcelables.length;
        parcel.writeInt(length);
        for (int index = 0; index < length; index++) {
            Parcelable parcelable = parcelables[index];
            if (parcelable == null) {
                parcel.writeInt(0);
            } else {
                writeSizedParcelable(parcel, parcelable, flags);
            }
        }
        finishHeader(start, parcel);
    }

    /**
     * Same layout as writeTypedArray for a list, always writing elements with flags 0.
     */
    public static void writeTypedList(Parcel parcel, int id, List list) {
        if (list == null) {
            return;
        }
        int start = beginHeader(id, parcel);
        int size = list.size();
        parcel.writeInt(size);
        for (int index = 0; index < size; index++) {
            Parcelable parcelable = (Parcelable) list.get(index);
            if (parcelable == null) {
                parcel.writeInt(0);
            } else {
                writeSizedParcelable(parcel, parcelable, 0);
            }
        }
        finishHeader(start, parcel);
    }

    // Writes the parcelable behind a size slot and fills the slot in afterwards
    private static void writeSizedParcelable(Parcel parcel, Parcelable parcelable, int flags) {
        // Example: slot at 40, data from 44 to 60; the slot is rewritten to 16 and the position
        // returns to 60 so later writes append. The placeholder 1 is always overwritten.
        int sizePosition = parcel.dataPosition();
        parcel.writeInt(1);
        int dataStart = parcel.dataPosition();
        parcelable.writeToParcel(parcel, flags);
        int dataEnd = parcel.dataPosition();
        parcel.setDataPosition(sizePosition);
        parcel.writeInt(dataEnd - dataStart);
        parcel.setDataPosition(dataEnd);
    }

    // Writes the field id with the 0xffff marker and a length placeholder; returns where the data starts
    public static int beginHeader(int id, Parcel parcel) {
        // Example: id 3 is written as 0xffff0003, marker in the upper 16 bits and id in the lower,
        // so the id must fit in 16 bits. The following 0 is the length slot finishHeader
        // overwrites, and the returned position is just past it.
        parcel.writeInt(id | 0xffff0000);
        parcel.writeInt(0);
        return parcel.dataPosition();
    }

    /**
     * A new task completed at once with result, which may be null; whenAll uses it for a null or
     * empty list.
     */
    public static TaskImpl forResult(Object result) {
        TaskImpl task = new TaskImpl();
        task.setResult(result);
        return task;
    }

    /**
     * Turns a finished task into a value or an exception: success returns the result, a canceled
     * task throws CancellationException, and anything else throws ExecutionException wrapping the
     * task's exception. Success is checked first, so a successful task never counts as canceled.
     */
    public static Object getResult(TaskImpl task) throws ExecutionException {
        if (task.isSuccessful()) {
            return task.getResult();
        }
        if (task.canceled) {
            throw new CancellationException("Task is already canceled");
        }
        throw new ExecutionException(task.getException());
    }

    // Fills in the length placeholder written by beginHeader
    public static void finishHeader(int start, Parcel parcel) {
        // start - 4 is the length slot written by beginHeader. Example: start 8 and end 20 write
        // 12 at position 4, then the position returns to 20 so later writes append.
        int end = parcel.dataPosition();
        parcel.setDataPosition(start - 4);
        parcel.writeInt(end - start);
        parcel.setDataPosition(end);
    }

    public static void writeHeader(Parcel parcel, int id, int size) {
        // Packs size into the upper 16 bits and id into the lower, so id 2 with size 4 gives
        // 0x00040002 and an id wider than 16 bits would overlap the size. Unlike beginHeader it
        // writes one int and leaves no slot to fill later.
        parcel.writeInt(id | size << 16);
    }

    /**
     * Returns the intercepted form of a continuation, computed at most once. Only a
     * ContextResumable is wrapped: if its context holds an Interceptor under InterceptorKey.KEY,
     * the result is an f_2 built from that interceptor cast to Dispatcher, otherwise the
     * continuation itself. The answer is cached in contextResumable.intercepted, so a second call
     * returns the same object; any other continuation comes back unchanged.
     */
    public static Resumable intercepted(Resumable continuation) {
        Resumable result = continuation;
        ParamChecks.checkNotNull("<this>", continuation);
        ContextResumable contextResumable;
        if (continuation instanceof ContextResumable) {
            contextResumable = (ContextResumable) continuation;
        } else {
            contextResumable = null;
        }
        if (contextResumable != null) {
            result = contextResumable.intercepted;
            if (result == null) {
                Interceptor interceptor = (Interceptor) contextResumable.getContext().get(InterceptorKey.KEY);
                if (interceptor != null) {
                    result = new kotlinx.coroutines.internal.f_2((Dispatcher) interceptor, contextResumable);
                } else {
                    result = contextResumable;
                }
                contextResumable.intercepted = result;
            }
        }
        return result;
    }

    public abstract boolean isEnabled();

    public abstract void onEdgeDragStarted(int first, int second);

    public void onAttached() {
    }

    public abstract void onViewChanged(View view);

    public abstract void onDragStateChanged(int state);

    public abstract void onViewCaptured(View view, int pointerId);

    public abstract void onViewReleased(View view, float velocity);

    public abstract Object parseResult(Intent intent, int resultCode);

    public void onDetached() {
    }

    public abstract void setAllCaps(boolean allCaps);

    public abstract void setEnabled(boolean enabled);

    public abstract void update();

    public abstract void refresh();

    public abstract boolean tryCaptureView(View view);

    public boolean isSupported() {
        return false;
    }

    public abstract int clampPosition(View view, int position);

    public abstract int getHorizontalRange(View view);

    public abstract Typeface createFromFontFamily(Context context, FontFamilyEntry entry, Resources resources, int style);

    public abstract Typeface createFromFontInfo(Context context, FontEntry[] fonts, int style);

    /**
     * Copies the stream to a temporary file, loads a Typeface from its path, and deletes the file
     * in the finally block on every path, including failures. Null is returned when no temp file
     * is available, when the copy fails, or when Typeface creation throws a RuntimeException.
     */
    public Typeface createFromInputStream(Context context, InputStream stream) {
        File file = SharedState.getTempFile(context);
        if (file == null) {
            return null;
        }
        try {
            if (!SharedState.copyToFile(file, stream)) {
                return null;
            }
            return Typeface.createFromFile(file.getPath());
        } catch (RuntimeException e) {
            return null;
        } finally {
            file.delete();
        }
    }

    public abstract TransformationMethod wrapTransformationMethod(TransformationMethod method);

    /**
     * Same temp-file round trip as createFromInputStream, copying the resource id from resources;
     * path and style are not used by this default.
     */
    public Typeface createFromResourcesFontFile(Context context, Resources resources, int id, String path, int style) {
        File file = SharedState.getTempFile(context);
        if (file == null) {
            return null;
        }
        try {
            if (!SharedState.copyResourceToFile(file, resources, id)) {
                return null;
            }
            return Typeface.createFromFile(file.getPath());
        } catch (RuntimeException e) {
            return null;
        } finally {
            file.delete();
        }
    }

    // Picks the font closest to the requested weight and italic style
    public FontEntry findBestInfo(FontEntry[] fonts, int style) {
        FontStyleReader reader = new FontStyleReader(11);
        // Regular (bit 0 clear) targets weight 400 and bold targets 700, while bit 1 asks for
        // italic. The score doubles the weight gap and adds 1 for an italic mismatch, so weight
        // dominates. Example: style 3 wants 700 italic; a 600 italic font scores 200 and a 700
        // upright font scores 1, so the upright one wins. Ties keep the earlier font, and an empty
        // array returns null.
        int targetWeight = (style & 1) == 0 ? 400 : 700;
        boolean italic = (style & 2) != 0;
        FontEntry best = null;
        int bestScore = Integer.MAX_VALUE;
        for (FontEntry font : fonts) {
            int score = Math.abs(reader.getWeight(font) - targetWeight) * 2 + (reader.isItalic(font) == italic ? 0 : 1);
            if (best == null || bestScore > score) {
                best = font;
                bestScore = score;
            }
        }
        return best;
    }

    public abstract InputFilter[] getFilters(InputFilter[] filters);

    public abstract int getVerticalRange(View view);

    // Rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to the type parameter is erased at run time, so any Throwable, checked or not,
        // is thrown as is; the RuntimeException return type lets callers write throw
        // sneakyThrow(e).
        throw (T) thrown;
    }

}
