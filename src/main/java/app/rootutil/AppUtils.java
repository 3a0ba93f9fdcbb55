/*
 * Holds the shared state and helpers behind a root-check screen: public static strings collect
 * parsed results, and public static view references let other code update the cards.
 * parseRootCheckOutput receives each chunk of command output and routes it by marker substrings
 * into those strings. It calls buildSystemFileSummary to regroup system file blocks on tablets,
 * refreshes the result views and device statistics, and sends analytics hits through
 * analyticsTracker. showProgress, animateDetails and handleFeedbackMenu act on the same view
 * fields, so the hosting screen must assign them and analyticsTracker before these run.
 * Independent helpers sit alongside: a cached ColorStateList lookup, PopupWindow and tooltip
 * compatibility, a permission and app-op check, scrollbar estimates, temp file and stream copying,
 * HTTP fetching, and small result and coroutine utilities, while abstract hooks are left to
 * subclasses.
 */
package app.rootutil;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.ParcelFileDescriptor;
import android.os.StrictMode;
import android.support.v4.media.f_2;
import android.support.v4.media.session.h_2;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.widget.b3_2;
import androidx.appcompat.widget.c2_2;
import androidx.appcompat.widget.d3_2;
import androidx.appcompat.widget.z1_2;
import androidx.cardview.widget.CardView;
import androidx.core.widget.l_2;
import androidx.recyclerview.widget.c0_2;
import androidx.recyclerview.widget.h0_2;

import actionmode.SupportActionMode;

import analytics.HitBuilder;
import analytics.Tracker;
import analytics.TrackerHelper;

import app.root.RootChecker;
import app.root.UpdateCheckTask;
import app.root.VerifyRootTask;

import appops.AppOpsApi23;
import appops.AppOpsApi29;

import codec.DecoderKey;
import codec.EncodedEntry;
import codec.EntryDecoder;

import com.solmeno.rootcheckp.MainActivity;
import com.solmeno.rootcheckp.R;
import com.solmeno.rootcheckp.UI.ExpandCollapseAnimation;
import com.solmeno.rootcheckp.UI.InfoPagerAdapter;
import com.solmeno.rootcheckp.UI.ProgressWheelv2;

import compat.ContextCompatUtil;

import components.Component;
import components.ComponentBuilder;
import components.Dependency;
import components.VersionComponentFactory;

import concurrent.FutureBase;
import concurrent.ListenerNode;
import concurrent.WaiterNode;

import coroutines.ContextElement;
import coroutines.CoroutineContext;
import coroutines.CoroutineContextKey;
import coroutines.EmptyCoroutineContext;

import crash.CrashReporter;

import factories.InstanceFactory;

import functions.Function2;

import intrinsics.CoroutineMarkers;

import jobs.FailedCompletion;
import jobs.JobStates;

import jvmintrinsics.Checks;
import jvmintrinsics.ClassContainer;
import jvmintrinsics.Reflection;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.util.HashMap;
import java.util.Objects;

import kotlinx.coroutines.internal.t_2;

import outcome.ResultFailure;

import platforminfo.LibraryVersion;

import reflect.KotlinClass;

import rescompat.ColorCache;
import rescompat.ColorCacheEntry;
import rescompat.ColorCacheKey;
import rescompat.ColorStateListInflater;
import rescompat.ResourcesApi23;

import results.ResultViewUpdater;

import versionextract.VersionExtractor;

/**
 * Abstract base whose static members serve as shared global state and helpers, while its instance
 * methods are hooks that concrete subclasses fill in; nothing here creates an instance.
 */
public abstract class AppUtils {
    /**
     * These three are filled by parseRootCheckOutput from a "canSUtrue" chunk: the uid part, the
     * gid part and the SELinux context part of an id listing, which are then combined into
     * rootDetailsText.
     */
    public static String rootUserIdText = "";
    public static String rootGroupIdText = "";
    public static String rootSelinuxContext = "";
    /**
     * Built from the three id fields on success, or set to the output after its first line on
     * failure; phones get one extra trailing line separator.
     */
    public static String rootDetailsText = "";
    /**
     * One line per detected manager package, joined with the platform line separator; the
     * found-package path only appends to it.
     */
    public static String superuserResults = "";
    /**
     * Sequence of blocks separated by a blank line, each holding location, command, result and
     * analysis lines plus an optional inserted version line; buildSystemFileSummary and the
     * "--version" branch both rely on this layout.
     */
    public static String systemFileResults = "";
    public static Context appContext;
    /**
     * Description of the ro.secure setting taken from a "checkADBSecure: " chunk.
     */
    public static String adbSecureStatus = "";
    /**
     * Enforcement description chosen from a "checkSELinuxEnforcing: " chunk.
     */
    public static String selinuxStatus = "";
    /**
     * The whole "System Environment PATH:" chunk, plus a blank line on phones.
     */
    public static String systemPathText = "";
    /**
     * True after a "canSUtrue" chunk and false after "canSUfalse" or "Error: "; it keeps its last
     * value between runs.
     */
    public static boolean canSuResult;
    /**
     * Passed to every hit helper in this class, and sendScreenView calls it directly, so it must
     * be assigned before parseRootCheckOutput, sendScreenView or handleFeedbackMenu run.
     */
    public static Tracker analyticsTracker;
    /**
     * Last HTTP status seen by fetchUrlContent; it stays -1 until a connection has returned a
     * status.
     */
    public static int responseCode = -1;
    /**
     * View references set by the hosting screen; showProgress null-checks the ones it touches,
     * whereas animateDetails uses its views without checks.
     */
    public static TextView progressText, progressHintView;
    public static CardView rootCard, busyboxCard;
    public static TextView rootStatusText, recommendStatusText, busyboxStatusText;
    public static TextView rootDetailView, systemFilesStatusText;
    public static TextView idStatusText, idTitleText;
    public static ImageView rootStatusIcon;
    public static CardView rootStatusCard, moreToolsCard, idCard;
    public static TextView detailsLabel1;
    public static CardView systemFilesCard, recommendCard, rootRecommendCard;
    public static TextView systemFilesTitleText;
    public static TextView rootCheckHintText;
    public static CardView probabilityCard, statsCard;
    public static TextView statsTitleText, probabilityText;
    public static TextView idLabel, recommendTitleText, recommendHintText, sysFileHintText, detailsDetailSubtitleText, rootSubtitleText;
    public static ProgressWheelv2 progressWheel;
    public static ImageView detailsIcon1, detailsIcon2, idIcon;
    public static LinearLayout detailsLayout1, detailsLayout2, idLayout;
    /**
     * Full heights of the three expandable sections, handed to ExpandCollapseAnimation as the
     * initial height when a section is expanded.
     */
    public static int detailsHeight1, detailsHeight2, idHeight;
    public static TextView detailsLabel2;
    public static z1_2 menuPopup;
    public static String systemFilesValue1 = "";
    public static String systemFilesValue1Extra = "";
    public static String systemFilesValue2 = "";
    public static String systemFilesValue3 = "";
    public static String systemFilesValue4 = "";
    public static Boolean checkFailed;
    public static boolean rootRequestInProgress;
    public static String lastCommand = "";
    /**
     * Prefix for every tag produced by makeLogTag.
     */
    private final static String TAG = "TRuntime";

    /**
     * Delegates wholly to c2_2.d().f; no caching or fallback happens here.
     */
    public static Drawable loadCompatDrawable(Context context, int id) {
        return c2_2.d().f(context, id);
    }

    /**
     * Looks first in a cache keyed by the Resources and Theme pair, then by resource id inside a
     * SparseArray; on a miss it inflates XML or asks the framework. Only lists inflated here are
     * cached, so plain color values go to the framework on every call.
     */
    public static ColorStateList getColorStateListCompat(Context context, int colorResId) {

        final Resources res = context.getResources();
        final Resources.Theme theme = context.getTheme();

        final ColorCacheKey key = new ColorCacheKey(res, theme);
        ColorStateList csl = null;
        // ColorCache.entries is shared across threads, so both the lookup and the stale-entry
        // removal happen under ColorCache.lock.
        synchronized (ColorCache.lock) {
            final SparseArray sparseArray = (SparseArray) ColorCache.entries.get(key);
            if (sparseArray != null && sparseArray.size() > 0) {
                ColorCacheEntry cs = (ColorCacheEntry) sparseArray.get(colorResId);
                if (cs != null) {
                    // An entry counts only if it was cached under an equal Configuration and the
                    // same theme, where a themeHash of 0 stands for a null theme; after a locale
                    // or night-mode change the Configuration differs and the entry is dropped.
                    if (cs.configuration.equals(res.getConfiguration())
                            && (((theme == null) && (cs.themeHash == 0))
                            || ((theme != null) && (cs.themeHash == theme.hashCode())))) {
                        csl = cs.value;
                    } else {
                        // Removing the stale entry leaves room for the next successful inflation
                        // to become the only cached value for this id.
                        sparseArray.remove(colorResId);
                    }
                }
            }
        }
        if (csl != null) {
            return csl;
        }

        // One TypedValue is kept per thread and reused, which avoids an allocation per call
        // without sharing a mutable object between threads.
        final ThreadLocal tv = ColorCache.typedValueHolder;
        TypedValue value = (TypedValue) tv.get();
        if (value == null) {
            value = new TypedValue();
            tv.set(value);
        }
        // Passing true resolves references, so a color that points at another resource yields the
        // final value type tested below.
        res.getValue(colorResId, value, true);

        // plain color values are left to the framework
        if (value.type < TypedValue.TYPE_FIRST_COLOR_INT
                || value.type > TypedValue.TYPE_LAST_COLOR_INT) {
            // Any non-color type, such as a reference to a selector XML file, is parsed here with
            // the theme applied.
            final XmlResourceParser parser = res.getXml(colorResId);
            try {
                csl = ColorStateListInflater.createFromXml(res, parser, theme);
            } catch (Exception e) {
                // On a parse failure csl stays null, and the method falls through to the framework
                // path below instead of throwing.
                Log.w("ResourcesCompat", "Failed to inflate ColorStateList, leaving it to the framework", e);
            }
        }

        if (csl != null) {
            // Stored together with the theme so that the hash check above can validate the entry
            // on the next call.
            ColorCache.addToCache(key, colorResId, csl, theme);
            return csl;
        }

        // From API 23 the framework call takes the theme; before that the theme is ignored and
        // theme attributes in the list are not resolved by this path.
        if (Build.VERSION.SDK_INT >= 23) {
            return ResourcesApi23.getColorStateList(res, colorResId, theme);
        } else {
            return res.getColorStateList(colorResId);
        }
    }

