/*
 * Reports license check outcomes to analytics and records them in the shared LicenseState and in
 * the verification cards of a stored Activity. The companion holds that Activity statically. Each
 * report method returns early if the Activity is finishing. Otherwise it sends two hits built from
 * event category, action and label keys, dispatches them through TrackerHelper, and then updates
 * LicenseState and posts UI runnables. handleLicenseResult splits on response code 0x203 and,
 * after either branch, calls AppUtils.finishLicenseCheck. The instance methods answer several
 * callback interfaces with fixed values or log lines, and parseSettings reuses createRetryPolicy.
 */
package app.licensecheck

import android.app.Activity
import android.support.v4.media.session.ActivityLabels
import android.util.Log
import android.widget.LinearLayout
import analytics.HitBuilder
import analytics.TrackerHelper
import androidx.cardview.widget.CardView
import app.license.LicenseCardRunnable
import app.license.LicenseState
import apputil.AppUtils
import com.solmeno.rootcheckp.R
import crash.CrashReporter
import inject.ValueProvider
import java.io.Serializable
import kotlinx.coroutines.scheduling.SessionLimits
import migration.MigrationApi
import migration.MigrationStep
import org.json.JSONObject
import profile.InstallResultCallback
import settings.CrashSettings
import settings.FeatureFlags
import settings.SettingsTransform
import tasks.PendingTask
import tasks.TaskContinuation
import time.TimeProvider
import uitask.LayoutRunnable

class LicenseChecker : TaskContinuation, ValueProvider<String>, SettingsTransform, InstallResultCallback {
    companion object {
        var instance: LicenseChecker? = null
        var fallbackInstance: LicenseChecker? = null
        /**
         * Must be set before the report methods run: while it is null, hits still go out with an
         * empty label, but nothing is dispatched, no view is updated and the check is not
         * finished.
         */
        var activity: Activity? = null

        fun updateVerificationViews() {
            try {
                activity?.let { activity ->
                    val lnlayout1 = activity.findViewById<LinearLayout>(R.id.verifyRootlinLayout)
                    val lnlayout2 = activity.findViewById<LinearLayout>(R.id.verifyBusyBoxlinLayout)

                    // A card is refreshed only if the layout exists, holds a child with this
                    // literal id and that child is visible; the runnable gets index 0 here and 1
                    // for the second layout.
                    if (lnlayout1?.findViewById<CardView>(101)?.visibility == android.view.View.VISIBLE) {
                        // Posted through runOnUiThread so the view change runs on the UI thread
                        // even when the caller is on another thread.
                        activity.runOnUiThread(LicenseCardRunnable(lnlayout1, 0))
                    }

                    if (lnlayout2?.findViewById<CardView>(102)?.visibility == android.view.View.VISIBLE) {
                        activity.runOnUiThread(LicenseCardRunnable(lnlayout2, 1))
                    }
                }
            } catch (e: Exception) {
                // Any Exception is reported and swallowed, so callers never see a failure from
                // this refresh.
                CrashReporter.get().report(e)
            }
        }

        fun reportLicensed(responseCode: Int) {
            activity?.let {
                // Because let is inline, this return leaves reportLicensed itself, not just the
                // lambda, so a finishing Activity gets no hits and no state change.
                if (it.isFinishing) return
            }

            try {
                // Two hits go out per outcome: a summary hit with action Y and a LicensedDetails
                // hit whose action is the raw response code, so code 0 gives action "0".
                AppUtils.tracker.send(
                    HitBuilder(0).apply {
                        set("&ec", "Licensed")
                        set("&ea", "Y")
                        set("&el", activity?.let { ActivityLabels.labelFor(it) } ?: "")
                    }.build()
                )
                AppUtils.tracker.send(
                    HitBuilder(0).apply {
                        set("&ec", "LicensedDetails")
                        set("&ea", responseCode.toString())
                        set("&el", activity?.let { ActivityLabels.labelFor(it) } ?: "")
                    }.build()
                )
                activity?.let { a ->
                    TrackerHelper.of(a).dispatch()
                }

                // Set only after both hits are sent; if sending throws, the catch skips this line
                // and LicenseState keeps its earlier value.
                LicenseState.lastError = "Y"
                updateVerificationViews()
            } catch (e: Exception) {
                CrashReporter.get().report(e)
            }
        }

        fun reportLicenseError(responseCode: Int) {
            activity?.let {
                if(it.isFinishing) return
            }

            try {
                AppUtils.tracker.send(
                    HitBuilder(0).apply {
                        set("&ec", "LicensedError")
                        set("&ea", responseCode.toString())
                        set("&el", activity?.let { ActivityLabels.labelFor(it) } ?: "")
                    }.build())
                AppUtils.tracker.send(
                    HitBuilder(0).apply {
                        set("&ec", "LicensedDetails")
                        set("&ea", responseCode.toString())
                        set("&el", activity?.let { ActivityLabels.labelFor(it) } ?: "")
                    }.build())
                // Unlike the other outcomes, this path touches no LicenseState field and no view;
                // it only sends and dispatches analytics.
                activity?.let { a ->
                    TrackerHelper.of(a).dispatch()
                }
            } catch (e: Exception) {
                CrashReporter.get().report(e)
            }
        }

        fun handleLicenseResult(responseCode: Int) {
            activity?.let {
                if (it.isFinishing) return
            }

            // 0x203 is handled on its own path, tracked as LicensedRetry and stored as "R"; every
            // other code is tracked as Licensed with action N.
            if (responseCode == 0x203) {
                try {
                    AppUtils.tracker.send(
                        HitBuilder(0).apply {
                            set("&ec", "LicensedRetry")
                            set("&ea", responseCode.toString())
                            set("&el", activity?.let { ActivityLabels.labelFor(it) } ?: "")
                        }.build())
                    AppUtils.tracker.send(
                        HitBuilder(0).apply {
                            set("&ec", "LicensedDetails")
                            set("&ea", responseCode.toString())
                            set("&el", activity?.let { ActivityLabels.labelFor(it) } ?: "")
                        }.build())
                    activity?.let { a ->
                        TrackerHelper.of(a).dispatch()
                    }

                    LicenseState.lastError = "R"
                    updateVerificationViews()
                } catch (e: Exception) {
                    CrashReporter.get().report(e)
                }
            } else {
                try {
                    AppUtils.tracker.send(
                        HitBuilder(0).apply {
                            set("&ec", "Licensed")
                            set("&ea", "N")
                            set("&el", activity?.let { ActivityLabels.labelFor(it) } ?: "")
                        }.build())
                    AppUtils.tracker.send(
                        HitBuilder(0).apply {
                            set("&ec", "LicensedDetails")
                            set("&ea", responseCode.toString())
                            set("&el", activity?.let { ActivityLabels.labelFor(it) } ?: "")
                        }.build())
                    activity?.let { a ->
                        TrackerHelper.of(a).dispatch()
                    }

                    LicenseState.lastError = "N"
                    // Stores the raw code as text next to the "N" flag, so code 291 becomes "291".
                    LicenseState.lastMessage = responseCode.toString()

                    activity?.let { a ->
                        val lnlayout1 = a.findViewById<LinearLayout>(R.id.verifyRootlinLayout)
                        val lnlayout2 = a.findViewById<LinearLayout>(R.id.verifyBusyBoxlinLayout)

                        // Instead of refreshing only the visible cards, this passes both layouts,
                        // either of which may be null if not found, to one LayoutRunnable with
                        // argument 6.
                        a.runOnUiThread(LayoutRunnable(lnlayout1, 6, lnlayout2))
                    }
                } catch (e: Exception) {
                    CrashReporter.get().report(e)
                }
            }
            // Runs after either branch in its own try, so an exception inside a branch still lets
            // the check finish.
            try {
                activity?.let { AppUtils.finishLicenseCheck(it) }
            } catch (err: Exception) {
                CrashReporter.get().report(err)
            }
        }

        suspend fun runMigrations(migrations: List<*>, api: MigrationApi) {
            val cleanUps = ArrayList<suspend () -> Unit>()
            // The step receives the still-empty cleanUps list; the cleanups it holds once update
            // returns run below in list order, and if update throws, none of them run.
            api.update(MigrationStep(migrations, cleanUps, null))

            // Every cleanup runs; the first failure is thrown with the later ones suppressed
            var cleanUpFailure: Throwable? = null
            for (cleanUp in cleanUps) {
                try {
                    cleanUp()
                } catch (e: Throwable) {
                    val firstFailure = cleanUpFailure
                    if (firstFailure == null) {
                        cleanUpFailure = e
                    } else {
                        firstFailure.addSuppressed(e)
                    }
                }
            }

            // Nothing is thrown when the list is empty or every cleanup succeeded.
            cleanUpFailure?.let {
                throw it
            }
        }

        /**
         * The expiry comes from System.currentTimeMillis and every other argument is a constant,
         * so two calls differ only in that timestamp; a call at 1,000,000 ms yields 4,600,000 ms.
         */
        fun createRetryPolicy(timeProvider: TimeProvider): CrashSettings {
            val sessionLimits = SessionLimits(8)
            val featureFlags = FeatureFlags(true, false, false)
            return CrashSettings(
                System.currentTimeMillis() + 3600000, // one hour from now
                sessionLimits,
                featureFlags,
                10.0,
                1.2,
                60
            )
        }
    }