    /**
     * Below API 26 the platform rejects log tags longer than 23 characters, so the tag is cut.
     * "TRuntime." takes 9 of them, leaving 14 for name: "ResultViewUpdater" becomes
     * "TRuntime.ResultViewUpda". From API 26 the full tag is kept.
     */
    public static String makeLogTag(String name) {
        if (Build.VERSION.SDK_INT < 26) {
            String tag = TAG + "." + name;
            return tag.length() > 23 ? tag.substring(0, 23) : tag;
        }
        return TAG + "." + name;
    }

    /**
     * Formats objectToLog with the single argument obj, and only when DEBUG (level 3) is loggable
     * for the derived tag, so disabled logging skips the formatting work.
     */
    public static void logDebug(String tag, String objectToLog, Object obj) {
        tag = makeLogTag(tag);
        if (Log.isLoggable(tag, Log.DEBUG)) {
            Log.d(tag, String.format(objectToLog, obj));
        }
    }

    /**
     * Logs only when ERROR (level 6) is loggable for the derived tag.
     */
    public static void logError(String tag, String message, Exception exception) {
        tag = makeLogTag(tag);
        if (Log.isLoggable(tag, Log.ERROR)) {
            Log.e(tag, message, exception);
        }
    }

    /**
     * The abstract methods below have no behavior here, and every concrete subclass must supply
     * them; the non-abstract ones return fixed defaults (false, null or nothing) that a subclass
     * overrides only when it needs to.
     */
    public abstract int getContentLayoutId();

    public abstract Context getAppContext();

    public boolean isCompatMode() {
        return false;
    }

    public abstract void refreshViews();

    public abstract void setToolbarMenu(z1_2 menu);

    public void onPause() {}

    public abstract void onStateChanged(WaiterNode thisRef, WaiterNode state);

    public abstract void onError(Throwable th);

    public abstract void onThreadFailure(WaiterNode settableRef, Thread thread);

    public abstract void setCancelable(boolean z);

    public abstract void setAutoRefresh(boolean z);

    public abstract boolean isTrackedEvent(FutureBase key, ListenerNode event);

    public abstract boolean handleKeyDown(int keyCode, KeyEvent event);

    public boolean onKeyPreIme(KeyEvent event) {
        return false;
    }

    public abstract boolean isEqualPair(FutureBase key, Object value0, Object value1);

    public abstract boolean isSameState(FutureBase key, WaiterNode previous, WaiterNode newState);

    public abstract void setTitleText(CharSequence title);

    public boolean isSubtitleHidden() {
        return false;
    }

    public SupportActionMode getMediaSessionCallback(f_2 callback) {
        return null;
    }

    public boolean hasExtraInfo() {
        return false;
    }

    public abstract boolean isAttached();

    public abstract void dismissDialog();

    public abstract boolean isSeparatorChar(char c);

    public abstract void setDismissable(boolean z);

    /**
     * Starts an UpdateCheckTask only when an active network reports connected.
     * getActiveNetworkInfo returns null when there is no network, which takes the else branch. The
     * activity is stored on the task before execute, so the task has it when it runs.
     */
    public static void checkForUpdates(Activity context) {
        ConnectivityManager connMgr = (ConnectivityManager)
                context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        if(networkInfo != null && networkInfo.isConnected()) {
            UpdateCheckTask task = new UpdateCheckTask();
            task.activity = context;
            task.execute(new String[]{"https://updates.example/api/v1/rcp/version"});
        } else {
            // Without a network no request is made; an "UpdatesError" event goes to
            // analyticsTracker through b_2.j instead.
            android.support.v4.media.b_2.j("&ec", "UpdatesError", "&ea", "Device network connection unavailable", analyticsTracker);
            // TrackerHelper is asked to dispatch right after the event is recorded.
            TrackerHelper.getInstance(context).dispatch();
        }
    }

    /**
     * Maps a More Tools card position to a store listing: positions 1 to 4 each record a
     * "CardViewPressed" event with their own action and pick a URL. Any other position records
     * nothing, leaves url as initialised and still returns an ACTION_VIEW intent built from it.
     */
    public static Intent buildMoreToolsIntent(Activity context, int pos) {
        String url = "";
        if(pos == 1)//allaboutroot
        {
            android.support.v4.media.b_2.j("&ec", "CardViewPressed", "&ea", "MT-AAR", analyticsTracker);
            // Only position 1 has two possible listings, and h_2.S(context) chooses which one is
            // used.
            url = h_2.S(context) ?
                    "http://www.amazon.com/gp/mas/dl/android?p=com.example.allaboutroot&referrer=utm_source%3Drootcheckp%26utm_content%3Dmore-tools" :
                    "https://play.google.com/store/apps/details?id=com.example.allaboutroot&referrer=utm_source%3Drootcheckp%26utm_content%3Dmore-tools";
        } else if(pos == 2)//buildpropeditor
        {
            android.support.v4.media.b_2.j("&ec", "CardViewPressed", "&ea", "MT-BPE", analyticsTracker);
            url = "https://play.google.com/store/apps/details?id=com.example.buildpropeditor&referrer=utm_source%3Drootcheckp%26utm_content%3Dmore-tools";
        } else if(pos == 3)//rootquizl
        {
            android.support.v4.media.b_2.j("&ec", "CardViewPressed", "&ea", "MT-RQL", analyticsTracker);
            url = "https://play.google.com/store/apps/details?id=com.example.rootquizl&referrer=utm_source%3Drootcheckp%26utm_content%3Dmore-tools";
        } else if(pos == 4)//flashimagegui
        {
            android.support.v4.media.b_2.j("&ec", "CardViewPressed", "&ea", "MT-FIG", analyticsTracker);
            url = "https://play.google.com/store/apps/details?id=com.example.flashimagegui&referrer=utm_source%3Drootcheckp%26utm_content%3Dmore-tools";
        }

        // Dispatch runs for every position, including positions that recorded no event.
        TrackerHelper.getInstance(context).dispatch();
        return new Intent(Intent.ACTION_VIEW).setData(Uri.parse(url));
    }

    /**
     * From API 26 the call goes to b3_2.a. Below that, the static d3_2 slots l and m are checked
     * for an instance whose b field is v before anything is changed.
     */
    public static void setTooltipText(View v, CharSequence tooltipText) {
        if (Build.VERSION.SDK_INT >= 26) {
            b3_2.a(v, tooltipText);
        } else {
            d3_2 activeHandler = d3_2.l;
            if (activeHandler != null && activeHandler.b == v) {
                // When the l slot belongs to this view it is cleared through d3_2.b(null), before
                // the text is either set or removed.
                d3_2.b(null);
            }
            // Empty or null text removes the tooltip behavior: the m instance for v has a()
            // called, the long-click and hover listeners are dropped, and long-click is turned
            // off.
            if (TextUtils.isEmpty(tooltipText)) {
                d3_2 pendingHandler = d3_2.m;
                if (pendingHandler != null && pendingHandler.b == v) {
                    pendingHandler.a();
                }
                v.setOnLongClickListener(null);
                v.setLongClickable(false);
                v.setOnHoverListener(null);
            } else {
                // Non-empty text creates a d3_2 for the view; this method does not keep the
                // instance.
                new d3_2(v, tooltipText);
            }
        }
    }

    /**
     * Reflection handles reused across calls. The Attempted flags make each lookup run only once,
     * so a failed lookup leaves the handle null and is not retried.
     */
    public static Method setWindowLayoutTypeMethod;
    public static boolean setWindowLayoutTypeMethodAttempted;
    public static Field overlapAnchorField;
    public static boolean overlapAnchorFieldAttempted;

    /**
     * API 23+ goes through l_2.d, while older releases call the hidden setWindowLayoutType method
     * by reflection. Every reflection failure is swallowed, so on a release without that method
     * the call does nothing.
     */
    public static void setWindowLayoutType(PopupWindow popupWindow, int layoutType) {
        if (Build.VERSION.SDK_INT >= 23) {
            l_2.d(popupWindow, layoutType);
        } else {
            if (!setWindowLayoutTypeMethodAttempted) {
                try {
                    setWindowLayoutTypeMethod = PopupWindow.class.getDeclaredMethod("setWindowLayoutType", Integer.TYPE);
                    setWindowLayoutTypeMethod.setAccessible(true);
                } catch (Exception exception)
                { }
                setWindowLayoutTypeMethodAttempted = true;
            }
            if (setWindowLayoutTypeMethod != null) {
                try {
                    setWindowLayoutTypeMethod.invoke(popupWindow, layoutType);
                } catch (Exception exception)
                { }
            }
        }
    }

    /**
     * Follows the same pattern as setWindowLayoutType but uses the hidden mOverlapAnchor field,
     * and lookup or set failures are logged at info level instead of being ignored silently.
     */
    public static void setOverlapAnchor(PopupWindow popupWindow, boolean overlapAnchor) {
        if (Build.VERSION.SDK_INT >= 23) {
            l_2.c(popupWindow, overlapAnchor);
        } else {
            if (!overlapAnchorFieldAttempted) {
                try {
                    overlapAnchorField = PopupWindow.class.getDeclaredField("mOverlapAnchor");
                    overlapAnchorField.setAccessible(true);
                } catch (NoSuchFieldException exception) {
                    Log.i("PopupWindowCompatApi21", "Could not fetch mOverlapAnchor field from PopupWindow", exception);
                }
                overlapAnchorFieldAttempted = true;
            }
            if (overlapAnchorField != null) {
                try {
                    overlapAnchorField.set(popupWindow, overlapAnchor);
                } catch (IllegalAccessException exception) {
                    Log.i("PopupWindowCompatApi21", "Could not set overlap anchor field in PopupWindow", exception);
                }
            }
        }
    }

    /**
     * Returns PERMISSION_DENIED (-1) when the process lacks the permission, and PERMISSION_GRANTED
     * (0) when it holds it and either no app op maps to it or the op is allowed. It returns -2
     * when the app op is not allowed. Below API 23 no op is looked up, so the plain permission
     * check alone decides.
     */
    public static int checkPermissionCompat(Context context, String permission) {
        int pid = android.os.Process.myPid();
        int uid = android.os.Process.myUid();
        String packageName = context.getPackageName();
        if (context.checkPermission(permission, pid, uid) == PackageManager.PERMISSION_DENIED) {
            return PackageManager.PERMISSION_DENIED;
        }
        final String op = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                ? AppOpsApi23.permissionToOp(permission)
                : null;
        if (op == null) {
            return PackageManager.PERMISSION_GRANTED;
        }
        // The first package of this uid is used only when the context reports no package name; if
        // the uid has no packages, the result is denied.
        if (packageName == null) {
            String[] packages = context.getPackageManager().getPackagesForUid(uid);
            if (packages == null || packages.length <= 0) {
                return PackageManager.PERMISSION_DENIED;
            }
            packageName = packages[0];
        }
        int mode = AppOpsManager.MODE_IGNORED;
        int callingUid = android.os.Process.myUid();
        String callingPackage =
                context.getPackageName();
        // callingUid and uid both come from this process. If getPackageName() returned null,
        // callingPackage is null as well and fails this test, so the noteProxyOpNoThrow branch
        // below runs instead.
        if (callingUid == uid && Objects.equals(callingPackage, packageName)) {
            // On API 29+ the op must be allowed both for Binder.getCallingUid() with the package
            // and for this uid with the context's op package name; the second check runs only if
            // the first passes.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                AppOpsManager appOps = AppOpsApi29.getAppOpsManager(context);
                mode = AppOpsApi29.checkOpNoThrow(appOps, op, Binder.getCallingUid(), packageName);
                if (mode == AppOpsManager.MODE_ALLOWED) {
                    mode = AppOpsApi29.checkOpNoThrow(appOps, op, uid, AppOpsApi29.getOpPackageName(context));
                }
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                mode = AppOpsApi23.noteProxyOpNoThrow(
                        (AppOpsManager) AppOpsApi23.getSystemService(context, AppOpsManager.class), op, packageName);
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mode = AppOpsApi23.noteProxyOpNoThrow(
                    (AppOpsManager) AppOpsApi23.getSystemService(context, AppOpsManager.class), op, packageName);
        }
        // Any mode other than MODE_ALLOWED yields -2, which is distinct from the -1 returned for a
        // missing permission.
        if (mode != AppOpsManager.MODE_ALLOWED) {
            // denied by the app op
            return -2;
        }
        return PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Returns 0 when layoutManager.u() or state.b() is 0 or either child is missing, and returns
     * state.b() when smooth scrolling is off. Otherwise the result is pixels per item times
     * state.b(): with b(endChild)=700, e(startChild)=100, C values 10 and 14, and state.b()=100,
     * that gives 600 / 5 * 100 = 12000.
     */
    public static int computeScrollRange(h0_2 state, androidx.emoji2.text.h_2 orientationHelper, View startChild, View endChild, c0_2 layoutManager,
                                         boolean smoothScrollbarEnabled) {
        if (layoutManager.u() == 0 || state.b() == 0 || startChild == null
                || endChild == null) {
            return 0;
        }
        if (!smoothScrollbarEnabled) {
            return state.b();
        }
        // smooth scrollbar enabled. try to estimate virtual position
        final int laidOutArea = orientationHelper.b(endChild)
                - orientationHelper.e(startChild);
        // The +1 makes the span inclusive, so two children with the same C value still count as 1
        // and the division never divides by zero.
        final int laidOutRange = Math.abs(c0_2.C(startChild)
                - c0_2.C(endChild)) + 1;
        // The division is done in float before multiplying, and the final cast truncates toward
        // zero.
        return (int) ((float) laidOutArea / laidOutRange * state.b());
    }

    /**
     * In item mode the result is the inclusive span of C values, so 10 and 14 give 5. In smooth
     * mode it is the pixel distance between the two children capped at orientationHelper.l(), for
     * example min(500, 600) = 500.
     */
    public static int computeScrollExtent(h0_2 state, androidx.emoji2.text.h_2 orientationHelper, View startChild, View endChild, c0_2 layoutManager,
                                          boolean smoothScrollbarEnabled) {
        if (layoutManager.u() == 0 || state.b() == 0 || startChild == null
                || endChild == null) {
            return 0;
        }

        if (!smoothScrollbarEnabled) {
            return Math.abs(c0_2.C(startChild)
                    - c0_2.C(endChild)) + 1;
        }

        final int extend = orientationHelper.b(endChild)
                - orientationHelper.e(startChild);
        return Math.min(orientationHelper.l(), extend);
    }

    /**
     * start is the first covered item or, with reverseLayout, the number of items after the last
     * one: state.b()=100 and a max C of 14 give 100 - 14 - 1 = 85. Smooth mode scales start by
     * pixels per item and adds k() minus e(startChild). With 120 px per item, start 10, k()=0 and
     * e()=-30, the offset is 1200 + 30 = 1230.
     */
    public static int computeScrollOffset(h0_2 state, androidx.emoji2.text.h_2 orientationHelper, View startChild, View endChild, c0_2 layoutManager,
                                          boolean smoothScrollbarEnabled, boolean reverseLayout) {
        if (layoutManager.u() == 0 || state.b() == 0 || startChild == null
                || endChild == null) {
            return 0;
        }
        final int minPosition = Math.min(c0_2.C(startChild),
                c0_2.C(endChild));
        final int maxPosition = Math.max(c0_2.C(startChild),
                c0_2.C(endChild));
        // Math.max(0, …) keeps the offset non-negative when positions exceed the expected count.
        final int start = reverseLayout ? Math.max(0, state.b()
                - maxPosition - 1) : Math.max(0, minPosition);
        if (!smoothScrollbarEnabled) {
            return start;
        }
        final int extend = orientationHelper.b(endChild)
                - orientationHelper.e(startChild);
        return Math.round(start
                * ((float) Math.abs(extend) / (Math.abs(c0_2.C(startChild) - c0_2.C(endChild)) + 1))
                + (orientationHelper.k()
                - orientationHelper.e(startChild)));
    }

    /**
     * A null argument is accepted and an IOException from close is discarded; other exceptions
     * still propagate.
     */
    public static void closeQuietly(Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (IOException e) {
            // ignore exception
        }
    }

    /**
     * Returns a new, empty file in the cache directory, or null. The name carries the process and
     * thread ids, for example ".font1234-1240-7", so concurrent callers pick different names.
     * Suffixes 0 to 99 are tried in turn, and createNewFile returning false for an existing name
     * moves on to the next suffix.
     */
    public static File createTempFontFile(Context context) {
        File cacheDir = context.getCacheDir();
        if (cacheDir == null) {
            return null;
        }

        String prefix = ".font" + android.os.Process.myPid() + "-"
                + android.os.Process.myTid() + "-";
        for (int i = 0; i < 100; i++) {
            File file = new File(cacheDir, prefix + i);
            try {
                if (file.createNewFile()) {
                    return file;
                }
            } catch (IOException e) {
                // failed to create file, try next.
            }
        }

        return null;
    }

    /**
     * The stream is closed in finally whatever the outcome; if openRawResource throws, inputStream
     * is still null, which closeQuietly accepts.
     */
    public static boolean copyRawResourceToFile(File destinitionFile, Resources resources,
                                                int resId) {
        InputStream inputStream = null;
        try {
            inputStream = resources.openRawResource(resId);
            return copyStreamToFile(destinitionFile, inputStream);
        } finally {
            closeQuietly(inputStream);
        }
    }

    /**
     * Copies in 1024-byte chunks and replaces any existing content, since append is false. Returns
     * false after logging on IOException. The input stream is not closed here, so the caller keeps
     * ownership of it.
     */
    public static boolean copyStreamToFile(File destinitionFile, InputStream is) {
        // Disk writes are allowed on this thread for the duration of the copy, and the previous
        // policy is restored in finally even on failure.
        StrictMode.ThreadPolicy prevPolicy = StrictMode.allowThreadDiskWrites();

        FileOutputStream os = null;
        try {
            os = new FileOutputStream(destinitionFile,
                    false /* append */);
            byte[] buffer = new byte[1024];
            int readLen;
            while ((readLen = is.read(buffer)) != -1) {
                os.write(buffer, 0, readLen);
            }
            return true;
        } catch (IOException e) {
            Log.e("TypefaceCompatUtil",
                    "Error copying resource contents to temp file: "
                            + e.getMessage());
            return false;
        } finally {
            closeQuietly(os);
            StrictMode.setThreadPolicy(prevPolicy);
        }
    }

    /**
     * Memory-maps the content behind the given Uri read-only. Returns null if it could not be
     * opened or mapped.
     */
    public static MappedByteBuffer mapFileToBuffer(Context context, Uri uri) {
        ContentResolver resolver = context.getContentResolver();
        // try-with-resources closes both the descriptor and the stream before the method returns;
        // the mapped buffer stays usable because a mapping does not depend on the channel that
        // created it.
        try (ParcelFileDescriptor fd = resolver.openFileDescriptor(uri, "r", null)) {
            if (fd == null) {
                return null;
            }

            try (FileInputStream fis = new FileInputStream(fd.getFileDescriptor())) {
                FileChannel channel = fis.getChannel();
                // The whole file is mapped from offset 0, so its current size fixes the buffer
                // length.
                long size = channel.size();
                return channel.map(FileChannel.MapMode.READ_ONLY, 0, size);
            }
        } catch (IOException e) {
            // An IOException, including FileNotFoundException from openFileDescriptor, yields
            // null; other exception types propagate.
            return null;
        }
    }

    /**
     * Values that are not a ResultFailure pass through untouched; for a failure, the stored
     * exception is rethrown unwrapped, whether checked or not.
     */
    public static final void throwOnFailure(Object obj) {
        if (obj instanceof ResultFailure) {
            // sneakyThrow never returns; the outer throw only satisfies the compiler's flow
            // analysis.
            throw sneakyThrow(((ResultFailure) obj).exception);
        }
    }

    /**
     * Checks.checkNotNullParameter rejects a null exception before it is wrapped.
     */
    public static final ResultFailure createFailure(Throwable exception) {
        Checks.checkNotNullParameter("exception", exception);
        return new ResultFailure(exception);
    }

    /**
     * The NullPointerException message is the given message exactly.
     */
    public static void checkNotNull(String message, Object obj) {
        if (obj == null) {
            throw new NullPointerException(message);
        }
    }

    /**
     * Returns the boxed class for a primitive, so int.class becomes Integer.class and void becomes
     * Void.class; any other class is returned as is. The KotlinClass must also be a
     * ClassContainer, otherwise the cast throws ClassCastException.
     */
    public static final Class toJavaClass(KotlinClass kotlinClass) {
        Checks.checkNotNullParameter("<this>", kotlinClass);
        Class clazz = ((ClassContainer) kotlinClass).getJavaClass();
        if (!clazz.isPrimitive()) {
            return clazz;
        }
        switch (clazz.getName()) {
            case "void":
                return Void.class;
            case "byte":
                return Byte.class;
            case "short":
                return Short.class;
            case "int":
                return Integer.class;
            case "long":
                return Long.class;

            case "char":
                return Character.class;
            case "float":
                return Float.class;
            case "double":
                return Double.class;

            case "boolean":
                return Boolean.class;

            default:
                return clazz;
        }
    }

    /**
     * Runs block on the current thread with scope and coroutine as its two arguments, after
     * Reflection.checkArity(2, block); a throw from block becomes a FailedCompletion instead of
     * escaping. A COROUTINE_SUSPENDED result is returned unchanged; any other result goes to
     * coroutine.E.
     */
    public static final Object runUndispatched(t_2 coroutine, t_2 scope, Function2 block) {
        Object result;
        try {
            Reflection.checkArity(2, block);
            result = block.invoke(scope, coroutine);
        } catch (Throwable e) {
            result = new FailedCompletion(e, false);
        }
        // suspended doubles as the return value: it starts as the marker and is replaced only when
        // E gives a state that is neither waitingChildren nor a FailedCompletion, whose cause is
        // rethrown.
        Object suspended = CoroutineMarkers.COROUTINE_SUSPENDED;
        if (result != suspended) {
            Object state = coroutine.E(result);
            if (state != JobStates.waitingChildren) {
                if (state instanceof FailedCompletion) {
                    throw sneakyThrow(((FailedCompletion) state).cause);
                }
                suspended = JobStates.unboxState(state);
            }
        }
        return suspended;
    }

    /**
     * For a single-element context, removing the element's own key leaves the empty context, while
     * any other key leaves the element unchanged.
     */
    public static CoroutineContext minusKeyElement(ContextElement element, CoroutineContextKey key) {
        Checks.checkNotNullParameter("key", key);
        return (Checks.areEqual(element.getKey(), key)) ? EmptyCoroutineContext.INSTANCE : element;
    }

    /**
     * Returns the element only when its key equals the requested key, otherwise null.
     */
    public static ContextElement getElementIfKeyMatches(ContextElement element, CoroutineContextKey key) {
        Checks.checkNotNullParameter("key", key);

        return (!Checks.areEqual(element.getKey(), key)) ? null : element;
    }

    /**
     * Builds a component that always yields the same LibraryVersion instance made from name and
     * version; builder type 1 and InstanceFactory(1, …) are set before build.
     */
    public static Component createLibraryVersionComponent(String name, String version) {
        LibraryVersion libraryVersion = new LibraryVersion(name, version);
        ComponentBuilder builder = Component.builder(LibraryVersion.class);
        builder.type = 1;
        builder.factory = new InstanceFactory(1, libraryVersion);
        return builder.build();
    }

    /**
     * Works like createLibraryVersionComponent, except that a VersionComponentFactory wrapping the
     * extractor produces the version, and the component declares a required Context dependency.
     */
    public static Component createContextLibraryVersionComponent(String name, VersionExtractor extractor) {
        ComponentBuilder builder = Component.builder(LibraryVersion.class);
        builder.type = 1;
        builder.add(Dependency.required(Context.class));
        builder.factory = new VersionComponentFactory(name, 1, extractor);
        return builder.build();
    }

    /**
     * Issues a GET with a 15 s connect timeout and a 10 s read timeout, and returns roughly the
     * first 1000 characters of the body, each line ending in "\n" whatever the server sent.
     * responseCode is stored before getInputStream, so it is set even when getInputStream throws
     * an IOException for an error status.
     */
    public static String fetchUrlContent(String url) throws IOException {
        InputStream stream = null;
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setReadTimeout(10000);
            connection.setConnectTimeout(15000);
            connection.setRequestMethod("GET");
            connection.setDoInput(true);
            connection.connect();
            responseCode = connection.getResponseCode();
            stream = connection.getInputStream();
            // The body is decoded as UTF-8 through a reader with an 8-character buffer.
            BufferedReader reader = new BufferedReader(new InputStreamReader(stream, "UTF-8"), 8);
            StringBuilder builder = new StringBuilder();
            String line;
            // stops once about 1000 characters have been read
            while ((line = reader.readLine()) != null && builder.length() < 1000) {
                // The length test runs only after a line has been read, so the last appended line
                // can take the total past 1000, and the line read once the limit is reached is
                // dropped.
                builder.append(line);
                builder.append("\n");
            }
            return builder.toString();
        } finally {
            // The stream is closed in finally, so this also happens when reading throws.
            if (stream != null) {
                stream.close();
            }
        }
    }