    override fun onResult(resultCode: Int, message: Serializable?) {
        // Codes map to fixed names; 9 and any other unlisted code give an empty log message.
        val logMessage = when (resultCode) {
            1 -> "RESULT_INSTALL_SUCCESS"
            2 -> "RESULT_ALREADY_INSTALLED"
            3 -> "RESULT_UNSUPPORTED_ART_VERSION"
            4 -> "RESULT_NOT_WRITABLE"
            5 -> "RESULT_DESIRED_FORMAT_UNSUPPORTED"
            6 -> "RESULT_BASELINE_PROFILE_NOT_FOUND"
            7 -> "RESULT_IO_EXCEPTION"
            8 -> "RESULT_PARSE_EXCEPTION"
            10 -> "RESULT_INSTALL_SKIP_FILE_SUCCESS"
            11 -> "RESULT_DELETE_SKIP_FILE_SUCCESS"
            else -> ""
        }

        when (resultCode) {
            // Only codes 6, 7 and 8 are logged as errors, with message attached as the Throwable;
            // all other codes, unknown ones included, are logged at debug level.
            6, 7, 8 -> Log.e("ProfileInstaller", logMessage, message as Throwable?)
            else -> Log.d("ProfileInstaller", logMessage)
        }
    }

    override fun parseSettings(timeProvider: TimeProvider, message: JSONObject): CrashSettings {
        // Returns the same policy as createRetryPolicy whatever the JSON holds, fresh except for
        // the timestamp.
        return createRetryPolicy(timeProvider)
    }

    override fun onDiagnostic() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED")
    }

    override fun get(): String {
        return "com.google.android.datatransport.events"
    }

    override fun onComplete(task: PendingTask): Any? {
        // Completes with null for every task.
        return null
    }
}