    /**
     * Maps the su path in the listing command to a location label, and empty input gives an empty
     * result. The checks run in order and a later match overwrites an earlier one:
     * "/system/xbin/sudo" also contains "/system/xbin/su", so it first gets sysFileSLoc and ends
     * as sysFileALoc. With no match the label is sysFileSEALoc.
     */
    public static String getSuBinaryLocation(Activity context, String ret) {
        String location = "";
        if (!"".equals(ret)) {
            String sLoc = "";
            if ((ret.contains("/system/bin/su")) || (ret.contains("/system/xbin/su"))) {
                sLoc = context.getString(R.string.sysFileSLoc);
            }
            if (ret.contains("/su/bin/su")) {
                sLoc = context.getString(R.string.sysFileSystemless);
            }
            if ((ret.contains("/sbin/su")) || (ret.contains("/system/xbin/sudo")) || (ret.contains("/magisk/.core/bin/su"))) {
                sLoc = context.getString(R.string.sysFileALoc);
            }
            if ("".equals(sLoc)) {
                sLoc = context.getString(R.string.sysFileSEALoc);
            }
            location = sLoc;
        }
        return location;
    }

    /**
     * Joins fields from index 3 onward, each preceded by a space, so
     * {"ls","-l","/sbin/su:","-rwxr-xr-x","root"} gives " -rwxr-xr-x root". Otherwise it returns
     * rcrNotRespondedProperly and sends a "SysFileParsingField3Null" event carrying the raw
     * buffer, the field count and the device model.
     */
    public static String joinFieldsFrom3(Activity context, String readBuffer, String[] fields) {
        String result = "";
        if ((fields.length >= 4) && (fields[3] != null)) {
            String joined = "";
            for (int i = 3; i < fields.length; i++) {
                joined = joined + " " + fields[i];
            }
            result = joined;
        } else {
            result = context.getString(R.string.rcrNotRespondedProperly);
            HitBuilder hitBuilder = android.support.v4.media.b_2.h("&ec", "SysFileParsingField3Null");
            hitBuilder.set("&ea", readBuffer + ", fields.length: " + fields.length);
            android.support.v4.media.b_2.k(hitBuilder, "&el", (Build.MODEL == null) ? "Unknown" : Build.MODEL, analyticsTracker);
        }
        return result;
    }

    /**
     * Rebuilds the command from the first three fields, cutting the third at its first colon and
     * any spaces after it, so "ls", "-l", "/sbin/su:" give "ls -l /sbin/su". Fewer than three
     * fields throw ArrayIndexOutOfBoundsException, which parseRootCheckOutput catches.
     */
    public static String joinFirstFields(String[] fields) {
        String command = "";
        if ((fields[0] != null) && (fields[1] != null) && (fields[2] != null)) {
            String[] arrayOfString = fields[2].split(": *");

            StringBuilder localStringBuilder = new StringBuilder();
            localStringBuilder.append(fields[0]);
            localStringBuilder.append(" ");
            localStringBuilder.append(fields[1]);
            localStringBuilder.append(" ");
            String localObject = arrayOfString[0];
            if (localObject == null) {
                localObject = fields[2];
            }
            localStringBuilder.append(localObject);
            command = localStringBuilder.toString();
        }
        return command;
    }

    /**
     * Entry point for each chunk of root-check output. The chunk is tested against several markers
     * (ls listing, package status, ro.secure, SELinux, PATH, su result, version), and each
     * matching section updates its own static field, so one chunk can touch several. Every
     * non-null call ends by updating device statistics and dispatching analytics; null input does
     * nothing.
     */
    public static void parseRootCheckOutput(Activity context, String ret) {
        if (ret != null) {
            // Blank lines are collapsed first, so they do not produce empty lines in the stored
            // texts.
            ret = ret.replace("\n\n", "\n");
            if (ret.contains("ls -l")) {
                // ls -l output for a possible su binary location
                String procRet = ret;
                String cmd = "";
                String sLoc = "";
                String cmdAndRes = "";
                String analysisStr = "";
                try {
                    // Newlines become spaces and the text is split on runs of spaces, so the
                    // command line and the listing form one field array: [0] "ls", [1] "-l", [2]
                    // the path with its colon, and the listing from [3] onward.
                    procRet = ret.replace("\n", " ");
                    String[] fields = procRet.split("  *");
                    cmd = joinFirstFields(fields);
                    sLoc = getSuBinaryLocation(context, cmd);
                    cmdAndRes = joinFieldsFrom3(context, procRet, fields);

                    boolean sBitSet = false;
                    if (fields.length >= 5) {
                        String sBit = fields[4];
                        if (sBit != null) {
                            sBitSet = sBit.equals("1");
                        }
                    }
                    int rootPositionIndex = 4;
                    // When fields[4] is exactly "1", the owner column is taken to be one position
                    // later, at index 5 instead of 4; this also shifts the symbolic link indices
                    // used further down.
                    if (sBitSet) {
                        rootPositionIndex = 5;
                    }

                    if (fields.length >= 6) {
                        if ((fields[2] != null) && (fields[3] != null) && (fields[4] != null) && (fields[5] != null)) {
                            // A fields[3] of "sh:" means the shell answered instead of ls, so no
                            // analysis is attempted.
                            if (fields[3].equals("sh:")) {
                                analysisStr = "Unable to analyze as the ls binary is not properly operating";
                            } else if ((!fields[3].contains("/")) && (!fields[3].startsWith("l"))) {
                                boolean rootOwned = (fields[rootPositionIndex].equals("root")) || (fields[rootPositionIndex].equals("0"));
                                boolean setuidSet = (fields[3].length() >= 4) && (fields[3].charAt(3) == "s".charAt(0));
                                if (rootOwned && setuidSet) {
                                    analysisStr = context.getString(R.string.rcrSetuidYRootY);
                                } else if (rootOwned) {
                                    analysisStr = context.getString(R.string.rcrSetuidNRootYCY);
                                } else if (setuidSet) {
                                    analysisStr = context.getString(R.string.rcrSetuidYRootN);
                                } else {
                                    analysisStr = context.getString(R.string.rcrRootN);
                                }
                            } else if ((fields[3].contains("/")) || (fields[4].contains("/"))) {
                                if ((!fields[4].equals("No")) && (!fields[5].equals("No"))) {
                                    if ((fields[4].equals("Permission")) || (fields[5].equals("Permission"))) {
                                        analysisStr = context.getString(R.string.rcrFileRestricted);
                                    } else {
                                        analysisStr = context.getString(R.string.rcrNotRespondedProperly);

                                        HitBuilder hitBuilder = new HitBuilder(0);
                                        hitBuilder.set("&ec", "SysFileParsingNoAnalysis");
                                        hitBuilder.set("&ea", procRet + ", fields.length: " + fields.length);
                                        hitBuilder.set("&el", (Build.MODEL == null) ? "No Build.MODEL" : Build.MODEL);
                                        analyticsTracker.send(hitBuilder.build());
                                    }
                                } else {
                                    fields[2] = fields[2].replace(":", "");
                                    analysisStr = context.getString(R.string.rcrAnalysisDNE, fields[2]);
                                }
                            }
                        }
                    } else {
                        analysisStr = context.getString(R.string.rcrNotRespondedProperly);

                        HitBuilder hitBuilder = new HitBuilder(0);
                        hitBuilder.set("&ec", "SysFileParsingLengthLessSix");
                        hitBuilder.set("&ea", procRet + ", fields.length: " + fields.length);
                        hitBuilder.set("&el", (Build.MODEL == null) ? "No Build.MODEL" : Build.MODEL);
                        analyticsTracker.send(hitBuilder.build());
                    }

                    // A "->" token marks a symbolic link and overrides any earlier analysis. It is
                    // read at index 12, with link and target at 11 and 13, when the extra "1"
                    // column exists, and at index 9, with 8 and 10, otherwise. When that column
                    // exists but there are fewer than 14 fields, the shorter layout is not tried.
                    if ((sBitSet) && (fields.length >= 14)) {
                        if ((fields[11] != null) && (fields[12] != null) && (fields[13] != null)
                                && (fields[12].equals("->"))) {
                            analysisStr = context.getString(R.string.rcrSymbolicLink, fields[11], fields[13]);
                        }
                    } else if ((fields.length >= 11)
                            && (fields[8] != null) && (fields[9] != null) && (fields[10] != null)
                            && (fields[9].equals("->"))) {
                        analysisStr = context.getString(R.string.rcrSymbolicLink, fields[8], fields[10]);
                    }
                } catch (Exception e) {
                    // Any exception, such as too few fields, is recorded and reported. cmd, sLoc
                    // and cmdAndRes keep what was set before it, and the block below is still
                    // appended.
                    CrashReporter.getInstance().recordException(e);
                    HitBuilder hitBuilder = new HitBuilder(0);
                    hitBuilder.set("&ec", "RootCheckAnalysisException");
                    hitBuilder.set("&ea", procRet);
                    android.support.v4.media.b_2.k(hitBuilder, "&el", (Build.MODEL == null) ? "No Build.MODEL" : Build.MODEL, analyticsTracker);
                }

                // Each listing adds one block of location, command, result and analysis lines
                // followed by a blank line; buildSystemFileSummary splits on that blank-line
                // separator, and the "--version" branch searches across it.
                systemFileResults += sLoc + System.getProperty("line.separator")
                        + context.getString(R.string.rcrCommand) + " " + cmd + System.getProperty("line.separator")
                        + context.getString(R.string.rcrResult) + " " + cmdAndRes + System.getProperty("line.separator")
                        + context.getString(R.string.rcrAnalysis) + " " + analysisStr + System.getProperty("line.separator") + System.getProperty("line.separator");

                // Called after every listing, but the summary regroups only when its own
                // conditions hold.
                buildSystemFileSummary(context);
            }

            if (ret.contains("checkSuperUserPackageStatus")) {
                // Nine flags from RootChecker, one per known manager package. Each found package
                // adds a line with its version from packageVersions and sends an "SUManagerApp"
                // event named by packageNames; index 2 is reported before index 1.
                if ((RootChecker.packageFound[0]) || (RootChecker.packageFound[1]) || (RootChecker.packageFound[2])
                        || (RootChecker.packageFound[3]) || (RootChecker.packageFound[4])
                        || (RootChecker.packageFound[5]) || (RootChecker.packageFound[6])
                        || (RootChecker.packageFound[7]) || (RootChecker.packageFound[8])) {
                    String[] names = RootChecker.packageNames;
                    String[] versions = RootChecker.packageVersions;
                    if (RootChecker.packageFound[0]) {
                        if (superuserResults.length() > 0) {
                            superuserResults += System.getProperty("line.separator");
                        }
                        superuserResults += "Installed: Superuser by Alder - version " + versions[0];

                        android.support.v4.media.b_2.k(android.support.v4.media.b_2.h("&ec", "SUManagerApp"), "&ea", names[0], analyticsTracker);
                    }
                    if (RootChecker.packageFound[2]) {
                        if (superuserResults.length() > 0) {
                            superuserResults += System.getProperty("line.separator");
                        }
                        superuserResults += "Installed: SuperSU Pro by Birch - version " + versions[2];

                        android.support.v4.media.b_2.k(android.support.v4.media.b_2.h("&ec", "SUManagerApp"), "&ea", names[2], analyticsTracker);
                    }
                    if (RootChecker.packageFound[1]) {
                        if (superuserResults.length() > 0) {
                            superuserResults += System.getProperty("line.separator");
                        }
                        superuserResults += "Installed: SuperSU by Birch - version " + versions[1];

                        android.support.v4.media.b_2.k(android.support.v4.media.b_2.h("&ec", "SUManagerApp"), "&ea", names[1], analyticsTracker);
                    }
                    if (RootChecker.packageFound[3]) {
                        if (superuserResults.length() > 0) {
                            superuserResults += System.getProperty("line.separator");
                        }
                        superuserResults += "Installed: Superuser by Cedar - version " + versions[3];

                        android.support.v4.media.b_2.k(android.support.v4.media.b_2.h("&ec", "SUManagerApp"), "&ea", names[3], analyticsTracker);
                    }
                    if (RootChecker.packageFound[4]) {
                        if (superuserResults.length() > 0) {
                            superuserResults += System.getProperty("line.separator");
                        }
                        superuserResults += "Installed: Kinguser by KingRoot - version " + versions[4];

                        android.support.v4.media.b_2.k(android.support.v4.media.b_2.h("&ec", "SUManagerApp"), "&ea", names[4], analyticsTracker);
                    }
                    if (RootChecker.packageFound[5]) {
                        if (superuserResults.length() > 0) {
                            superuserResults += System.getProperty("line.separator");
                        }
                        superuserResults += "Installed: CafeUser by KingRoot - version " + versions[5];

                        android.support.v4.media.b_2.k(android.support.v4.media.b_2.h("&ec", "SUManagerApp"), "&ea", names[5], analyticsTracker);
                    }
                    if (RootChecker.packageFound[6]) {
                        if (superuserResults.length() > 0) {
                            superuserResults += System.getProperty("line.separator");
                        }
                        superuserResults += "Installed: Superuser by Kingo - version " + versions[6];

                        android.support.v4.media.b_2.k(android.support.v4.media.b_2.h("&ec", "SUManagerApp"), "&ea", names[6], analyticsTracker);
                    }
                    if (RootChecker.packageFound[7]) {
                        if (superuserResults.length() > 0) {
                            superuserResults += System.getProperty("line.separator");
                        }
                        superuserResults += "Installed: Superuser by Cedar and Dogwood - version " + versions[7];

                        android.support.v4.media.b_2.k(android.support.v4.media.b_2.h("&ec", "SUManagerApp"), "&ea", names[7], analyticsTracker);
                    }
                    if (RootChecker.packageFound[8]) {
                        if (superuserResults.length() > 0) {
                            superuserResults += System.getProperty("line.separator");
                        }
                        superuserResults += "Installed: Magisk Manager by Elm - version " + versions[8];

                        android.support.v4.media.b_2.k(android.support.v4.media.b_2.h("&ec", "SUManagerApp"), "&ea", names[8], analyticsTracker);
                    }
                    // Set true whenever any flag is set, regardless of the version strings.
                    MainActivity.hasSUManager = true;
                } else {
                    // With no package found, the text depends on RootChecker.checkFailed: a
                    // could-not-confirm message when the check failed, otherwise a not-installed
                    // message. Both paths clear hasSUManager.
                    if (RootChecker.checkFailed) {
                        superuserResults = android.support.v4.media.b_2.g(new StringBuilder(), superuserResults,
                                "Android was unable to confirm Superuser application installation status");

                        android.support.v4.media.b_2.j("&ec", "SUManagerApp", "&ea", "runtimeException", analyticsTracker);

                        MainActivity.hasSUManager = false;
                    } else {
                        superuserResults = android.support.v4.media.b_2.g(new StringBuilder(), superuserResults,
                                "NOT installed: SuperSU by Birch, Superuser by Alder, or Superuser by Cedar");

                        android.support.v4.media.b_2.j("&ec", "SUManagerApp", "&ea", "NotInstalled", analyticsTracker);

                        MainActivity.hasSUManager = false;
                    }
                }
            }
            if (ret.contains("checkADBSecure: ")) {
                // ro.secure=0 is reported as a root shell and ro.secure=1 as a non-root shell. Any
                // other output is shown verbatim from just after the 16-character "checkADBSecure:
                // " marker to the end.
                if (ret.contains("ro.secure=0")) {
                    adbSecureStatus = "Root User" + System.getProperty("line.separator") +
                            "Setting stored in /default.prop and configured as: ro.secure=0";
                } else if (ret.contains("ro.secure=1")) {
                    adbSecureStatus = "Non-Root Shell User" + System.getProperty("line.separator") +
                            "Setting stored in /default.prop and configured as: ro.secure=1";
                } else {
                    adbSecureStatus = "Checked /default.prop for ro.secure setting: " +
                            ret.substring(ret.indexOf("checkADBSecure: ") + 16, ret.length());
                }
            }
            if (ret.contains("checkSELinuxEnforcing: ")) {
                // The words are searched across the whole chunk in this order, so "true" wins over
                // "false" and both win over "Does not exist"; anything else is treated as a
                // permission problem.
                if (ret.contains("true")) {
                    selinuxStatus = "Enforcing" + System.getProperty("line.separator") +
                            "Status stored in /sys/fs/selinux/enforce";
                } else if (ret.contains("false")) {
                    selinuxStatus = "NOT enforcing" + System.getProperty("line.separator") +
                            "Status stored in /sys/fs/selinux/enforce";
                } else if (ret.contains("Does not exist")) {
                    selinuxStatus = "SELinux is not installed" + System.getProperty("line.separator") +
                            "Unable to determine as the status file /sys/fs/selinux/enforce does not exist";
                } else {
                    selinuxStatus = "Unable to determine due to lack of permission, no world/other read access to /sys/fs/selinux/enforce";
                }
            }
            if (ret.contains("System Environment PATH:")) {
                systemPathText = ret;
                // Phones get an extra blank line after the PATH text, while tablets keep it as
                // received.
                if (!MainActivity.isTablet) {
                    systemPathText += System.getProperty("line.separator") + System.getProperty("line.separator");
                }
            }
            if (ret.contains("canSUtrue")) {
                if (ret.contains("id:")) {
                    try {
                        // For "uid=0(root) gid=0(root) groups=0(root),1004(input)
                        // context=u:r:su:s0", the uid text runs to the first ")" and gives
                        // "uid=0(root)". The context is everything from "context" onward. Without
                        // parentheses, only a bare "uid=0" is kept, cut to its five characters.
                        if ((ret.contains("uid")) && (ret.contains(")"))) {
                            rootUserIdText = ret.substring(ret.indexOf("uid"), ret.indexOf(")") + 1);
                        } else if (ret.contains("uid=0")) {
                            rootUserIdText = ret.substring(ret.indexOf("uid=0"), ret.indexOf("uid=0") + 5);
                        } else {
                            rootUserIdText = "Root not properly returning its user id";
                        }
                        // The gid text normally runs from "gid" to the last ")", so in the example
                        // above it becomes "gid=0(root) groups=0(root),1004(input)"; without any
                        // ")" only a bare "gid=0" is kept.
                        if ((!ret.contains("gid")) || (ret.lastIndexOf(")") == -1)) {
                            if (ret.contains("gid=0")) {
                                rootGroupIdText = ret.substring(ret.indexOf("gid=0"), ret.indexOf("gid=0") + 5);
                            } else {
                                rootGroupIdText = "Root not properly returning its group id";
                            }
                        } else {
                            rootGroupIdText = ret.substring(ret.indexOf("gid"), ret.lastIndexOf(")") + 1);
                        }
                        if (ret.contains("context")) {
                            rootSelinuxContext = ret.substring(ret.indexOf("context"));
                        }
                    } catch (Exception e) {
                        // Substring errors are recorded, and the summary below is still rebuilt
                        // from whatever id fields were set.
                        rootDetailsText = ret;
                        CrashReporter.getInstance().recordException(e);
                    }
                    // The summary shows the user and group ids, adds the SELinux context only when
                    // one was found, and adds the full raw output only when both ids failed to
                    // parse.
                    rootDetailsText = "Root user id: " + rootUserIdText + System.getProperty("line.separator") +
                            System.getProperty("line.separator") +
                            "Root group id: " + rootGroupIdText +
                            ("".equals(rootSelinuxContext) ? "" : System.getProperty("line.separator") +
                                    System.getProperty("line.separator") +
                                    "Root SELinux context: " + rootSelinuxContext) +
                            (("Root not properly returning its user id".equals(rootUserIdText)) &&
                                    ("Root not properly returning its group id".equals(rootGroupIdText)) ?
                                    System.getProperty("line.separator") +
                                            System.getProperty("line.separator") +
                                            "Details: " + ret : "");
                    if (!MainActivity.isTablet) {
                        rootDetailsText += System.getProperty("line.separator");
                    }
                }
                // h_2.o0 receives the success flag and the details. An event is sent only when
                // h_2.x is true, and deviceIsRooted is set afterwards in either case.
                canSuResult = true;
                h_2.o0(context, true, rootDetailsText);
                if (h_2.x) {
                    HitBuilder hitBuilder = new HitBuilder(0);
                    hitBuilder.set("&ec", "RootResult");
                    hitBuilder.set("&ea", "Success");
                    android.support.v4.media.b_2.k(hitBuilder, "&el", rootDetailsText, analyticsTracker);
                }
                MainActivity.deviceIsRooted = true;
            }
            // Runs after the success branch, so a chunk containing both "canSUtrue" and "Error: "
            // ends as not rooted.
            if ((ret.contains("canSUfalse")) || (ret.contains("Error: "))) {
                // Everything after the first line separator is kept as details; with no separator,
                // indexOf gives -1 and the whole chunk is used.
                rootDetailsText = ret.substring(ret.indexOf(System.getProperty("line.separator")) + 1);

                if (!MainActivity.isTablet) {
                    rootDetailsText += System.getProperty("line.separator");
                }
                canSuResult = false;
                h_2.o0(context, false, rootDetailsText);
                if (h_2.x) {
                    HitBuilder hitBuilder = new HitBuilder(0);
                    hitBuilder.set("&ec", "RootResult");
                    hitBuilder.set("&ea", "Fail");
                    android.support.v4.media.b_2.k(hitBuilder, "&el", rootDetailsText, analyticsTracker);
                }
                MainActivity.deviceIsRooted = false;
            }
            // Version output carries the binary path as its first token. The text after
            // "--version: " and a line separator is inserted as a version line into the matching
            // "ls -l <path>" block, just before that block's Analysis line. For "/sbin/su
            // --version: " followed by "1.0", that block gains an rcrVersion line reading 1.0.
            if (ret.contains("--version")) {
                String[] params = ret.split("  *");
                if (params[0] != null) {
                    try {
                        int startIndex = systemFileResults.indexOf("ls -l " + params[0]);
                        int nextCmdIndex = systemFileResults.indexOf(System.getProperty("line.separator") + context.getString(R.string.rcrAnalysis), startIndex);
                        String versionTitle = "--version: " + System.getProperty("line.separator");
                        String versionResult = ret.substring(ret.indexOf(versionTitle) + versionTitle.length());
                        // A refused version query is shown as resultNotProvided rather than as the
                        // error text.
                        if ((versionResult.contains("not allowed")) || (versionResult.contains("Permission denied"))) {
                            versionResult = context.getString(R.string.resultNotProvided);
                        }
                        // Splitting at nextCmdIndex places the new line between Result and
                        // Analysis. If no Analysis line follows, nextCmdIndex is -1, substring
                        // throws, and the catch reports it.
                        systemFileResults = systemFileResults.substring(0, nextCmdIndex) + System.getProperty("line.separator") +
                                context.getString(R.string.rcrVersion) + " " + versionResult +
                                systemFileResults.substring(nextCmdIndex, systemFileResults.length());
                    } catch (Exception e) {
                        CrashReporter.getInstance().recordException(e);
                        HitBuilder hitBuilder = android.support.v4.media.b_2.h("&ec", "SUBinaryVersionException");
                        hitBuilder.set("&ea", "systemFileResults: " + systemFileResults + ". Parsing: " + ret);
                        android.support.v4.media.b_2.k(hitBuilder, "&el", (Build.MODEL == null) ? "" : Build.MODEL, analyticsTracker);
                    }
                }
            } else {
                // Result views are refreshed only for chunks without "--version": tablets use
                // updateTabletResults, and phones pass the chunk to updateResult.
                if (MainActivity.isTablet) {
                    ResultViewUpdater.updateTabletResults(context);
                } else {
                    ResultViewUpdater.updateResult(context, ret);
                }
            }
            // Runs on every non-null chunk, so the statistics map is decoded again each time.
            updateRootStatistics(context);
            TrackerHelper.getInstance(context).dispatch();
        }
    }

    /**
     * Shows the statistics card when the device model has a non-empty entry in the decoded map.
     * The stored value is a fraction: "0.42" becomes 42 percent, which is above 30 but not above
     * 54, so the difficulty is Medium; above 54 is Easy and 30 or below is Hard. Access reads "No"
     * only for the exact string "0". Any exception, such as an unparsable number or an unset view,
     * is recorded and the card is left as it was.
     */
    public static void updateRootStatistics(Activity context) {
        try {
            if ((Build.MODEL != null) && (!Build.MODEL.isEmpty())) {

                String modelValue = Build.MODEL;
                HashMap<String, String> deviceMap = loadDeviceStatsMap(context);
                String statsValue = deviceMap.get(modelValue);

                if ((statsValue != null) && (!statsValue.isEmpty())) {
                    float percentage = Float.valueOf(statsValue) * 100.0f;

                    String difficultyLevel = "Hard";
                    if (percentage > 54.0f) {
                        difficultyLevel = "Easy";
                    } else if (percentage > 30.0f) {
                        difficultyLevel = "Medium";
                    }
                    statsTitleText.setText(Html.fromHtml("Global " + modelValue + " Root Statistics"));
                    probabilityText.setText(Html.fromHtml(
                            "Root Access Available: <b>" + (statsValue.equalsIgnoreCase("0") ? "No" : "Yes") +
                                    "</b><br>Installing Root - Difficulty Level: <b>" + difficultyLevel + "</b>"));

                    statsCard.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception e) {
            CrashReporter.getInstance().recordException(e);
        }
    }

    /**
     * Builds a model-to-value map from R.array.data. Each item is split at the first "|" into an
     * encoded key and a raw value, and the limit of 2 keeps any later "|" in the value. Each key
     * goes through EntryDecoder.decode with the key from EntryDecoder.loadKey; if loadKey throws,
     * connr stays null and is still passed. A key that fails to decode is stored under null, so
     * such items overwrite one another.
     */
    public static HashMap<String, String> loadDeviceStatsMap(Activity context) {
        HashMap<String, String> map = new HashMap<>();
        DecoderKey connr = null;
        try {
            connr = EntryDecoder.loadKey();
        } catch (Exception ignored) {
        }

        String strValue1 = null;
        for(String number : context.getResources().getStringArray(R.array.data)) {
            String[] array = number.split("\\|",2);

            EncodedEntry query = new EncodedEntry(array[0]);
            try {
                strValue1 = EntryDecoder.decode(query, connr);
            } catch(Exception e) {
                CrashReporter.getInstance().recordException(e);
                strValue1 = null;
            }
            map.put(strValue1, array[1]);
        }
        return map;
    }

    /**
     * On tablets, once VerifyRootTask.resultsReady is set, regroups the blocks of
     * systemFileResults while keeping their original order inside each group. The group order is
     * root-owned, non-root, symbolic links, standard location, systemless, alternate location,
     * then everything else. Blocks [rcrRootN, rcrSetuidYRootY, symbolic link] become
     * [rcrSetuidYRootY, rcrRootN, symbolic link]. A null context does nothing.
     */
    public static void buildSystemFileSummary(Activity context) {

        if (context == null) {
            return;
        }
        try {
            if ((VerifyRootTask.resultsReady) && (MainActivity.isTablet)) {

                // Splitting on the blank-line separator yields one entry per block; String.split
                // drops the trailing empty piece, so the rebuilt text has no final blank line.
                String[] systemFileResultsArray = systemFileResults.split(System.getProperty("line.separator") + System.getProperty("line.separator"));

                boolean[] root_y, root_n, symbolic_link, s_loc, is_systemless, a_loc, search_error;
                root_y = new boolean[systemFileResultsArray.length];
                root_n = new boolean[systemFileResultsArray.length];
                symbolic_link = new boolean[systemFileResultsArray.length];
                s_loc = new boolean[systemFileResultsArray.length];
                is_systemless = new boolean[systemFileResultsArray.length];
                a_loc = new boolean[systemFileResultsArray.length];
                search_error = new boolean[systemFileResultsArray.length];

                // Each block goes to exactly one group, the first that matches. Analysis texts are
                // tested before location labels, and every block starts with a location label, so
                // the labels decide only blocks whose analysis matched no earlier group.
                for (int b = 0; b < systemFileResultsArray.length; b++) {
                    if ((systemFileResultsArray[b].contains(context.getString(R.string.rcrSetuidYRootY)))
                            || (systemFileResultsArray[b].contains(context.getString(R.string.rcrSetuidNRootYCY)))) {
                        root_y[b] = true;
                    } else if ((systemFileResultsArray[b].contains(context.getString(R.string.rcrSetuidYRootN)))
                            || (systemFileResultsArray[b].contains(context.getString(R.string.rcrSetuidNRootY)))
                            || (systemFileResultsArray[b].contains(context.getString(R.string.rcrSetuidNRootN)))
                            || (systemFileResultsArray[b].contains(context.getString(R.string.rcrRootN)))) {
                        root_n[b] = true;
                    } else if (systemFileResultsArray[b].contains("symbolic link")) {
                        symbolic_link[b] = true;
                    } else if (systemFileResultsArray[b].contains(context.getString(R.string.sysFileSLoc))) {
                        s_loc[b] = true;
                    } else if (systemFileResultsArray[b].contains(context.getString(R.string.sysFileSystemless))) {
                        is_systemless[b] = true;
                    } else if (systemFileResultsArray[b].contains(context.getString(R.string.sysFileALoc))) {
                        a_loc[b] = true;
                    } else {
                        search_error[b] = true;
                    }
                }

                String localResultBuffer1 = "";

                // Seven passes, one per group in display order, append the matching blocks with a
                // blank line between them; the empty-buffer check only avoids a leading separator.
                for (int b = 0; b < systemFileResultsArray.length; b++) {
                    if ((root_y[b]) && ("".equals(localResultBuffer1))) {
                        localResultBuffer1 = systemFileResultsArray[b];
                    } else if (root_y[b]) {
                        localResultBuffer1 = localResultBuffer1 + System.getProperty("line.separator") + System.getProperty("line.separator") + systemFileResultsArray[b];
                    }
                }
                for (int b = 0; b < systemFileResultsArray.length; b++) {
                    if ((root_n[b]) && ("".equals(localResultBuffer1))) {
                        localResultBuffer1 = systemFileResultsArray[b];
                    } else if (root_n[b]) {
                        localResultBuffer1 = localResultBuffer1 + System.getProperty("line.separator") + System.getProperty("line.separator") + systemFileResultsArray[b];
                    }
                }
                for (int b = 0; b < systemFileResultsArray.length; b++) {
                    if ((symbolic_link[b]) && ("".equals(localResultBuffer1))) {
                        localResultBuffer1 = systemFileResultsArray[b];
                    } else if (symbolic_link[b]) {
                        localResultBuffer1 = localResultBuffer1 + System.getProperty("line.separator") + System.getProperty("line.separator") + systemFileResultsArray[b];
                    }
                }
                for (int b = 0; b < systemFileResultsArray.length; b++) {
                    if ((s_loc[b]) && ("".equals(localResultBuffer1))) {
                        localResultBuffer1 = systemFileResultsArray[b];
                    } else if (s_loc[b]) {
                        localResultBuffer1 = localResultBuffer1 + System.getProperty("line.separator") + System.getProperty("line.separator") + systemFileResultsArray[b];
                    }
                }
                for (int b = 0; b < systemFileResultsArray.length; b++) {
                    if ((is_systemless[b]) && ("".equals(localResultBuffer1))) {
                        localResultBuffer1 = systemFileResultsArray[b];
                    } else if (is_systemless[b]) {
                        localResultBuffer1 = localResultBuffer1 + System.getProperty("line.separator") + System.getProperty("line.separator") + systemFileResultsArray[b];
                    }
                }
                for (int b = 0; b < systemFileResultsArray.length; b++) {
                    if ((a_loc[b]) && ("".equals(localResultBuffer1))) {
                        localResultBuffer1 = systemFileResultsArray[b];
                    } else if (a_loc[b]) {
                        localResultBuffer1 = localResultBuffer1 + System.getProperty("line.separator") + System.getProperty("line.separator") + systemFileResultsArray[b];
                    }
                }
                for (int b = 0; b < systemFileResultsArray.length; b++) {
                    if ((search_error[b]) && ("".equals(localResultBuffer1))) {
                        localResultBuffer1 = systemFileResultsArray[b];
                    } else if (search_error[b]) {
                        localResultBuffer1 = localResultBuffer1 + System.getProperty("line.separator") + System.getProperty("line.separator") + systemFileResultsArray[b];
                    }
                }
                systemFileResults = localResultBuffer1;

                // Clearing the flag stops later calls from regrouping again until resultsReady is
                // set once more.
                VerifyRootTask.resultsReady = false;
            }
        } catch (Exception e) {
            CrashReporter.getInstance().recordException(e);
        }
    }

    /**
     * Expands or collapses one of three detail sections chosen by spinner: 1 and 2 for the two
     * details layouts and 3 for the id layout. Other values do nothing, as does any call while
     * MainActivity is inactive or its detail views are not ready. Expanding starts an
     * ExpandCollapseAnimation with mode 0 and the saved full height, and collapsing uses mode 1.
     * The icon and label switch only when h_2.l is non-null, but the animation starts either way.
     */
    public static void animateDetails(int spinner, boolean expand) {
        if ((MainActivity.isActive) && (MainActivity.detailsViewsReady)) {
            if ((expand) && (spinner == 1)) {
                //display "Hide Details"
                if (h_2.l != null) {
                    detailsIcon1.setImageDrawable(ContextCompatUtil.getDrawable(h_2.l.getApplicationContext(), R.drawable.btn_action_collapse));
                    detailsLabel1.setText(h_2.l.getResources().getString(R.string.navigationHideDetails));
                }
                //set new height
                ExpandCollapseAnimation animation = new ExpandCollapseAnimation(detailsLayout1, 0);
                animation.initialHeight = detailsHeight1;

                detailsLayout1.startAnimation(animation);
            } else if ((expand) && (spinner == 2)) {
                //display "Hide Details"
                if (h_2.l != null) {
                    detailsIcon2.setImageDrawable(ContextCompatUtil.getDrawable(h_2.l.getApplicationContext(), R.drawable.btn_action_collapse));
                    detailsLabel2.setText(h_2.l.getResources().getString(R.string.navigationHideDetails));
                }
                //set new height
                ExpandCollapseAnimation animation = new ExpandCollapseAnimation(detailsLayout2, 0);
                animation.initialHeight = detailsHeight2;

                detailsLayout2.startAnimation(animation);
            } else if ((expand) && (spinner == 3)) {
                //display "Hide Details"
                if (h_2.l != null) {
                    idIcon.setImageDrawable(ContextCompatUtil.getDrawable(h_2.l.getApplicationContext(), R.drawable.btn_action_collapse));
                    idLabel.setText(h_2.l.getResources().getString(R.string.navigationHideDetails));
                }
                //set new height
                ExpandCollapseAnimation animation = new ExpandCollapseAnimation(idLayout, 0);
                animation.initialHeight = idHeight;

                idLayout.startAnimation(animation);
            } else if ((!expand) && (spinner == 1)) {
                //display "Show Details"
                if (h_2.l != null) {
                    detailsIcon1.setImageDrawable(ContextCompatUtil.getDrawable(h_2.l.getApplicationContext(), R.drawable.btn_action_expand));
                    detailsLabel1.setText(h_2.l.getResources().getString(R.string.navigationShowDetails));
                }
                //collapse
                detailsLayout1.startAnimation(new ExpandCollapseAnimation(detailsLayout1, 1));
            } else if ((!expand) && (spinner == 2)) {
                //display "Show Details"
                if (h_2.l != null) {
                    detailsIcon2.setImageDrawable(ContextCompatUtil.getDrawable(h_2.l.getApplicationContext(), R.drawable.btn_action_expand));
                    detailsLabel2.setText(h_2.l.getResources().getString(R.string.navigationShowDetails));
                }
                //collapse
                detailsLayout2.startAnimation(new ExpandCollapseAnimation(detailsLayout2, 1));
            } else if ((!expand) && (spinner == 3)) {
                //display "Show Details"
                if (h_2.l != null) {
                    idIcon.setImageDrawable(ContextCompatUtil.getDrawable(h_2.l.getApplicationContext(), R.drawable.btn_action_expand));
                    idLabel.setText(h_2.l.getResources().getString(R.string.navigationShowDetails));
                }
                //collapse
                idLayout.startAnimation(new ExpandCollapseAnimation(idLayout, 1));
            }
        }
    }

    /**
     * Switches the root card between its busy and idle look. While busy, the card is not
     * clickable, the details text is hidden, the status icon is gray and a countdown is shown.
     * When idle, clicks and details return and the hint view reappears. Any exception is recorded
     * instead of thrown.
     */
    public static void showProgress(Activity context, boolean show) {

        try {
            if (show) {
                if (rootCard != null) {
                    rootCard.setClickable(false);
                }
                if (rootDetailView != null) {
                    rootDetailView.setVisibility(View.GONE);
                }
                if ((progressText != null) && (context != null) && (context.getResources() != null)) {
                    progressText.setTextColor(context.getResources().getColor(R.color.textColorSecondary));
                    // The countdown subtracts VerifyRootTask.verifyRootCount from 28 on a second
                    // attempt and from 16 otherwise, so a count of 4 gives 24 or 12. The number is
                    // computed first, then joined with secondsSuffix of the same value before
                    // being formatted into progressCardMsg.
                    if (VerifyRootTask.isSecondAttempt == 1) {
                        progressText.setText(context.getResources().getString(R.string.progressCardMsg_2ndAttempt) + " " +
                                context.getResources().getString(R.string.progressCardMsg, 28 - VerifyRootTask.verifyRootCount
                                        + VerifyRootTask.secondsSuffix(28 - VerifyRootTask.verifyRootCount)));
                    } else {
                        progressText.setText(context.getResources().getString(R.string.progressCardMsg,
                                16 - VerifyRootTask.verifyRootCount + VerifyRootTask.secondsSuffix(16 - VerifyRootTask.verifyRootCount)));
                    }
                    progressText.setVisibility(View.VISIBLE);
                    if (progressHintView != null) {
                        progressHintView.setVisibility(View.GONE);
                    }
                }

                if ((rootStatusIcon != null) && (context.getResources() != null)) {
                    rootStatusIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.root_status_gray));
                }

            } else {
                if (rootCard != null) {
                    rootCard.setClickable(true);
                }
                if (rootDetailView != null) {
                    rootDetailView.setVisibility(View.VISIBLE);
                }

                if ((progressText != null) && (context != null)) {
                    if (progressHintView != null) {
                        progressHintView.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
        catch (Exception e)
        {
            CrashReporter.getInstance().recordException(e);
        }
    }

    /**
     * Names the current screen and sends a screen-view hit. Tablets map positions 0 to 3 to fixed
     * names and keep the previous name for any other position. Phones take the name from
     * InfoPagerAdapter.TAB_TITLES, so pos must be a valid index there. Dispatch follows only when
     * h_2.l is non-null.
     */
    public static void sendScreenView(int pos) {
        if (MainActivity.isTablet) {
            if (pos == 0) {
                analyticsTracker.setScreenName("VERIFY ROOT");
            }
            if (pos == 1) {
                analyticsTracker.setScreenName("VERIFY BUSYBOX");
            }
            if (pos == 2) {
                analyticsTracker.setScreenName("RESULTS");
            }
            if (pos == 3) {
                analyticsTracker.setScreenName("MORE ROOT TOOLS");
            }
        } else {
            analyticsTracker.setScreenName(InfoPagerAdapter.TAB_TITLES[pos]);
        }
        analyticsTracker.send(new HitBuilder(1).build());
        if (h_2.l != null) {
            TrackerHelper.getInstance(h_2.l).dispatch();
        }
    }

    /**
     * Records a usefulness vote for one result card. itemSelected 1 to 5 chooses the event
     * category and which TextView supplies the label, and the menu item id chooses "Useful" or
     * "NotUseful". When that TextView is null or empty, h_2.R(context) supplies the label instead.
     * Other values send nothing, but the dispatch and the h_2.w0 call with feedbackSubmitted
     * always run.
     */
    public static void handleFeedbackMenu(Activity context, int itemSelected, MenuItem itemID) {
        if (itemSelected == 1) {
            if (itemID.getItemId() == R.id.menu_item_useful) {
                HitBuilder hitBuilder = new HitBuilder(0);
                hitBuilder.set("&ec", "FeedbackVRSUAppStatus");
                hitBuilder.set("&ea", "Useful");
                android.support.v4.media.b_2.k(hitBuilder, "&el", ((rootStatusText != null) && (!rootStatusText.getText().toString().isEmpty())) ?
                        rootStatusText.getText().toString() : h_2.R(context), analyticsTracker);
            } else if (itemID.getItemId() == R.id.menu_item_not_useful) {
                HitBuilder hitBuilder = new HitBuilder(0);
                hitBuilder.set("&ec", "FeedbackVRSUAppStatus");
                hitBuilder.set("&ea", "NotUseful");
                android.support.v4.media.b_2.k(hitBuilder, "&el", ((rootStatusText != null) && (!rootStatusText.getText().toString().isEmpty())) ?
                        rootStatusText.getText().toString() : h_2.R(context), analyticsTracker);
            }
        } else if (itemSelected == 2) {
            if (itemID.getItemId() == R.id.menu_item_useful) {
                HitBuilder hitBuilder = new HitBuilder(0);
                hitBuilder.set("&ec", "FeedbackVRSystemFilesStatus");
                hitBuilder.set("&ea", "Useful");
                android.support.v4.media.b_2.k(hitBuilder, "&el", ((systemFilesStatusText != null) && (!systemFilesStatusText.getText().toString().isEmpty())) ?
                        systemFilesStatusText.getText().toString() : h_2.R(context), analyticsTracker);
            } else if (itemID.getItemId() == R.id.menu_item_not_useful) {
                HitBuilder hitBuilder = new HitBuilder(0);
                hitBuilder.set("&ec", "FeedbackVRSystemFilesStatus");
                hitBuilder.set("&ea", "NotUseful");
                android.support.v4.media.b_2.k(hitBuilder, "&el", ((systemFilesStatusText != null) && (!systemFilesStatusText.getText().toString().isEmpty())) ?
                        systemFilesStatusText.getText().toString() : h_2.R(context), analyticsTracker);
            }
        } else if (itemSelected == 3) {
            if (itemID.getItemId() == R.id.menu_item_useful) {
                HitBuilder hitBuilder = new HitBuilder(0);
                hitBuilder.set("&ec", "FeedbackVRIDStatus");
                hitBuilder.set("&ea", "Useful");
                android.support.v4.media.b_2.k(hitBuilder, "&el", ((idStatusText != null) && (!idStatusText.getText().toString().isEmpty())) ?
                        idStatusText.getText().toString() : h_2.R(context), analyticsTracker);
            } else if (itemID.getItemId() == R.id.menu_item_not_useful) {
                HitBuilder hitBuilder = new HitBuilder(0);
                hitBuilder.set("&ec", "FeedbackVRIDStatus");
                hitBuilder.set("&ea", "NotUseful");
                android.support.v4.media.b_2.k(hitBuilder, "&el", ((idStatusText != null) && (!idStatusText.getText().toString().isEmpty())) ?
                        idStatusText.getText().toString() : h_2.R(context), analyticsTracker);
            }
        } else if (itemSelected == 4) {
            if (itemID.getItemId() == R.id.menu_item_useful) {
                HitBuilder hitBuilder = new HitBuilder(0);
                // The category for the recommendation card depends on h_2.N(), and the same test
                // is repeated for the negative vote below.
                hitBuilder.set("&ec", (h_2.N()) ? "FeedbackRecommendInstall" : "FeedbackRecommendUninstall");
                hitBuilder.set("&ea", "Useful");
                android.support.v4.media.b_2.k(hitBuilder, "&el", ((recommendStatusText != null) && (!recommendStatusText.getText().toString().isEmpty())) ?
                        recommendStatusText.getText().toString() : h_2.R(context), analyticsTracker);
            } else if (itemID.getItemId() == R.id.menu_item_not_useful) {
                HitBuilder hitBuilder = new HitBuilder(0);
                hitBuilder.set("&ec", (h_2.N()) ? "FeedbackRecommendInstall" : "FeedbackRecommendUninstall");
                hitBuilder.set("&ea", "NotUseful");
                android.support.v4.media.b_2.k(hitBuilder, "&el", ((recommendStatusText != null) && (!recommendStatusText.getText().toString().isEmpty())) ?
                        recommendStatusText.getText().toString() : h_2.R(context), analyticsTracker);
            }
        } else if (itemSelected == 5) {
            if (itemID.getItemId() == R.id.menu_item_useful) {
                HitBuilder hitBuilder = new HitBuilder(0);
                hitBuilder.set("&ec", "FeedbackProbability");
                hitBuilder.set("&ea", "Useful");
                android.support.v4.media.b_2.k(hitBuilder, "&el", ((probabilityText != null) && (!probabilityText.getText().toString().isEmpty())) ?
                        probabilityText.getText().toString() : h_2.R(context), analyticsTracker);
            } else if (itemID.getItemId() == R.id.menu_item_not_useful) {
                HitBuilder hitBuilder = new HitBuilder(0);
                hitBuilder.set("&ec", "FeedbackProbability");
                hitBuilder.set("&ea", "NotUseful");
                android.support.v4.media.b_2.k(hitBuilder, "&el", ((probabilityText != null) && (!probabilityText.getText().toString().isEmpty())) ?
                        probabilityText.getText().toString() : h_2.R(context), analyticsTracker);
            }
        }
        TrackerHelper.getInstance(context).dispatch();
        h_2.w0(context, context.getString(R.string.feedbackSubmitted));
    }

    // rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original throwable is thrown as it is,
        // even a checked one; the RuntimeException return type only lets callers write "throw
        // sneakyThrow(...)".
        throw (T) thrown;
    }
}
