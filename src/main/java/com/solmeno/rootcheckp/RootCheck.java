/*
 * Runs root and BusyBox checks on the device and shows the results in a three-page ViewPager.
 * onCreate reads the saved disclaimer state. It then either shows the disclaimer dialog or starts
 * analytics, the version lookup and the model label, and outside startGAEandBugSense the
 * disclaimerAccepted flag gates every analytics event. A root check launches several AsyncTasks,
 * and each one's onPostExecute passes its result string to parseRootResult, which recognises it by
 * marker text, stores it in shared string fields and rebuilds the whole detail text. A BusyBox
 * check runs one task whose output parseBusyBoxResult cuts apart by section labels, and configView
 * caches the result TextViews when the adapter inflates those pages.
 */
package com.solmeno.rootcheckp;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Layout;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bugsense.trace.BugSenseHandler;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.GAServiceManager;
import com.google.analytics.tracking.android.MapBuilder;
import com.google.analytics.tracking.android.Tracker;
import com.viewpagerindicator.TitlePageIndicator;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.List;
import java.util.Map;

/**
 * State is shared through fields. The check tasks write them from onPostExecute on the UI thread,
 * except versionOfSuperUserPackage and versionOfSuperSuPackage, which are set inside
 * doInBackground and read later by parseRootResult.
 */
public class RootCheck extends Activity {
	
	// Logcat Tag
	private static final String LOG_TAG = "RootCheckPro";
	
    /**
     * Same numeric values as View.GONE and View.VISIBLE in the Android SDK.
     */
    static final int GONE = 8;
    static final int VISIBLE = 0;

	static final int RESULT_NOCHECK = 0;
	static final int RESULT_ROOTFAIL = 1;
	static final int RESULT_ROOTSUCCESS = 2;
	static final int RESULT_BUSYBOXFAIL = 3;
	static final int RESULT_BUSYBOXSUCCESS = 4;

	static final int ADVANCED_ROOT_CHECK = 0;
    static final int ADVANCED_BUSYBOX_CHECK = 1;

	/**
	 * Numeric values match View.GONE, View.VISIBLE and View.INVISIBLE.
	 */
	static final int VISIBILITY_GONE = 8;
	static final int VISIBILITY_VISIBLE = 0;
	static final int VISIBILITY_INVISIBLE = 4;

    /**
     * Page positions in the ViewPager. They index MyPagerAdapter.titles, pick the layout in
     * instantiateItem and pick the setup branch in configView, so all three must stay in step with
     * these numbers.
     */
    static final int VP_CREDITS = 0;
    static final int VP_ROOT = 1;
    static final int VP_BUSYBOX = 2;

    // Dialogs IDs
    static final int DIALOG_DISCLAIMER_ID = 0;
    /**
     * Passed to showDialog and mapped to a concrete dialog in onCreateDialog.
     */
    static final int DIALOG_ABOUT_ID = 1;

    /**
     * Filled by setUpLocalVersion from this app's versionCode and compared with
     * whatsNewlastVersion in startUpActivities to decide whether the What's New dialog appears.
     */
    private long currentAppVersionCode;
    private String currentAppVersion;
    
    private MyPagerAdapter mpAdapter;
    private ViewPager myPager;
    private TitlePageIndicator indicator;
    
	/**
	 * Cached by configView when the VP_ROOT page is inflated; parseRootResult, determineDevice and
	 * rootFailLinks write the headline result here.
	 */
	private TextView textVRootResults;

	/**
	 * Text fragments of the root report. setUpLocalRootVariables empties them before each check,
	 * parseRootResult fills them as task results arrive, and the detail view is rebuilt from all
	 * of them after every result.
	 */
	private String rootSuperUserPackageResults;
	private String rootSuperSUPackageResults;
	private String adbRoSecureState;
	private String systemEnvPath;
	private String rootUID;
	private String rootGID;
	private String rootidResults;
	private String rootResults;
	/**
	 * Unlike the other fragments this one grows: each ls -l result appends a block, so it holds
	 * one block per su location checked in the current run.
	 */
	private String systemFileResults;
	private TextView textVDetailedRootResults;
	private TextView textVDetailedRootResultsLabel;
	
	/**
	 * Set from a background thread by the package-check tasks when the package reports a
	 * versionName, then read on the UI thread in parseRootResult.
	 */
	private String versionOfSuperUserPackage;
	private String versionOfSuperSuPackage;
	
	private TextView textVBusyBoxResults;
	private TextView textVDetailedBusyBoxResults;
	private TextView textVDetailedBusyBoxResultsLabel;

	/**
	 * Gates the verbose Log.d output throughout the class; with false those debug lines are
	 * skipped.
	 */
	public static boolean showDebug = false;

    private TextView finalResults;

    /**
     * Entries are either init file names, tested as files directly under the filesystem root, or
     * model strings compared with Build.MODEL. rootFailLinks picks a link by position in this
     * array, so inserting or reordering entries changes which link each device gets.
     */
    private String[] rootFailSupportedDevices = { "init.SCH-R880.rc", "init.SPH-M900.rc", "init.SPH-M910.rc", "init.SPH-M920.rc", "init.supersonic.rc", "init.speedy.rc", "init.smdkc110.rc", "init.mecha.rc", "init.heroc.rc", "GT-I9100", "HTC Wildfire", "HTC Desire", "Desire HD", "DROIDX", "DROID X2", "Nexus S", "Nexus S 4G", "init.shooter.rc", "init.pyramid.rc", "A500", "X10i", "MB860", "LG-P999", "E15i", "GT-S5830", "GT-S5570", "MB525", "LG-P500", "U20i", "MB855", "SPH-M820-BST", "DROID BIONIC", "HTC Sensation Z710e", "Z710", "SCH-I500", "GT540", "LS670", "LG-P500h", "HTC Glacier", "Nexus One", "Transformer TF101", "Kindle Fire", "LG-MS910", "A100", "GT-I9000", "DROID RAZR", "GT-N7000", "LT18i" };
	
	private static final String PREF_ADVANCED_MODE = "advancedMode";
	private static final String PREF_WHATS_NEW_LAST_VERSION = "whats_new_last_version";
	
	/**
	 * disclaimerAccepted decides whether analytics events are sent; disclaimerDisplayed records
	 * that the user has answered the dialog at least once. Both are persisted through editor under
	 * literal keys.
	 */
	public boolean disclaimerAccepted;
	public boolean disclaimerDisplayed;
	public boolean advancedMode;
    /**
     * Version code stored when the What's New dialog was last confirmed; reads as 0 when it was
     * never stored.
     */
    private long whatsNewlastVersion;
	
	public static final String PREFS_NAME = "PrefFile";
	/**
	 * Both are set in onCreate before any dialog button can use the editor to persist choices.
	 */
	private SharedPreferences settings = null;
	private SharedPreferences.Editor editor = null;
	
	/**
	 * Runs the shell commands for MyTask and BusyBoxCheckAST, including the busybox probe.
	 */
	CoreTask coretask = new CoreTask();

	/**
	 * mTask keeps the last MyTask started and mTask3 the last of the other tasks. Each is reset to
	 * null in its task's onPostExecute, and earlier tasks started in the same check are no longer
	 * referenced.
	 */
	MyTask mTask = null;
	MyTask mTask2 = null;
	AsyncTask mTask3 = null;

	/**
	 * The package-check tasks report their result as one of these names with installed or not
	 * installed appended, and parseRootResult matches those exact whole strings.
	 */
	private static final String nameOfSuperUserPackage = "com.noshufou.android.su";
	private static final String nameOfSuperSUPackage = "eu.chainfire.supersu";
	private static final String nameOfSuperSUProPackage = "eu.chainfire.supersu.pro";
	/**
	 * Gate the share buttons; each is set to true by its check launcher.
	 */
	private boolean rootCheckComplete;
	private boolean busyboxCheckComplete;

	// Google Analytics vars
    private static String GAE_APP_VERSION = "LocalAppVersion";
    private static String GAE_BUILD_DEVICE = "BuildDevice";
    private static String GAE_BUILD_PRODUCT = "BuildProduct";
    private static String GAE_BUILD_MODEL = "BuildModel";
    private static String GAE_BUILD_VERSION_RELEASE = "BuildVersionRelease";
    private static String GAE_BUILD_VERSION_SDK = "BuildVersionSDK";
    private static String GAE_ROOT_FAIL_LINK = "RootFailLinkProvided";
    private static String GAE_ROOT_FAIL_NOLINK = "RootFailLinkNotProvided";
    private static String GAE_BUTTON_CLICKED = "ButtonClicked";
    private static String GAE_SUPPORT_FIG = "FIGSupport";
    private static String GAE_RC_ANALYSIS_EXCEPTION = "RootCheckAnalysisException";
    private static String GAE_RC_ANALYSIS_EXCEPTION_FIELD4 = "RootCheckAnalysisExceptionField4";
    private static String GAE_ROOT_RESULT = "RootResult";
    private static String GAE_BUSYBOX_RESULT = "BusyBoxResult";
    private static String GAE_DISCLAIMER = "DisclaimerDialog";
    private static String GAE_TEXT_VIEW_PRESSED = "TextViewPressed";


    /**
     * Null until startGAEandBugSense runs. The other sends are guarded by disclaimerAccepted,
     * which becomes true only on paths that go on to call startGAEandBugSense.
     */
    Tracker v3Tracker;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		//Initializes the layout XML file to be the home screen
		setContentView(R.layout.home);
       
        // Needs setContentView first because it looks up the pager and indicator in the home
        // layout. It also wires the page-change listener, whose sends stay off until acceptance.
        setUpViewPager();

       // Restore preferences
       settings = getSharedPreferences(PREFS_NAME, 0);
       editor = settings.edit();

       // Determine if disclaimer has been accepted, disagreed or has not been seen
       disclaimerDisplayed = settings.getBoolean("disclaimerDisplayed", false);
       disclaimerAccepted = settings.getBoolean("disclaimerAccepted", false);
       // advancedMode defaults to true when the preference has never been written.
       advancedMode = settings.getBoolean(PREF_ADVANCED_MODE, true);

       // Defaults to 0, so on a first run any real version code is larger and the What's New
       // dialog appears.
       whatsNewlastVersion = settings.getLong(PREF_WHATS_NEW_LAST_VERSION, 0);
       
       // The dialog appears only when neither flag is set; its buttons then run the startup that
       // the else branch runs directly.
       if ((disclaimerDisplayed == false) && (disclaimerAccepted == false)) {
    	   showDialog(DIALOG_DISCLAIMER_ID);
       } else {
    	   startUpActivities();
       }

	}
	
	/**
	 * Order matters. startGAEandBugSense assigns v3Tracker before setUpLocalVersion may send the
	 * version event, and setUpLocalVersion sets currentAppVersionCode before the comparison below.
	 */
	private void startUpActivities() {
		startGAEandBugSense();
		setUpLocalVersion();
		setUpBuildModelDisplay();

       // Show the What's New dialog once per new version code
       if (whatsNewlastVersion < currentAppVersionCode) {
           whatsNewDialog();
       }
	}
	
	/**
	 * Starts the analytics activity in both cases. When declined, a single DisclaimerDisagree
	 * event is sent. When accepted, crash reporting starts, then events go out for the agreement,
	 * build product, device, model, release and SDK level, followed by an app view carrying
	 * referrer data from the launching intent, before queued hits are dispatched at once.
	 */
	private void startGAEandBugSense() {
		// Start Google Analytics
        EasyTracker.getInstance(this).activityStart(this);
        v3Tracker = EasyTracker.getInstance(this);
        
        if (disclaimerAccepted == false) {
        	v3Tracker.send(MapBuilder
        	   .createEvent(GAE_DISCLAIMER,     // Event category (required)
        	                "DisclaimerDisagree",  // Event action (required)
        	                "null",   // Event label
        	                0L)            // Event value
        	   .build()
        	  );
        	// Event dispatched immediately.
        	GAServiceManager.getInstance().dispatchLocalHits();
        } else {
        	// Start BugSense
        	try {
                 // Any exception from crash-reporting startup is swallowed so the analytics events
                 // below are still sent.
                 BugSenseHandler.initAndStartSession(RootCheck.this, "YOUR_BUGSENSE_API_KEY");
        	} catch (Exception e) {
                 // Nothing
        	}
        	
        	v3Tracker.send(MapBuilder
         	   .createEvent(GAE_DISCLAIMER,     // Event category (required)
         	                "DisclaimerAgree",  // Event action (required)
         	                "null",   // Event label
         	                0L)            // Event value
         	   .build()
         	  );

	        // Get Android Build Device, product, Model, and Version information
        	if (Build.PRODUCT != null) {
                v3Tracker.send(MapBuilder
                  .createEvent(GAE_BUILD_PRODUCT,     // Event category (required)
                               Build.PRODUCT,  // Event action (required)
                               "null",   // Event label
                               0L)            // Event value
                  .build()
                 );
        	}
        	if (Build.DEVICE != null) {
                v3Tracker.send(MapBuilder
                  .createEvent(GAE_BUILD_DEVICE,     // Event category (required)
                               Build.DEVICE,  // Event action (required)
                               "null",   // Event label
                               0L)            // Event value
                  .build()
                 );
        	}
        	// Unlike the other build fields, the model event is sent even when Build.MODEL is
        	// null, with the action Unknown.
        	if (Build.MODEL != null) {
                v3Tracker.send(MapBuilder
                  .createEvent(GAE_BUILD_MODEL,     // Event category (required)
                               Build.MODEL,  // Event action (required)
                               "null",   // Event label
                               0L)            // Event value
                  .build()
                 );
        	} else {
                v3Tracker.send(MapBuilder
                  .createEvent(GAE_BUILD_MODEL,     // Event category (required)
                               "Unknown",  // Event action (required)
                               "null",   // Event label
                               0L)            // Event value
                  .build()
                 );
        	}
        	if (Build.VERSION.RELEASE != null) {
                v3Tracker.send(MapBuilder
                  .createEvent(GAE_BUILD_VERSION_RELEASE,     // Event category (required)
                               Build.VERSION.RELEASE,  // Event action (required)
                               "null",   // Event label
                               0L)            // Event value
                  .build()
                 );
        	}

            // getSdkInt avoids reading SDK_INT on Android 1.5, where that field does not exist.
            v3Tracker.send(MapBuilder
              .createEvent(GAE_BUILD_VERSION_SDK,     // Event category (required)
                           String.valueOf(getSdkInt()),  // Event action (required)
                           "null",   // Event label
                           0L)            // Event value
              .build()
             );

            // Screen name
            v3Tracker.set("&cd", "Root");
            
            Intent rootCheckIntent = getIntent();
            // getData may be null; getReferrerMapFromUri then returns an empty map and the app
            // view carries no campaign fields.
            final Uri data =  rootCheckIntent.getData();
            
            v3Tracker.send(
						MapBuilder.createAppView()
						.setAll(getReferrerMapFromUri(data)).build()
	        	  );
            
          //Manually dispatching
        	GAServiceManager.getInstance().dispatchLocalHits();
        }
	}

   /**
    * Builds a custom non-cancelable dialog, so the OK button is the way to close it and record the
    * version. The follow button is made visible only when the package lookup below succeeds.
    */
   private void whatsNewDialog() {
       final Dialog dialog = new Dialog(RootCheck.this, R.style.NoTitleDialog);

       dialog.setContentView(R.layout.whatsnew);

       dialog.setCancelable(false);

       TextView textWhatsNewTitle = (TextView) dialog.findViewById(R.id.whatsNewTitle);
       textWhatsNewTitle.setText(getString(R.string.app_name) + " v" + currentAppVersion);

       TextView textWhatsNewChanges = (TextView) dialog.findViewById(R.id.tvWhatsNew);
       textWhatsNewChanges.setText(R.string.whatsNew);

       ImageView imageWhatsNewIcon = (ImageView) dialog.findViewById(R.id.whatsNewRootIcon);
       imageWhatsNewIcon.setImageResource(R.drawable.icon);

       Button btnOkay = (Button) dialog.findViewById(R.id.whatsNewBtnOkay);

       btnOkay.setOnClickListener(new View.OnClickListener() {
           public void onClick(View v) {
               // The version is recorded here, not when the dialog opens, so a dialog that is
               // closed by the activity ending comes back on the next launch.
               editor.putLong(PREF_WHATS_NEW_LAST_VERSION, currentAppVersionCode);
               editor.commit();
               dialog.dismiss();
          };
       });

       boolean found = true;

       try {
           // getPackageInfo throws when the package is absent, and the catch turns that into found
           // = false.
           getPackageManager().getPackageInfo("com.twitter.android", 0);
       } catch(Exception e) {
           found = false;
       }

       Button btnFollow = (Button) dialog.findViewById(R.id.followOnTwitter);

       btnFollow.setOnClickListener(new View.OnClickListener() {
           public void onClick(View v) {
               Intent i = new Intent();
               // Explicit component launch; any failure, such as the activity being missing, is
               // ignored and nothing is shown.
               try {
                   i.setClassName("com.twitter.android", "com.twitter.android.ProfileActivity");
                   i.putExtra("screen_name", "example_dev");
                   startActivity(i);
               } catch (Exception e) {
                  // Nothing;
               }
           }
       });

       // The button is made visible only here; otherwise it keeps whatever visibility the whatsnew
       // layout gives it.
       if(found) {
           btnFollow.setVisibility(View.VISIBLE);
       }

       dialog.show();
   }


	/**
     * Inflates and populates the options menu
     */
    @Override
	public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.options, menu);
        return true;
    }
    
    @Override
	public boolean onOptionsItemSelected(MenuItem item) {
    	
        // Each handled item returns true to consume the selection. Its analytics event is sent
        // only after acceptance, and Exit finishes the activity, which leads into onDestroy's
        // cleanup.
        switch (item.getItemId()) {
	        case R.id.menuAbout:
	        	// showDialog reuses the dialog that onCreateDialog built the first time, so the
	        	// version text inside it is fixed from that first build.
	        	showDialog(DIALOG_ABOUT_ID);
	            // When the About item is selected, show the AboutDialog
	            if (disclaimerAccepted == true) {
	            	v3Tracker.send(MapBuilder
	            			.createEvent("MenuItemSelected",     // Event category (required)
	            					"AboutDialog",  // Event action (required)
	            					"null",   // Event label
	            					0L)            // Event value
	            			.build()
		            	);
		            
		          //Manually dispatching
	            	GAServiceManager.getInstance().dispatchLocalHits();
	            }
	        return true;
	        
	        case R.id.menuDisclaimer:
	            // When the Disclaimer item is selected, show the Disclaimer Dialog
	            if (disclaimerAccepted == true) {
	            	v3Tracker.send(MapBuilder
	    	            	.createEvent("MenuItemSelected",     // Event category (required)
	    	                    "DisclaimerDialog",  // Event action (required)
		                    "null",   // Event label
			                    0L)            // Event value
			    	            .build()
						);

				    //Manually dispatching
					GAServiceManager.getInstance().dispatchLocalHits();	            	
	            }
	            showDialog(DIALOG_DISCLAIMER_ID);
	        return true;
	        
	        case R.id.menuExit:
	            // Save session data and end the session
	            if (disclaimerAccepted == true) {
	            	v3Tracker.send(MapBuilder
		            	.createEvent("MenuItemSelected",     // Event category (required)
		                             "menuExit",  // Event action (required)
		                             "null",   // Event label
		                             0L)            // Event value
		            	.build()
		    	);

		    //Manually dispatching
		    	GAServiceManager.getInstance().dispatchLocalHits();
	            }
	            finish();
        	return true;
            
        	default:
            return super.onOptionsItemSelected(item);
    	}
	}

    
    private void setUpBuildModelDisplay() {
        TextView arcDeviceModel = (TextView) findViewById(R.id.arcDeviceModel);
        
        // R.string.deviceModel is a format string taking one argument; the literal Unknown is
        // passed when Build.MODEL is null.
        if (Build.MODEL != null) {
    	    arcDeviceModel.setText(getString(R.string.deviceModel, Build.MODEL));
        } else {
    	    arcDeviceModel.setText(getString(R.string.deviceModel, "Unknown"));
        }
}

    /**
     * Called first in arcbtnRootCheck, so a second check starts from empty fragments instead of
     * appending to the previous report. The package version fields are not reset here.
     */
    private void setUpLocalRootVariables() {
         rootCheckComplete = false;
         rootSuperUserPackageResults = "";
         rootSuperSUPackageResults = "";
         adbRoSecureState = "";
         systemEnvPath = "";
         rootUID = "";
         rootGID = "";
         rootidResults = "";
         rootResults = "";
         systemFileResults = "";
}
    
	/**
	 * Reads the name and code of this app's own package. The version event is sent only after
	 * acceptance and relies on v3Tracker already having been set by startGAEandBugSense.
	 */
	private void setUpLocalVersion() {
		PackageInfo localAppPInfo = null;

		try {
		    localAppPInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
		    Log.d(LOG_TAG, "Local package name not found, NameNotFoundException:  " + e);
		} catch(Exception e) {
			Log.d(LOG_TAG, "Local package name not found, Exception: " + e);
		}

		// Local Phone App Version
		currentAppVersion = localAppPInfo.versionName;
        currentAppVersionCode = localAppPInfo.versionCode;

        if (showDebug) {
            Log.d(LOG_TAG,"currentAppVersion: " + currentAppVersion);
            Log.d(LOG_TAG,"currentAppVersionCode: " + currentAppVersionCode);
        }

		if (disclaimerAccepted == true) {
            v3Tracker.send(MapBuilder
          		        .createEvent(GAE_APP_VERSION,     // Event category (required)
                             currentAppVersion,  // Event action (required)
                             "null",   // Event label
                             0L)            // Event value
		           	.build()
		        );

          //Manually dispatching
				GAServiceManager.getInstance().dispatchLocalHits();
 		}
	}

    /**
     * MyPagerAdapter inflates the pages on demand, and the pager opens on the VP_ROOT page. The
     * author line uses ABMovementCheck, so its links both open and are tracked.
     */
    private void setUpViewPager()
    {
        mpAdapter = new MyPagerAdapter(this);
        myPager = (ViewPager) findViewById(R.id.myfivepanelpager);
        indicator = (TitlePageIndicator)findViewById(R.id.indicator);

        myPager.setAdapter(mpAdapter);
        indicator.setViewPager(myPager);
        myPager.setCurrentItem(VP_ROOT);

        TextView authorInfo = (TextView) findViewById(R.id.authorInfo);
        authorInfo.setMovementMethod(new ABMovementCheck());

        // Once the disclaimer is accepted, each page change sends a fresh app view under the page's screen name.
        indicator.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener(){

               @Override
               public void onPageSelected(int position) {

                    // Report the selected page as the screen name
                    if (disclaimerAccepted == true) {
                    // Positions follow VP_CREDITS, VP_ROOT and VP_BUSYBOX; any other position
                    // leaves the previous screen name in place before the app view is sent.
                    switch(position) {
                    case VP_CREDITS:
                        v3Tracker.set("&cd", "Credits");
                        break;
                    case VP_ROOT:
                        v3Tracker.set("&cd", "Root");
                        break;
                    case VP_BUSYBOX:
                        v3Tracker.set("&cd", "BusyBox");
                        break;
                    }

                    v3Tracker.send(MapBuilder.createAppView().build());
                    GAServiceManager.getInstance().dispatchLocalHits();
                    }

            }

        });

    }

    /**
     * Runs from instantiateItem for each newly inflated page. The root and BusyBox layouts both
     * use the id detailedResultsLabel, and each lookup is made inside that page's own view v, so
     * each page gets its own label.
     */
    private void configView(View v, int position)
    {
        switch (position) {
        	
            case VP_CREDITS:

                TextView txtCredits = (TextView) v.findViewById(R.id.txtCredits);
                txtCredits.setMovementMethod(new ABMovementCheck());
                txtCredits.setGravity(Gravity.CENTER);

                TextView txtCreditsBPE = (TextView) v.findViewById(R.id.txtCreditsBPE);
                txtCreditsBPE.setMovementMethod(new ABMovementCheck());

                TextView txtCreditsAAR = (TextView) v.findViewById(R.id.txtCreditsAAR);
                txtCreditsAAR.setMovementMethod(new ABMovementCheck());

                TextView txtCreditsROOTQL = (TextView) v.findViewById(R.id.txtCreditsROOTQL);
                txtCreditsROOTQL.setMovementMethod(new ABMovementCheck());

                TextView txtCreditsROMQL = (TextView) v.findViewById(R.id.txtCreditsROMQL);
                txtCreditsROMQL.setMovementMethod(new ABMovementCheck());

                TextView otherAppsJK = (TextView) v.findViewById(R.id.otherAppsJK);
                otherAppsJK.setMovementMethod(new ABMovementCheck());
                otherAppsJK.setGravity(Gravity.CENTER);

                // determineFIG runs each time the credits page is inflated, so its analytics
                // events repeat whenever the pager recreates that page.
                if (determineFIG() == true) {
                    TextView supportFig = (TextView) v.findViewById(R.id.txtSupportFIG);
                    supportFig.setGravity(Gravity.CENTER);
                    supportFig.setVisibility(View.VISIBLE);
                    supportFig.setMovementMethod(new ABMovementCheck());
                }

                break;

            case VP_ROOT:
            	// These fields stay null until the VP_ROOT page is inflated; the parse methods
            	// write to them directly.
            	textVRootResults = (TextView)v.findViewById(R.id.rootResults);
            	textVRootResults.setGravity(Gravity.CENTER);
            	textVDetailedRootResultsLabel = (TextView)v.findViewById(R.id.detailedResultsLabel);
            	textVDetailedRootResults = (TextView)v.findViewById(R.id.detailedRootResults);
            	textVDetailedRootResults.setGravity(Gravity.CENTER);

                break;

            case VP_BUSYBOX:
            	
            	// Cached for parseBusyBoxResult and the BusyBox share button; they stay null until
            	// this page is inflated.
            	textVBusyBoxResults = (TextView)v.findViewById(R.id.busyBoxResults);
            	textVBusyBoxResults.setGravity(Gravity.CENTER);
            	textVDetailedBusyBoxResultsLabel = (TextView)v.findViewById(R.id.detailedResultsLabel);
            	textVDetailedBusyBoxResults = (TextView)v.findViewById(R.id.detailedBusyBoxResults);
            	textVDetailedBusyBoxResults.setGravity(Gravity.CENTER);

                break;
        }
    }


    /**
     * Returns true if any listed init file exists at the filesystem root or Build.DEVICE equals a
     * listed name. Neither loop stops at a match, so after acceptance each match sends its own
     * event, a Not Supported event goes out when nothing matched, and hits are dispatched once at
     * the end. Example: Build.DEVICE m7 and no listed files give one m7 event and true.
     */
    private boolean determineFIG() {

        final String[] supportedDevice = {"init.SCH-R880.rc", "init.SPH-M900.rc", "init.SPH-M910.rc", "init.SPH-M920.rc",
                "init.supersonic.rc", "init.speedy.rc", "init.smdkc110.rc", "init.thunderg.rc", "init.thunderc.rc",
                "init.herring.rc", "init.shooter.rc", "init.shooteru.rc", "init.holiday.rc", "init.ruby.rc",
                "init.tuna.rc", "init.jet.rc", "init.grouper.rc", "init.endeavoru.rc", "init.p500.rc", "init.ville.rc",
                "init.elite.rc", "init.mako.rc", "init.manta.rc", "init.gelato.rc", "init.bravoc.rc", "init.hammerhead.rc"};

        final String[] supportedBuildDevice = {"jewel", "ville", "evita", "dlx", "d2spr", "m7wls", "m7", "m7ul", "jfltespr"};

        int i;
        boolean supportDevice = false;

        for (i=0; i<supportedDevice.length; i++) {
            // Builds paths such as /init.tuna.rc directly under the filesystem root.
            File file = new File("/" + supportedDevice[i]);
            if(file.exists()) {
                if (disclaimerAccepted == true) {
                    v3Tracker.send(MapBuilder
                          .createEvent(GAE_SUPPORT_FIG,     // Event category (required)
                                       supportedDevice[i],  // Event action (required)
                                       "null",   // Event label
                                       0L)            // Event value
                          .build()
                         );

                }

                supportDevice = true;
            }
        }

        // Build.DEVICE is compared with equals, so case must match exactly.
        if (Build.DEVICE != null) {
            for (i=0; i<supportedBuildDevice.length; i++) {
                if (Build.DEVICE.equals(supportedBuildDevice[i])) {
                    if (disclaimerAccepted == true) {
                        v3Tracker.send(MapBuilder
                              .createEvent(GAE_SUPPORT_FIG,     // Event category (required)
                                           supportedBuildDevice[i],  // Event action (required)
                                           "null",   // Event label
                                           0L)            // Event value
                              .build()
                             );

                    }

                    supportDevice = true;
                }
            }
        }

        if (disclaimerAccepted == true) {
            if (supportDevice == false) {
                v3Tracker.send(MapBuilder
                      .createEvent(GAE_SUPPORT_FIG,     // Event category (required)
                                   "Not Supported",  // Event action (required)
                                   "null",   // Event label
                                   0L)            // Event value
                      .build()
                     );

            }
            //Manually dispatching
            GAServiceManager.getInstance().dispatchLocalHits();
        }

        return supportDevice;

    }

    
    /**
     * Button handler with the android:onClick signature. Resetting comes first so the report is
     * built only from this run's results, and the click event is sent before the tasks start.
     */
    public void arcbtnRootCheck(View v) {
    	
    	setUpLocalRootVariables();

    	if (disclaimerAccepted == true) {
    		v3Tracker.send(MapBuilder
    	       .createEvent(GAE_BUTTON_CLICKED,     // Event category (required)
    	                    "AdvancedRootCheck",  // Event action (required)
    	                    "null",   // Event label
    	                    0L)            // Event value
    	       .build()
    	      );

    		//Manually dispatching
    		GAServiceManager.getInstance().dispatchLocalHits();
    	}


    	mainAdvancedRootCheck();

	}
    
    /**
     * Shares the text currently shown in the two root TextViews plus a tag line through the system
     * chooser. Until a root check has been started, it only shows a warning toast.
     */
    public void arcbtnShareRootResults(View v) {

    	if (rootCheckComplete == true) {
    		
    		// The two line separators leave a blank line between the headline and the details.
    		String res = textVRootResults.getText().toString() + System.getProperty("line.separator")
	    						+ System.getProperty("line.separator") + textVDetailedRootResults.getText().toString();

    		if (Build.MODEL != null) {
    			res = res + System.getProperty("line.separator") + System.getProperty("line.separator")
    			 + getString(R.string.emailTagLine, Build.MODEL, currentAppVersion);
    		} else {
    			res = res + System.getProperty("line.separator") + System.getProperty("line.separator")
   			 + getString(R.string.emailTagLine, "Unknown", currentAppVersion);
    		}

    		Intent i = new Intent(android.content.Intent.ACTION_SEND);
    		i.setType("text/plain");
    		i.putExtra(android.content.Intent.EXTRA_TEXT, res);

    		if (disclaimerAccepted == true) {

    			v3Tracker.send(MapBuilder
    		                    .createEvent(GAE_BUTTON_CLICKED,     // Event category (required)
    	                                getString(R.string.GAEShareRootResults),  // Event action (required)
    	                                "null",   // Event label
    	                                0L)            // Event value
    	          					.build()
    	          					);

    			//Manually dispatching
    			GAServiceManager.getInstance().dispatchLocalHits();
    		}

    		try {
    			// createChooser lets the user pick the target app; a launch failure is logged
    			// rather than crashing the activity.
    			startActivity(Intent.createChooser(i, getString(R.string.sharePrompt)));
    		} catch (Exception e) {
    			Log.e(LOG_TAG, "startActivity android.content.Intent.ACTION_SEND.createChooser exception: " + e);
    		}
   	} else {
       	showToast(getString(R.string.shareRootWarningPrompt));
    	}

	}
    
    /**
     * Same flow as arcbtnShareRootResults, but it reads the BusyBox page and is gated by
     * busyboxCheckComplete.
     */
    public void abcbtnShareBusyBoxResults(View v) {

    	if (busyboxCheckComplete == true) {
    		
    		String res = textVBusyBoxResults.getText().toString() + System.getProperty("line.separator")
	    						+ System.getProperty("line.separator") + textVDetailedBusyBoxResults.getText().toString();

    		if (Build.MODEL != null) {
    			res = res + System.getProperty("line.separator") + System.getProperty("line.separator")
    			 + getString(R.string.emailTagLine, Build.MODEL, currentAppVersion);
    		} else {
    			res = res + System.getProperty("line.separator") + System.getProperty("line.separator")
   			 + getString(R.string.emailTagLine, "Unknown", currentAppVersion);
    		}

    		Intent i = new Intent(android.content.Intent.ACTION_SEND);
    		i.setType("text/plain");
    		i.putExtra(android.content.Intent.EXTRA_TEXT, res);

    		if (disclaimerAccepted == true) {

    			v3Tracker.send(MapBuilder
    		                    .createEvent(GAE_BUTTON_CLICKED,     // Event category (required)
    	                                getString(R.string.GAEShareBusyBoxResults),  // Event action (required)
    	                                "null",   // Event label
    	                                0L)            // Event value
    	          					.build()
    	          					);

    			//Manually dispatching
    			GAServiceManager.getInstance().dispatchLocalHits();
    		}

    		try {
    			startActivity(Intent.createChooser(i, getString(R.string.sharePrompt)));
    		} catch (Exception e) {
    			Log.e(LOG_TAG, "startActivity android.content.Intent.ACTION_SEND.createChooser exception: " + e);
    		}
   	} else {
       	showToast(getString(R.string.shareBusyBoxWarningPrompt));
    	}

	}
    
	/**
	 * Starts nine AsyncTasks back to back, each with its own progress dialog, and each delivers
	 * one string to parseRootResult. Where execute() runs tasks one at a time, results are parsed
	 * in launch order, so the canSU result that decides success or failure comes last; otherwise
	 * completion order decides. The detail text is rebuilt per result, so it shows a partial
	 * report until the last one arrives.
	 */
	public void mainAdvancedRootCheck() {

		// Check System Environment Path
		mTask3 = new checkSysEnvPath().execute((Void[])null);
		
		// Check for SuperUser Package
		mTask3 = new SuperUserPackageCheck().execute((Void[])null);

		// Check for SuperSU Package
		mTask3 = new SuperSUPackageCheck().execute((Void[])null);
		
		// Check property in /default.prop for ADB shell access
		mTask3 = new adbRoSecureCheck().execute((Void[])null);
		
		// Check file info of the su/sudo binary locations
		mTask = (MyTask) new MyTask().execute(new String[] { "sh", "stdout", getString(R.string.sysFileBinSu)});

		// Like the call above, this lists one su location. parseRootResult compares the first
		// three output tokens with each of these command strings plus a colon, so each string must
		// split into exactly three space-separated tokens for its location summary to be set.
		mTask = (MyTask) new MyTask().execute(new String[] { "sh", "stdout", getString(R.string.sysFilexBinSu)});

		mTask = (MyTask) new MyTask().execute(new String[] { "sh", "stdout", getString(R.string.sysFilesBinSu)});

		mTask = (MyTask) new MyTask().execute(new String[] { "sh", "stdout", getString(R.string.sysFilexBinSudo)});

        // Check for Working Root/SU with canSU() and 'id'
        mTask = (MyTask) new MyTask().execute(new String[] { "canSU" });

        // Set once the tasks have been launched; it does not wait for their results.
        rootCheckComplete = true;
		
	}

    /**
     * BusyBox button handler. After acceptance it sends the click event, then it starts the
     * single-task check.
     */
    public void abcbtnBusyBoxCheck(View v) {
    
        if (disclaimerAccepted == true) {

        	v3Tracker.send(MapBuilder
       		             .createEvent(GAE_BUTTON_CLICKED,     // Event category (required)
   	                                 "AdvancedBusyboxCheck",  // Event action (required)
   	                                 "null",   // Event label
   	                                 0L)            // Event value
   	       				.build()
   			);

		    //Manually dispatching
			GAServiceManager.getInstance().dispatchLocalHits();
		}
		mainBusyBoxCheck();
	}
    
	/**
	 * One task gathers everything; its string goes to parseBusyBoxResult, and the share flag is
	 * set right after launch.
	 */
	private void mainBusyBoxCheck() {
		
		mTask3 = new BusyBoxCheckAST().execute((Void[])null);
		busyboxCheckComplete = true;
	}
	
	/**
	 * Runs on adbRoSecureCheck's background thread. Each outcome starts with the prefix
	 * checkADBSecure:, which is how parseRootResult recognises this result. The first line
	 * containing ro.secure is returned, and an open or read exception is logged and then reported
	 * as not found.
	 */
	private String checkADBSecure() {
		
		String output = "";
		BufferedReader data;
		
		try {
		
    		File file = new File("/default.prop");

            // canRead() is also false when the file does not exist, and that case gets the same
            // no-access message.
            if (file.canRead())
            {
            	
            	data = new BufferedReader(new InputStreamReader(new FileInputStream(file)));
            	
	            for (String line = data.readLine(); line != null; line = data.readLine())
	            {
	            	if (line.contains("ro.secure")) {
	            		// found ro.secure
	            		output = ("checkADBSecure: " + line);
	            		data.close();
	            		return output;
	            	} 
	            }
	            data.close();
	            	
            } else {
            	output = "checkADBSecure: No world/other read access to /default.prop";
            	return output;
            }
		} catch (Exception e) {
		    Log.d(LOG_TAG, "Exception when opening file default.prop: " + e);
		}
		
		output = "checkADBSecure: ro.secure has not been found in /default.prop";
		return output;

	}

	
/**
 * Called on the UI thread with one task result at a time. Marker text picks the branches: ls -l
 * output, package-check names, the checkADBSecure prefix, the PATH label, id output and the canSU
 * markers, and one string can match several. After updating the matching fragments, it rebuilds
 * the full detail text with bold headings and underlined labels. A null string changes nothing.
 */
private void parseRootResult(String output) {
    
    // su binary file check defaults
    String sysFileCheck = "";
    String sysFileResult = "";
    // su binary file analysis defaults
    String sysFileAnalysis = "" ;
    String sysFileLocSummary = "";

	if (output != null) {
		
		// One non-overlapping pass: three newlines become two, and four also become two, so longer
		// runs are only shortened.
		output = output.replace("\n\n", "\n");
		
		if (output.contains("ls -l")) {
			
			boolean badField = false;
        	// Newlines become spaces, and the regex of one space followed by any number more
        	// splits on runs of spaces, including the double space left after the echoed colon.
        	// For text such as ls -l /x/su: -rwsr-sr-x root root, the tokens are ls, -l, /x/su:,
        	// -rwsr-sr-x, root and root.
        	output = (output.replace("\n", " "));
        	String[] fields = output.split("  *");
        	
        	if (showDebug == true) {
                Log.d(LOG_TAG,"fields.length = " + fields.length);
        	}
        	
        	// Check if first field has been extracted from string
            boolean b1 = fields[0] != null;

			// Check if second field has been extracted from string
            boolean b2 = fields[1] != null;

            // Or the two parts together
            boolean b4 = b1&b2;
            
            // Check if the 3rd field has been extracted from string
            if (b4 & fields[2] != null) {
            	
            	// The first three tokens are the echoed command with its trailing colon, for
            	// example ls -l /x/su:.
            	sysFileCheck = (fields[0] + " " + fields[1] + " " + fields[2]);

            	if (fields.length >= 3) {
	                // Tokens from index 3 on are the listing itself; each is re-joined with a
	                // leading space, and together they become the Result line.
	                for(int i=3; i<fields.length; i++)
	                {
		            	sysFileResult = sysFileResult + (" " + fields[i]);
		            	
	                }

                	// The first two su commands get the summary sysFileSLoc and the last two get
                	// sysFileALoc; any other command leaves the summary empty.
                	if (sysFileCheck.equals(getString(R.string.sysFileBinSu) + ":")
                					|| sysFileCheck.equals(getString(R.string.sysFilexBinSu) + ":")) {
            			sysFileLocSummary = getString(R.string.sysFileSLoc);
            			
            		}
                	if (sysFileCheck.equals(getString(R.string.sysFilesBinSu) + ":")
    						|| sysFileCheck.equals(getString(R.string.sysFilexBinSudo) + ":")) {
                		sysFileLocSummary = getString(R.string.sysFileALoc);
                		
                	}
            	}

            }
            
            // Example: the tokens -rwsr-sr-x 1 root give fields[4] = 1, so j becomes 5 and the
            // owner is read from fields[5]. badField also moves the symbolic-link lookup below.
            // Only a count of exactly 1 is detected.
            int j = 4;
            if (fields.length >= 5) {

	            // Some listings have an extra "1" column, which shifts the owner field by one
            	if (fields[4] != null) {
	            	if (showDebug == true) {
	                    Log.d(LOG_TAG,"fields4 = " + fields[4]);
	            	}
	            	if (fields[4].equals("1")) {
	            		badField = true;
	            		j = j + 1;
	            		if (showDebug == true) {
		                    Log.d(LOG_TAG,"badField: " + badField);
		            	}
	
	            	}
            	}
            } else if (disclaimerAccepted == true) {

            	if (Build.MODEL != null) {
                	v3Tracker.send(MapBuilder
                     .createEvent(GAE_RC_ANALYSIS_EXCEPTION_FIELD4,     // Event category (required)
                             Build.MODEL,  // Event action (required)
                             "null",   // Event label
                             0L)            // Event value
                     .build()
                    );
            	} else {
                	v3Tracker.send(MapBuilder
                     .createEvent(GAE_RC_ANALYSIS_EXCEPTION_FIELD4,     // Event category (required)
                             "No Build.MODEL",  // Event action (required)
                             "null",   // Event label
                             0L)            // Event value
                     .build()
                    );
            	}
            }
            
            try {
            	/* Check if the file is a file or a symbolic link */
            		if (fields.length >= 6) {
				        if (fields[2] != null & fields[3] != null & fields[j] != null) {
	                		if (fields[3].contains("/") || fields[3].startsWith("l")) {
	                			if (fields[2] != null & fields[3] != null & fields[4] != null & fields[5] != null) {
	                				if (fields[3].contains("/") || fields[4].contains("/")) {
	                					
	    	                				// For output such as ls -l /x/su: /x/su: No such file
	    	                				// or directory, fields[4] is No, so the analysis reads
	    	                				// File /x/su does not exist. after the colon is
	    	                				// stripped from fields[2]. A Permission token gives
	    	                				// the restricted message instead. A link line whose
	    	                				// tokens 3 and 4 have no slash sets nothing here.
	    	                				if (fields[4].equals("No") | fields[5].equals("No")) {
	
	    	                					fields[2] = fields[2].replace(":", "");
	    	                					sysFileAnalysis = ("File " + fields[2] + " does not exist.");
	
	    	                				} else if (fields[4].equals("Permission") | fields[5].equals("Permission")) {
	
	    	                					sysFileAnalysis = getString(R.string.sysFileRestricted);
	
	    	                				}
	    	                				
	                				} 
	                				
	                			}
	                			
	                		} else {
	                			/* Check for the setuid bit and root ownership */
	    			            if (showDebug == true) {
	    		                    Log.d(LOG_TAG,"fields[3] : " + fields[3]);
	    			            }
	
	    			            // Index 3 of a permission string such as -rwsr-xr-x is the owner
	    			            // execute slot, where s marks setuid. The four outcomes pair
	    			            // setuid yes or no with owner root or not. For -rwsr-sr-x owned by
	    			            // root the result is rcrSetuidYRootY, which the span loop later
	    			            // bolds.
	    			            if (fields[3].charAt(3) == "s".charAt(0) && fields[j].equals("root")) {
	    			            	
	    				            if (showDebug == true) {
	    			                    Log.d(LOG_TAG,"fields[3] is : " + fields[3] + " and it is equal to : " + "s".charAt(0));
	    				            }
	    				            
	    				            sysFileAnalysis = getString(R.string.rcrSetuidYRootY);
	    				            
	    					    }  else if (fields[3].charAt(3) == "s".charAt(0)) {
	    						    
	    			                sysFileAnalysis = getString(R.string.rcrSetuidYRootN);
	    						    
	    					    }  else {
	    						    
	    			                if (fields[j].equals("root")) {
	    			                	
	    			                	sysFileAnalysis = getString(R.string.rcrSetuidNRootY);
	    			                	
	    			                } else {
	    			                	
	    			                	sysFileAnalysis = getString(R.string.rcrSetuidNRootN);
	    			                	
	    			                }        	                    
	    					    
	    					    }
	                		}
	                		
				        }
	
            		}
            	/* Check whether the file is a symbolic link */
        		if (badField) {
	            	// With badField set, the link name, arrow and target are read from tokens 11,
	            	// 12 and 13, otherwise from 8, 9 and 10. When the arrow is present, this
	            	// replaces any analysis set above.
	            	if (fields.length >= 14) {
	                    if (showDebug == true) {
	                        Log.d(LOG_TAG,"fields[12] : " + fields[12]);
	                    }
	                    
	                    if (fields[11] != null && fields[12] != null && fields[13] != null) {
	                    	if (fields[12].equals("->")) {
	                        	sysFileAnalysis = ("File: " + fields[11] + " is a symbolic link pointing to another file: " + fields[13]);
	                    	}
	                    }
	            	}
        		} else {
	            	if (fields.length >= 11) {
	                    
	                    if (fields[8] != null && fields[9] != null && fields[10] != null) {
	                    	if (fields[9].equals("->")) {
	                        	sysFileAnalysis = ("File: " + fields[8] + " is a symbolic link pointing to another file: " + fields[10]);
	                    	}
	                    }
	            	}
                	
        		}
            } catch (Exception e) {

            	// Any exception while reading tokens, such as charAt(3) on a permission token
            	// shorter than four characters, ends the analysis early and is reported with the
            	// model. The block below is still appended.
            	if (disclaimerAccepted == true) {
            	if (Build.MODEL != null) {
                	v3Tracker.send(MapBuilder
                     .createEvent(GAE_RC_ANALYSIS_EXCEPTION,     // Event category (required)
                             Build.MODEL,  // Event action (required)
                             "null",   // Event label
                             0L)            // Event value
                     .build()
                    );
            	} else {
                	v3Tracker.send(MapBuilder
                     .createEvent(GAE_RC_ANALYSIS_EXCEPTION,     // Event category (required)
                             "No Build.MODEL",  // Event action (required)
                             "null",   // Event label
                             0L)            // Event value
                     .build()
                    );
            	}
            	}
            }

        	// Appends one block per ls result: the location summary, command, result and analysis
        	// lines, then a blank line. Earlier blocks from this check are kept.
        	systemFileResults = systemFileResults + (sysFileLocSummary + System.getProperty("line.separator")
    				+  getString(R.string.rcrCheckCommand) + " " + sysFileCheck + System.getProperty("line.separator")
                    +  getString(R.string.rcrResult) + sysFileResult + System.getProperty("line.separator")
                    +  getString(R.string.rcrAnalysis) + " "  + sysFileAnalysis + System.getProperty("line.separator")) 
                    + System.getProperty("line.separator");
        	
        	if (showDebug == true) {
            	Log.d(LOG_TAG,"systemFileResults: " + systemFileResults);
        	}

			
		}
		
		// Package results are exact whole-string matches. An installed result blanks the other
		// package's line, but a later not-installed result for that package writes its line back,
		// so the final text depends on the order in which the two results arrive.
		if ("com.noshufou.android.suinstalled".equals(output)) {
			
			rootSuperSUPackageResults = ("");
			
			rootSuperUserPackageResults = ("Superuser application - version " + versionOfSuperUserPackage + " - is installed!" 
					+ System.getProperty("line.separator") + System.getProperty("line.separator"));
		}
		
		if ("com.noshufou.android.sunot installed".equals(output)) {
			
			rootSuperUserPackageResults = ("Superuser application - is NOT installed." 
					+ System.getProperty("line.separator"));
		}
		
		if ("eu.chainfire.supersuinstalled".equals(output)) {
			
			rootSuperUserPackageResults = ("");
			
			rootSuperSUPackageResults = ("SuperSU application - version " + versionOfSuperSuPackage + " - is installed!" 
					+ System.getProperty("line.separator") + System.getProperty("line.separator"));
		}
		
		if ("eu.chainfire.supersunot installed".equals(output)) {
			
			rootSuperSUPackageResults = ("SuperSU application - is NOT installed." 
					+ System.getProperty("line.separator") + System.getProperty("line.separator"));
		}
				
		// When neither 0 nor 1 is found, the text after the prefix is shown. checkADBSecure: is 15
		// characters long, so the substring starts just past the colon and keeps the following
		// space.
		if (output.contains("checkADBSecure:") ) {
			
			if (output.contains("ro.secure=0")) {
				
				adbRoSecureState = ("ADB shell setting for standard access, stored in default.prop, is configured as: root user - ro.secure=0");
				
			} else if (output.contains("ro.secure=1")) {
				
				adbRoSecureState = ("ADB shell setting for standard access, stored in default.prop, is configured as: shell (non root) user - ro.secure=1");
				
			} else {
				
				adbRoSecureState = ("Checked /default.prop for ro.secure setting: " + output.substring( output.indexOf("checkADBSecure:") + 15, output.length()));
				
			}
				
		}
		
        // Stores the system environment path result
		if (output.contains(getString(R.string.sysEnvPath))) {

			systemEnvPath = (output + System.getProperty("line.separator") 
						+ System.getProperty("line.separator"));
		}

		// Reached by the canSU success result, which contains id: right after canSUtrue.
		if (output.contains("id:")) {
		
			if (showDebug == true) {
				Log.d(LOG_TAG,"Phrase id: found: " + output);
				}
		
		// The uid text runs from the first uid to the first closing parenthesis inclusive, and the
		// gid text from the first gid to the last one. Example: uid=0(root) gid=0(root) gives
		// rootUID uid=0(root) and rootGID gid=0(root); with more group entries, the gid text
		// extends to the last parenthesis.
		if (output.indexOf("uid") != -1 && output.indexOf(")") != -1) {
			
			rootUID = output.substring(output.indexOf("uid"), (output.indexOf(")")+1));
			if (showDebug == true) {
				Log.d(LOG_TAG,"rootUID: " + rootUID);
			}
		} else {
			
			rootUID = "Root not properly returning its user id";
			
		}
		
		try {
			if (output.indexOf("gid") != -1 && output.lastIndexOf(")") != -1) {
				rootGID = output.substring(output.indexOf("gid"), (output.lastIndexOf(")")+1));
				if (showDebug == true) {
					Log.d(LOG_TAG,"rootGID: " + rootGID);
				}
				
			} else {

				rootGID = "Root not properly returning its group id";

			}
		} catch (Exception e) {
			//Nothing
		}

		
		rootidResults = ("Root user id: " + System.getProperty("line.separator")
				+ rootUID + System.getProperty("line.separator") + System.getProperty("line.separator")
				+ "Root group id:" + System.getProperty("line.separator")
				+ rootGID + System.getProperty("line.separator"));
		
		if (showDebug == true) {
			Log.d(LOG_TAG,"rootidResults: " + rootidResults);
		}
		}
		
		// Success headline in green, and the detail text gets the same colour. On this path the
		// headline is set here; on failure determineDevice sets it.
		if (output.contains("canSUtrue")) {

            textVRootResults.setTextColor(Color.argb(255, 0, 201, 0));
            textVDetailedRootResults.setTextColor(Color.argb(255, 0, 201, 0));
            rootResults = getString(R.string.rootSuccessMsg);
            textVRootResults.setText(rootResults);

			if (disclaimerAccepted == true) {
				v3Tracker.send(MapBuilder
	          		        .createEvent(GAE_ROOT_RESULT,     // Event category (required)
                       "Success",  // Event action (required)
                       "null",   // Event label
                       0L)            // Event value
      	    	.build()
     	);

	    //Manually dispatching
		    	GAServiceManager.getInstance().dispatchLocalHits();
			}

        }

        // On failure the id fragment is replaced by a fixed message and rootResults holds the
        // error text. determineDevice then puts either a device-specific help link or that text
        // into the headline.
        if (output.contains("canSUfalse")) {

			rootidResults = "SU binary not found or not operating properly" + System.getProperty("line.separator");		  

            textVRootResults.setTextColor(Color.argb(255, 255, 0, 0));
            textVDetailedRootResults.setTextColor(Color.argb(255, 255, 0, 0));
            rootResults = getString(R.string.arcError);

            if (disclaimerAccepted == true) {
                v3Tracker.send(MapBuilder
                                    .createEvent(GAE_ROOT_RESULT,     // Event category (required)
                                            "Fail",  // Event action (required)
                                            "null",   // Event label
                                            0L)            // Event value
                    .build()
            );

                 //Manually dispatching
                GAServiceManager.getInstance().dispatchLocalHits();
            }

            determineDevice();

	        }
		
		// BufferType.SPANNABLE makes getText() return a Spannable, which the cast below needs in
		// order to add styles to the shown text.
		textVDetailedRootResults.setText(getString(R.string.superUserAppStatus) + System.getProperty("line.separator")
				+ rootSuperUserPackageResults + rootSuperSUPackageResults + getString(R.string.sysFileProperties) + System.getProperty("line.separator")
				+ systemFileResults + getString(R.string.rootUIDGIDStatus) + System.getProperty("line.separator") + rootidResults 
				+ System.getProperty("line.separator") + systemEnvPath + getString(R.string.adbShellDefault) + System.getProperty("line.separator") 
				+ adbRoSecureState, TextView.BufferType.SPANNABLE);

		
		Spannable surtext2 = (Spannable) textVDetailedRootResults.getText();
		
		// Heading positions in the rebuilt text; -1 means the heading is absent and its span is
		// skipped. Each bold span ends at start plus length minus one, exclusive, so a
		// ten-character heading at index 0 is bolded on characters 0 to 8.
		int sysFilePropTag = textVDetailedRootResults.getText().toString().indexOf(getString(R.string.sysFileProperties));
		int bbbUserTag = textVDetailedRootResults.getText().toString().indexOf(getString(R.string.superUserAppStatus));
		int roBusyBoxUserIDTag = textVDetailedRootResults.getText().toString().indexOf(getString(R.string.rootUIDGIDStatus));
		int sysEnvPathTag = textVDetailedRootResults.getText().toString().indexOf(getString(R.string.sysEnvPath));
		int adbRoSecureTag = textVDetailedRootResults.getText().toString().indexOf(getString(R.string.adbShellDefault));
		
		if (sysFilePropTag != -1) {
			surtext2.setSpan(new StyleSpan(Typeface.BOLD), 
					sysFilePropTag, 
					getString(R.string.sysFileProperties).length() + sysFilePropTag - 1, 
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		
		if (bbbUserTag != -1) {
			surtext2.setSpan(new StyleSpan(Typeface.BOLD), 
					bbbUserTag, 
					getString(R.string.superUserAppStatus).length() + bbbUserTag - 1, 
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		
		if (roBusyBoxUserIDTag != -1) {
			surtext2.setSpan(new StyleSpan(Typeface.BOLD), 
					roBusyBoxUserIDTag, 
					getString(R.string.rootUIDGIDStatus).length() + roBusyBoxUserIDTag - 1, 
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		
		if (sysEnvPathTag != -1) {
			surtext2.setSpan(new StyleSpan(Typeface.BOLD), 
					sysEnvPathTag, 
					getString(R.string.sysEnvPath).length() + sysEnvPathTag - 1, 
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		
		if (adbRoSecureTag != -1) {
			surtext2.setSpan(new StyleSpan(Typeface.BOLD), 
					adbRoSecureTag, 
					getString(R.string.adbShellDefault).length() + adbRoSecureTag - 1, 
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		

		// Each label keeps its own cursor, and a search starts past the previous hit, so
		// successive rounds find successive copies. The rcrCheckCommand search drives the loop,
		// which ends when no further copy is found. Example: three ls blocks give three rounds
		// with hits and a fourth round in which that search returns -1. Hits at 0 or -1 get no
		// span.
		final int firstIndex = -1;
		int lastIndex = 0;
		int testindex = 0;
		int testindex2 = 0;
		int testindex3 = 0;
		int testindex4 = 0;
		int testindex5 = 0;
		
		do {
			if (showDebug == true) {
				Log.d(LOG_TAG, "indexOf rcrCheckCommand: " + lastIndex);
			}
			lastIndex += getString(R.string.rcrCheckCommand).length();
			lastIndex = textVDetailedRootResults.getText().toString().indexOf(getString(R.string.rcrCheckCommand), lastIndex);
			
			if (lastIndex != firstIndex && lastIndex != 0) {
				surtext2.setSpan(new UnderlineSpan(), 
						lastIndex, 
						getString(R.string.rcrCheckCommand).length() + lastIndex - 1, 
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			
			testindex4 += getString(R.string.rcrResult).length();
			testindex4 = textVDetailedRootResults.getText().toString().indexOf(getString(R.string.rcrResult), testindex4);
			
			if (testindex4 != firstIndex && testindex4 != 0) {
				surtext2.setSpan(new UnderlineSpan(), 
						testindex4, 
						getString(R.string.rcrResult).length() + testindex4 - 1, 
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			
			testindex5 += getString(R.string.rcrAnalysis).length();
			testindex5 = textVDetailedRootResults.getText().toString().indexOf(getString(R.string.rcrAnalysis), testindex5);
			
			if (testindex5 != firstIndex && testindex5 != 0) {
				surtext2.setSpan(new UnderlineSpan(), 
						testindex5, 
						getString(R.string.rcrAnalysis).length() + testindex5 - 1, 
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			
			testindex += getString(R.string.rcrAnalysis).length();
			testindex = textVDetailedRootResults.getText().toString().indexOf(getString(R.string.sysFileSLoc), testindex);
			
			if (testindex != firstIndex && testindex != 0) {
				surtext2.setSpan(new UnderlineSpan(), 
						testindex, 
						getString(R.string.sysFileSLoc).length() + testindex, 
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			
			testindex2 += getString(R.string.rcrAnalysis).length();
			testindex2 = textVDetailedRootResults.getText().toString().indexOf(getString(R.string.sysFileALoc), testindex2);
			
			if (testindex2 != firstIndex && testindex2 != 0) {
				surtext2.setSpan(new UnderlineSpan(), 
						testindex2, 
						getString(R.string.sysFileALoc).length() + testindex2, 
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			
			testindex3 += getString(R.string.rcrSetuidYRootY).length();
			testindex3 = textVDetailedRootResults.getText().toString().indexOf(getString(R.string.rcrSetuidYRootY), testindex3);
			
			if (testindex3 != firstIndex && testindex3 != 0) {
				surtext2.setSpan(new StyleSpan(Typeface.BOLD), 
						testindex3, 
						getString(R.string.rcrSetuidYRootY).length() + testindex3 - 1, 
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		
		} while (lastIndex != firstIndex);
        
        // Label and details are revealed after the first parsed result and stay visible for the
        // rest of the session.
        textVDetailedRootResultsLabel.setVisibility(View.VISIBLE);
        textVDetailedRootResults.setVisibility(View.VISIBLE);
        
        if (showDebug == true) Log.d(LOG_TAG, "RootCheck Parse Results method done");
        
	} 
}

	
/**
 * Parses the single string from BusyBoxCheckAST: the PATH label with entries, the location label
 * with found paths, the file-info label with ls -l output, then Exec: and the busyboxPresent
 * result. Sections are cut between consecutive labels, so that order is required. A failure marker
 * or a null string shows the error and hides the details; otherwise the success layout appears
 * with bold headings.
 */
private void parseBusyBoxResult(String output) {
	
	if (output != null) {

		
		String sysEnvironmentPath;
		String busyboxLocation;
		String busyboxFileInfo;
		String busyboxVersion;
		String busyboxVersionSearch = "Exec: BusyBox v";
		String busyboxApplets;
		String busyboxSuccessResults;

		// Defaults for system path, busybox binary lookup
		sysEnvironmentPath = "";
		busyboxLocation = "";
		busyboxFileInfo = "";
		
		if (output.contains(getString(R.string.sysEnvPath))) {
			
			// The PATH section runs up to the location label, which BusyBoxCheckAST places right
			// after it.
			sysEnvironmentPath = output.substring(output.indexOf(getString(R.string.sysEnvPath)), 
					output.indexOf(getString(R.string.bbBinaryLoc))) + System.getProperty("line.separator");
		}

		if (output.contains(getString(R.string.bbBinaryLoc))) {
			
			busyboxLocation = (output.substring(output.indexOf(getString(R.string.bbBinaryLoc)), 
					output.indexOf(getString(R.string.bbBinaryFileInfo)))); 
					
		}

		if (output.contains(getString(R.string.bbBinaryFileInfo))) {
			
			busyboxFileInfo = (output.substring(output.indexOf("BusyBox binary file information"), 
					output.indexOf("Exec:"))); 
					
		}

		if (output.contains(busyboxVersionSearch)) {

			// The version is the text between Exec: BusyBox v and the next space. Example: Exec:
			// BusyBox v1.2 (build) yields 1.2. Without that prefix, bbNotShareInfo is shown
			// instead.
			busyboxVersion = (output.substring((output.indexOf(busyboxVersionSearch) + busyboxVersionSearch.length()),
					output.indexOf(" ", (output.indexOf(busyboxVersionSearch) + busyboxVersionSearch.length()))));
			
		} else {
			
			busyboxVersion = getString(R.string.bbNotShareInfo);
			
		}
		
		if (output.indexOf("functions:") != -1) {
			
			// Adding 10 to the position of functions skips its nine letters and the colon, so the
			// applet list starts right after functions:.
			busyboxApplets = (output.substring((output.indexOf("functions")+10), output.length()));
			
		} else {
			
			busyboxApplets = getString(R.string.bbNotShareApplets);
			
		}

		
		// Starting at -1 makes the first search begin at index 0.
		int index = -1;
		
		// Put the applet list on a single line
		while ((index = busyboxApplets.indexOf(System.getProperty("line.separator"), index + 1)) != -1) {
			busyboxApplets = busyboxApplets.replace(busyboxApplets.substring(index, index+1), " ");
		}
		
		busyboxSuccessResults = (sysEnvironmentPath + System.getProperty("line.separator") + busyboxLocation
				+ System.getProperty("line.separator") + busyboxFileInfo + System.getProperty("line.separator")
				+ getString(R.string.bbInstalledVer) + System.getProperty("line.separator")
				+ busyboxVersion + System.getProperty("line.separator") 
				+ System.getProperty("line.separator") + getString(R.string.bbSupportsApp) + System.getProperty("line.separator") 
				+ busyboxApplets + System.getProperty("line.separator"));
		
		// Failure is judged from shell error text anywhere in the output; any other output, even
		// one listing no binary location, takes the success branch.
		if (output.contains("exec: busybox: permission denied") || output.contains("busybox: not found")) {
		
			textVDetailedBusyBoxResults.setVisibility(View.GONE);
            textVDetailedBusyBoxResultsLabel.setVisibility(View.GONE);
			
    		textVBusyBoxResults.setTextColor(Color.argb(255, 255, 0, 0));
			textVBusyBoxResults.setText(R.string.abbcError);

			if (disclaimerAccepted == true) {
				v3Tracker.send(MapBuilder
	          		        .createEvent(GAE_BUSYBOX_RESULT,     // Event category (required)
                       "Fail",  // Event action (required)
                       "null",   // Event label
                       0L)            // Event value
      	    	.build()
     	);

	    //Manually dispatching
		    	GAServiceManager.getInstance().dispatchLocalHits();
			}

		} else {

			if (disclaimerAccepted == true) {
				v3Tracker.send(MapBuilder
	          		        .createEvent(GAE_BUSYBOX_RESULT,     // Event category (required)
                       "Success",  // Event action (required)
                       "null",   // Event label
                       0L)            // Event value
      	    	.build()
     	);

	    //Manually dispatching
		    	GAServiceManager.getInstance().dispatchLocalHits();
			}

			textVBusyBoxResults.setText(getString(R.string.busyboxSuccessMsg));
			textVBusyBoxResults.setTextColor(Color.argb(255, 0, 201, 0));
	
			textVDetailedBusyBoxResults.setText(busyboxSuccessResults, TextView.BufferType.SPANNABLE);
			textVDetailedBusyBoxResultsLabel.setVisibility(View.VISIBLE);
			textVDetailedBusyBoxResults.setTextColor(Color.argb(255, 0, 201, 0));
			textVDetailedBusyBoxResults.setVisibility(View.VISIBLE);
	
			Spannable surtext2 = (Spannable) textVDetailedBusyBoxResults.getText();
			
			// Bold heading spans follow the same end rule as the root view: start plus length
			// minus one, exclusive.
			int sysEnv = textVDetailedBusyBoxResults.getText().toString().indexOf(getString(R.string.sysEnvPath).toString());
			int bBLoc = textVDetailedBusyBoxResults.getText().toString().indexOf(getString(R.string.bbBinaryLoc).toString());
			int bBInfo = textVDetailedBusyBoxResults.getText().toString().indexOf(getString(R.string.bbBinaryFileInfo).toString());
			int bBVers = textVDetailedBusyBoxResults.getText().toString().indexOf(getString(R.string.bbInstalledVer).toString());
			int bBapps = textVDetailedBusyBoxResults.getText().toString().indexOf(getString(R.string.bbSupportsApp).toString());
	
			if (sysEnv != -1) {
				surtext2.setSpan(new StyleSpan(Typeface.BOLD), 
	                     sysEnv, 
	                     getString(R.string.sysEnvPath).length() + sysEnv - 1, 
	                     Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
	
			if (bBLoc != -1) {
				surtext2.setSpan(new StyleSpan(Typeface.BOLD), 
	                     bBLoc, 
	                     getString(R.string.bbBinaryLoc).length() + bBLoc - 1, 
	                     Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
	
			if (bBInfo != -1) {
				surtext2.setSpan(new StyleSpan(Typeface.BOLD), 
	                     bBInfo, 
	                     getString(R.string.bbBinaryFileInfo).length() + bBInfo - 1, 
	                     Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
	
			if (bBVers != -1) {
				surtext2.setSpan(new StyleSpan(Typeface.BOLD), 
	                     bBVers, 
	                     getString(R.string.bbInstalledVer).length() + bBVers - 1, 
	                     Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
	
			if (bBapps != -1) {
				surtext2.setSpan(new StyleSpan(Typeface.BOLD), 
	                     bBapps, 
	                     getString(R.string.bbSupportsApp).length() + bBapps - 1, 
	                     Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}

		} else {
		
		// Null output hides the details and shows the error headline, and no analytics event is
		// sent on this path.
		textVDetailedBusyBoxResults.setVisibility(View.GONE);
        textVDetailedBusyBoxResultsLabel.setVisibility(View.GONE);
		
		textVBusyBoxResults.setTextColor(Color.argb(255, 255, 0, 0));
		textVBusyBoxResults.setText(R.string.abbcError);

		}
}

    /**
     * showDialog calls this only the first time each id is shown; the Activity keeps and reuses
     * the dialog afterwards. Both dialogs are non-cancelable, so a button has to be pressed to
     * close them.
     */
    @Override
    public Dialog onCreateDialog(int id)
    {
        Dialog dialog;
        switch (id)
        {
        case DIALOG_DISCLAIMER_ID:
                AlertDialog.Builder builderDisclaimer = new AlertDialog.Builder(this);
                builderDisclaimer.setMessage(R.string.disclaimerMessage)
                        .setCancelable(false)
                        .setTitle(R.string.menuDisclaimer)
                        .setPositiveButton(R.string.disclaimerAgree,
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {

                                        //Set Disclaimer Accepted and Disclaimer Displayed to
                                        //True in the editor

                                        //If the Disclaimer Dialog has already been displayed
                                        //(e.g. reopened from the Options Menu), only restart
                                        //analytics instead of the full start up.
                                        
                                        if (disclaimerDisplayed == false) {
                                        	// First answer: persist both flags and run the full
                                        	// startup that onCreate postponed.
                                        	disclaimerDisplayed = true;
                                        	disclaimerAccepted = true;
                                        	editor.putBoolean("disclaimerDisplayed", disclaimerDisplayed);
                                        	editor.putBoolean("disclaimerAccepted", disclaimerAccepted);
                                        	editor.commit();
                                        	
                                        	startUpActivities();

                                        } else {
                                        	// Reopened from the menu: the version and model are
                                        	// already set up, so only analytics and crash
                                        	// reporting are started again.
                                        	disclaimerAccepted = true;
                                        	editor.putBoolean("disclaimerDisplayed", disclaimerDisplayed);
                                        	editor.putBoolean("disclaimerAccepted", disclaimerAccepted);
                                        	editor.commit();
                                        	
                                        	startGAEandBugSense();

                                        }
                                    }
                                })
                        .setNegativeButton(R.string.disclaimerDisagree,
                                new DialogInterface.OnClickListener() {
                                    // Declining still lets the app run. startUpActivities then
                                    // starts analytics in its declined mode, where
                                    // startGAEandBugSense sends only the disagree event.
                                    public void onClick(DialogInterface dialog, int id) {
                                        //Set the Disclaimer Accepted to False
                                        //Set the Disclaimer Displayed to True
                                        //Allow the User to continue to run the Activity
                                        disclaimerDisplayed = true;
                                        disclaimerAccepted = false;
                                        editor.putBoolean("disclaimerDisplayed", disclaimerDisplayed);
                                        editor.putBoolean("disclaimerAccepted", disclaimerAccepted);
                                        editor.commit();
                                        
                                        startUpActivities();

                                    }
                                });
                dialog = builderDisclaimer.create();
                break;
        case DIALOG_ABOUT_ID:
            // Create a builder for the alert dialog window
            AlertDialog.Builder builderAbout = new AlertDialog.Builder(this);
            // The version text is built here, when the dialog is created, and that happens once
            // per activity.
            builderAbout.setMessage(getString(R.string.versionInfo, currentAppVersion) + System.getProperty("line.separator") + getString(R.string.aboutMsg))
                    .setCancelable(false)
                    .setTitle(R.string.menuAbout)
                    .setPositiveButton(R.string.menuAboutOkay,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int id) {
                                    // Do nothing!  The window will just close
                                	
                                }
                            });

            AlertDialog alert = builderAbout.create();

            dialog = alert;
            break;
        // Unknown ids return null, and no dialog is shown.
        default:
            dialog = null;
        }
        return dialog;
    }


	public void showToast(String toast){
		// Centred short toast that keeps the toast's default offsets.
		Toast msg = Toast.makeText(RootCheck.this, toast, Toast.LENGTH_SHORT);
		msg.setGravity(Gravity.CENTER, msg.getXOffset(), msg.getYOffset());
		msg.show();

	}
    
    /**
     * Called after a failed su check to find a device-specific help link. Every array entry is
     * tried as a file under /, and each one that exists sends an event after acceptance and calls
     * rootFailLinks, so with several matches the last one's text stays. If none exists,
     * Build.MODEL is checked against the inline list; with no match, the plain error text is
     * shown.
     */
    public void determineDevice() {

        boolean hasInfoLink = false;

        for (int i=0; i < rootFailSupportedDevices.length; i++) {
            File file = new File("/" + rootFailSupportedDevices[i]);
            if(file.exists()) {
                hasInfoLink = true;
                if (disclaimerAccepted == true) {

                    v3Tracker.send(MapBuilder
                                    .createEvent(GAE_ROOT_FAIL_LINK,     // Event category (required)
                                                 rootFailSupportedDevices[i],  // Event action (required)
                                                 "null",   // Event label
                                                 0L)            // Event value
                           	.build()
                       );

                }

                rootFailLinks(rootFailSupportedDevices[i]);

            }

        }


        if (hasInfoLink == false) {

            if (Build.MODEL != null) {

                // This list repeats the model entries of rootFailSupportedDevices. rootFailLinks
                // maps by array position, so a model added here also needs an array entry and a
                // branch there.
                if (Build.MODEL.equals("GT-I9100") || Build.MODEL.equals("HTC Wildfire") || Build.MODEL.equals("HTC Desire") || Build.MODEL.equals("Desire HD") || Build.MODEL.equals("DROIDX") || Build.MODEL.equals("DROID X2") || Build.MODEL.equals("Nexus S") || Build.MODEL.equals("Nexus S 4G") || Build.MODEL.equals("A500") || Build.MODEL.equals("X10i") || Build.MODEL.equals("MB860") || Build.MODEL.equals("LG-P999") || Build.MODEL.equals("E15i") || Build.MODEL.equals("GT-S5830") || Build.MODEL.equals("GT-S5570") || Build.MODEL.equals("MB525") || Build.MODEL.equals("LG-P500") || Build.MODEL.equals("U20i") || Build.MODEL.equals("MB855") || Build.MODEL.equals("SPH-M820-BST") || Build.MODEL.equals("DROID BIONIC") || Build.MODEL.equals("HTC Sensation Z710e") || Build.MODEL.equals("Z710") || Build.MODEL.equals("SCH-I500") || Build.MODEL.equals("GT540") || Build.MODEL.equals("LS670") || Build.MODEL.equals("LG-P500h") || Build.MODEL.equals("HTC Glacier") || Build.MODEL.equals("Nexus One") || Build.MODEL.equals("Transformer TF101") || Build.MODEL.equals("Kindle Fire") || Build.MODEL.equals("LG-MS910") || Build.MODEL.equals("A100") || Build.MODEL.equals("GT-I9000") || Build.MODEL.equals("DROID RAZR") || Build.MODEL.equals("GT-N7000") || Build.MODEL.equals("LT18i")) {

                	hasInfoLink = true;

                    if (disclaimerAccepted == true) {

                        v3Tracker.send(MapBuilder
                                        .createEvent(GAE_ROOT_FAIL_LINK,     // Event category (required)
                                                     Build.MODEL,  // Event action (required)
                                                     "null",   // Event label
                                                     0L)            // Event value
                               	.build()
                           );

                    }

					rootFailLinks(Build.MODEL);

				}

			}

		}

		if (hasInfoLink == false) {

			if (disclaimerAccepted == true) {
				if (Build.MODEL != null) {

	                v3Tracker.send(MapBuilder
	                                .createEvent(GAE_ROOT_FAIL_NOLINK,     // Event category (required)
	                                             Build.MODEL,  // Event action (required)
	                                             "null",   // Event label
	                                             0L)            // Event value
	                       	.build()
	                   );

				} else {

	                v3Tracker.send(MapBuilder
	                                .createEvent(GAE_ROOT_FAIL_NOLINK,     // Event category (required)
	                                             "No Build.MODEL",  // Event action (required)
	                                             "null",   // Event label
	                                             0L)            // Event value
	                       	.build()
	                   );
				}
			}

			// Puts the plain error text into the headline, because no link text was written on
			// this path.
			textVRootResults.setText(rootResults);

		}
		
		//Manually dispatching
		if (disclaimerAccepted == true) {
			GAServiceManager.getInstance().dispatchLocalHits();
		}
			
    }
    
    
    /**
     * Compares postRootFail case-insensitively with array entries in branch order, and the first
     * matching branch picks the link string. Example: init.mecha.rc is entry 7 and yields
     * rootFailLinkTB. The headline becomes the error text, a warning and the link, separated by
     * line breaks.
     */
    public void rootFailLinks(String postRootFail) {
		
    	String rootFailLink = null;
		
		if (rootFailSupportedDevices[0].equalsIgnoreCase(postRootFail) || rootFailSupportedDevices[1].equalsIgnoreCase(postRootFail) || rootFailSupportedDevices[2].equalsIgnoreCase(postRootFail) || rootFailSupportedDevices[3].equalsIgnoreCase(postRootFail) || rootFailSupportedDevices[6].equalsIgnoreCase(postRootFail)) {
			
			rootFailLink = getString(R.string.rootFailLinkS3C6410);
			
		} else if (rootFailSupportedDevices[8].equalsIgnoreCase(postRootFail) || rootFailSupportedDevices[10].equalsIgnoreCase(postRootFail) || rootFailSupportedDevices[11].equalsIgnoreCase(postRootFail)) {
			
			rootFailLink = getString(R.string.rootFailLinkUnrevoked);
			
		} else if (rootFailSupportedDevices[4].equalsIgnoreCase(postRootFail) || rootFailSupportedDevices[17].equalsIgnoreCase(postRootFail) || rootFailSupportedDevices[18].equalsIgnoreCase(postRootFail) || rootFailSupportedDevices[32].equalsIgnoreCase(postRootFail) || rootFailSupportedDevices[33].equalsIgnoreCase(postRootFail)) {
			
			rootFailLink = getString(R.string.rootFailLinkRevolutionary);
			
		} else if (rootFailSupportedDevices[5].equalsIgnoreCase(postRootFail)) {
			
			rootFailLink = getString(R.string.rootFailLinkShift);
			
		} else if (rootFailSupportedDevices[7].equalsIgnoreCase(postRootFail)) {
			
			rootFailLink = getString(R.string.rootFailLinkTB);
			
		} else if (rootFailSupportedDevices[9].equalsIgnoreCase(postRootFail)) {
			
			rootFailLink = getString(R.string.rootFailLinki9100);

		} else if (rootFailSupportedDevices[10].equalsIgnoreCase(postRootFail) || rootFailSupportedDevices[11].equalsIgnoreCase(postRootFail)) {
			
			rootFailLink = getString(R.string.rootFailLinkUnrevoked);
			
		} else if (rootFailSupportedDevices[12].equalsIgnoreCase(postRootFail)) {
			
			rootFailLink = getString(R.string.rootFailLinkDesireHD);
			
		} else if (rootFailSupportedDevices[13].equalsIgnoreCase(postRootFail) || rootFailSupportedDevices[14].equalsIgnoreCase(postRootFail)) {
			
			rootFailLink = getString(R.string.rootFailLinkDroidX2);
			
		} else if (rootFailSupportedDevices[15].equalsIgnoreCase(postRootFail)) {
			
			rootFailLink = getString(R.string.rootFailLinkNexusS);

		} else if (rootFailSupportedDevices[16].equalsIgnoreCase(postRootFail)) {
			
			rootFailLink = getString(R.string.rootFailLinkNexusS4G);
			
		} else if (rootFailSupportedDevices[19].equalsIgnoreCase(postRootFail)) {
			
			rootFailLink = getString(R.string.rootFailLinkA500);
			
		} else if (rootFailSupportedDevices[20].equalsIgnoreCase(postRootFail)) {
			
			rootFailLink = getString(R.string.rootFailLinkX10i);

		} else if (rootFailSupportedDevices[21].equalsIgnoreCase(postRootFail)) {
			
			rootFailLink = getString(R.string.rootFailLinkMB860);
			
		}  else if (rootFailSupportedDevices[22].equalsIgnoreCase(postRootFail)) {
			
			rootFailLink = getString(R.string.rootFailLinkLGP999);
			
		}  else if (rootFailSupportedDevices[23].equalsIgnoreCase(postRootFail)) {
			
			rootFailLink = getString(R.string.rootFailLinkE15i);
			
		}  else if (rootFailSupportedDevices[24].equalsIgnoreCase(postRootFail)) {
			
			rootFailLink = getString(R.string.rootFailLinkGTS5830);
			
		}  else if (rootFailSupportedDevices[25].equalsIgnoreCase(postRootFail)) {
			
			rootFailLink = getString(R.string.rootFailLinkGTS5570);
			
		}  else if (rootFailSupportedDevices[26].equalsIgnoreCase(postRootFail)) {
			
			rootFailLink = getString(R.string.rootFailLinkLGP999);
			
		}  else if (rootFailSupportedDevices[27].equalsIgnoreCase(postRootFail)) {
			
			rootFailLink = getString(R.string.rootFailLinkLGP500);
			
		}  else if (rootFailSupportedDevices[28].equalsIgnoreCase(postRootFail)) {
			
			rootFailLink = getString(R.string.rootFailLinkU20i);
			
		}  else if (rootFailSupportedDevices[29].equalsIgnoreCase(postRootFail)) {
			
			rootFailLink = getString(R.string.rootFailLinkMB855);
			
		}  else if (rootFailSupportedDevices[30].equalsIgnoreCase(postRootFail)) {
			
			rootFailLink = getString(R.string.rootFailLinkSPHM820BST);
			
		}  else if (rootFailSupportedDevices[31].equalsIgnoreCase(postRootFail)) {
			
			rootFailLink = getString(R.string.rootFailLinkDroidBionic);
			
		}  else if (rootFailSupportedDevices[34].equalsIgnoreCase(postRootFail)) {
			
			rootFailLink = getString(R.string.rootFailLinkFascinate);
			
		}  else if (rootFailSupportedDevices[35].equalsIgnoreCase(postRootFail)) {
			
			rootFailLink = getString(R.string.rootFailLinkGT540);
			
		}  else if (rootFailSupportedDevices[36].equalsIgnoreCase(postRootFail)) {
			
			rootFailLink = getString(R.string.rootFailLinkLS670);
			
		}  else if (rootFailSupportedDevices[37].equalsIgnoreCase(postRootFail)) {
			
			rootFailLink = getString(R.string.rootFailLinkLGP500h);
			
		}  else if (rootFailSupportedDevices[38].equalsIgnoreCase(postRootFail)) {
			
			rootFailLink = getString(R.string.rootFailLinkHTCGlacier);
			
		}  else if (rootFailSupportedDevices[39].equalsIgnoreCase(postRootFail)) {
			
			rootFailLink = getString(R.string.rootFailLinkNexusOne);
			
		}  else if (rootFailSupportedDevices[40].equalsIgnoreCase(postRootFail)) {
			
			rootFailLink = getString(R.string.rootFailLinkTF101);

        }  else if (rootFailSupportedDevices[41].equalsIgnoreCase(postRootFail)) {

            rootFailLink = getString(R.string.rootFailLinkKindleFire);

        }  else if (rootFailSupportedDevices[42].equalsIgnoreCase(postRootFail)) {

            rootFailLink = getString(R.string.rootFailLinkLGMS910);

        }  else if (rootFailSupportedDevices[43].equalsIgnoreCase(postRootFail)) {

            rootFailLink = getString(R.string.rootFailLinkA100);

        }  else if (rootFailSupportedDevices[44].equalsIgnoreCase(postRootFail)) {

            rootFailLink = getString(R.string.rootFailLinkGTI9000);

        }  else if (rootFailSupportedDevices[45].equalsIgnoreCase(postRootFail)) {

            rootFailLink = getString(R.string.rootFailLinkDROIDRAZR);

        }  else if (rootFailSupportedDevices[46].equalsIgnoreCase(postRootFail)) {

            rootFailLink = getString(R.string.rootFailLinkGTN7000);

        }  else if (rootFailSupportedDevices[47].equalsIgnoreCase(postRootFail)) {

            rootFailLink = getString(R.string.rootFailLinkLT18i);

		}

		textVRootResults.setText(getString(R.string.arcError) + System.getProperty("line.separator")
	    				+ System.getProperty("line.separator") + getString(R.string.rootFailWarning) + System.getProperty("line.separator")
		    			+ rootFailLink);
		
	}

	@Override
	public void onDestroy() {

		// Stops analytics tracking for this activity before cleanup; the crash-reporting session
		// is closed next, and super.onDestroy runs last.
		EasyTracker.getInstance(this).activityStop(this); 

		// Only the last started MyTask is held, so only that one is cancelled and its dialog dismissed here.
		if (mTask != null) {
			mTask.cancel(true);
			mTask.mDialog.dismiss();
		}

		stopBugSense();
		
		super.onDestroy();
	}

	
	private void stopBugSense() {
		// Flushes pending crash reports and closes the session; any exception is ignored so
		// onDestroy can finish.
		try {
			BugSenseHandler.flush(RootCheck.this);
			BugSenseHandler.closeSession(RootCheck.this);
		} catch (Exception e) {
			// Nothing
		}
	}

    @TargetApi(Build.VERSION_CODES.ECLAIR)
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	
        // onBackPressed exists only from API level 5, and older platforms never call it. So the
        // first press of the back key is routed to it here, and the key is then still passed to
        // super.
        if (android.os.Build.VERSION.SDK_INT < 5 && keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }
    
    @Override
    public void onBackPressed() {

        // Back from the credits or BusyBox page returns to the VP_ROOT page; only Back on that
        // page closes the activity.
        int currentLocation = myPager.getCurrentItem();
        
        if (currentLocation == VP_ROOT) {
            finish();
        } else {
            myPager.setCurrentItem(VP_ROOT);
        }
    }

    public static int getSdkInt() {
        // Android 1.5 does not provide Build.VERSION.SDK_INT
        int sdkInt = 3;
        // Android 1.5 lacks SDK_INT, so 3 is returned for it. Reading the field inside
        // HelperInternal keeps the reference out of this method, and a VerifyError from loading
        // that class leaves the default of 3.
        if (!Build.VERSION.RELEASE.startsWith("1.5")) {
            try {
                sdkInt = HelperInternal.getSdkIntInternal();
            } catch (VerifyError e) {
                // Nothing
            }
        }
        return sdkInt;
    }

    /**
     * A separate class, so SDK_INT is resolved only when this class is first used.
     */
    private static class HelperInternal {
        private static int getSdkIntInternal() {
            return Build.VERSION.SDK_INT;
        }
    }

    /**
     * Builds analytics campaign fields from the launching URI. A utm_source query parameter means
     * the full URI is parsed as campaign parameters; otherwise a URI with an authority is recorded
     * as a referral whose source is that authority. A null URI, or one with neither, gives an
     * empty map.
     */
    Map<String, String> getReferrerMapFromUri(Uri uri) {

        MapBuilder paramMap = new MapBuilder();

        if (uri == null) {
            Log.d(LOG_TAG, "TEST3 uri is null?");
            return paramMap.build();
        }

        // Campaign parameters take priority over the referring authority
        if (uri.getQueryParameter("utm_source") != null) {
            paramMap.setCampaignParamsFromUrl(uri.toString());
        } else if (uri.getAuthority() != null) {
            paramMap.set("&cm", "referral");
            paramMap.set("&cs", uri.getAuthority());
        }

        return paramMap.build();
    }
    
    /**
     * Scans the installed package list for nameOfSuperUserPackage off the UI thread and returns
     * that name with installed or not installed appended. A RuntimeException from the package
     * manager is reported as not installed. The version name, when present, is stored in
     * versionOfSuperUserPackage before the result reaches parseRootResult.
     */
    class SuperUserPackageCheck extends AsyncTask<Void, Integer, String> {
    	
    	/**
    	 * Created with the task object on the UI thread, and dismissed in onPostExecute unless the
    	 * task was cancelled.
    	 */
    	ProgressDialog mDialog = new ProgressDialog(RootCheck.this);
    	
    	
    	protected void onPreExecute() {
    		mDialog.setMessage(getString(R.string.processDialogMsg, "Advanced Root Check"));
    		mDialog.setCancelable(true);
    		mDialog.show();
    	}
    	
    	protected String doInBackground(Void... unused) {
    		
    		String suInstalled = "com.noshufou.android.sunot installed";
            List<PackageInfo> installedPacks = null;

    		try {
                PackageManager pm = getPackageManager();

                // Flags 0 requests basic PackageInfo; only packageName and versionName are read
                // from each entry.
                installedPacks = pm.getInstalledPackages(0);
    		} catch ( RuntimeException e ) {
    		    return suInstalled;
    		}

		    if (showDebug == true) {
		        Log.d(LOG_TAG,"installedPacks List size: " + installedPacks.size());
		    }

		    int i;
		    for(i=0; i < installedPacks.size(); i++ )
		    {
		        PackageInfo p = installedPacks.get(i);

		        if (nameOfSuperUserPackage.equals(p.packageName)) {
		            if (showDebug == true) {
		                Log.d(LOG_TAG,"nameOfSuperUserPackage: " + nameOfSuperUserPackage + " is equal to p.packageName: " + p.packageName);
		            }

		            if (p.versionName != null) {
    		            versionOfSuperUserPackage = p.versionName;
    		            if (showDebug == true) {
    			            Log.d(LOG_TAG,"versionOfSuperUserPackage: " + versionOfSuperUserPackage + " is equal to p.versionName: " + p.versionName);
    		            }
		            }

		            suInstalled = "com.noshufou.android.suinstalled";
		            break;

		        } else {
		            if (showDebug == true) {
		                Log.d(LOG_TAG,"i = " + i);
		                if (p.packageName != null) {
		                    Log.d(LOG_TAG,"Location i: " + i + " has p.packageName: " + p.packageName);
		                }

		                if (p.versionName != null) {
		                    Log.d(LOG_TAG,"Location i: " + i + " has p.versionName: " + p.versionName);
		                }
		            }

		        }
		        
		    }

		    // i equals the list size only when the loop ran to the end without break, which means
		    // no match was found.
		    if (i == (installedPacks.size()) ) {
		        if (showDebug == true) {
		            Log.d(LOG_TAG,"nameOfSuperUserPackage: " + nameOfSuperUserPackage + " is not installed");
		        }

		    }
    		
    		return suInstalled;
    	}
    	
	    protected void onPostExecute(String result) {

			// A cancelled task skips the parse; dialog-dismissal errors are ignored so the result
			// is still parsed.
			if (!isCancelled()) {
				try {
		            if (mDialog != null && mDialog.isShowing()) {
		                mDialog.dismiss();
		            }
				}
				catch (Exception e) {
					// Nothing
				}

				parseRootResult(result);
				mTask3 = null;
			}
	    }
    }
    
    /**
     * Same scan as SuperUserPackageCheck, this time for nameOfSuperSUPackage, with a second pass
     * for nameOfSuperSUProPackage. Both report the same installed marker, and the version comes
     * from whichever package was found first in pass order.
     */
    class SuperSUPackageCheck extends AsyncTask<Void, Integer, String> {
    	
    	ProgressDialog mDialog = new ProgressDialog(RootCheck.this);
    	
    	
    	protected void onPreExecute() {
    		mDialog.setMessage(getString(R.string.processDialogMsg, "Advanced Root Check"));
    		mDialog.setCancelable(true);
    		mDialog.show();
    	}
    	
    	protected String doInBackground(Void... unused) {
    		
    		String supInstalled = "eu.chainfire.supersunot installed";
            List<PackageInfo> installedPacks = null;

    		try {
                PackageManager pm = getPackageManager();

                installedPacks = pm.getInstalledPackages(0);
    		} catch ( RuntimeException e ) {
    		    return supInstalled;
    		}

		    if (showDebug == true) {
		        Log.d(LOG_TAG,"installedPacks List size: " + installedPacks.size());
		    }

		    // The standard SuperSU package is preferred over the Pro package
		    for(int i=0; i < installedPacks.size(); i++ )
		    {
		        PackageInfo p = installedPacks.get(i);

		        if (nameOfSuperSUPackage.equals(p.packageName)) {
		            if (showDebug == true) {
		                Log.d(LOG_TAG,"nameOfSuperSUPackage: " + nameOfSuperSUPackage + " is equal to p.packageName: " + p.packageName);
		            }

		            if (p.versionName != null) {
		                versionOfSuperSuPackage = p.versionName;
    		            if (showDebug == true) {
    			            Log.d(LOG_TAG,"versionOfSuperSuPackage: " + versionOfSuperSuPackage + " is equal to p.versionName: " + p.versionName);
    		            }
		            }

		            supInstalled = "eu.chainfire.supersuinstalled";
		            return supInstalled;

		        } else {
		            if (showDebug == true) {
		                Log.d(LOG_TAG,"i = " + i);
		                if (p.packageName != null) {
		                    Log.d(LOG_TAG,"Location i: " + i + " has p.packageName: " + p.packageName);
		                }

		                if (p.versionName != null) {
		                    Log.d(LOG_TAG,"Location i: " + i + " has p.versionName: " + p.versionName);
		                }
		            }

		        }
		        
		    }

		    for(int i=0; i < installedPacks.size(); i++ )
		    {
		        PackageInfo p = installedPacks.get(i);

		        if (nameOfSuperSUProPackage.equals(p.packageName)) {
		            if (showDebug == true) {
		                Log.d(LOG_TAG,"nameOfSuperSUPackage: " + nameOfSuperSUPackage + " is equal to p.packageName: " + p.packageName);
		            }

		            if (p.versionName != null) {
		            	versionOfSuperSuPackage = p.versionName;
    		            if (showDebug == true) {
    			            Log.d(LOG_TAG,"versionOfSuperSuPackage: " + versionOfSuperSuPackage + " is equal to p.versionName: " + p.versionName);
    		            }
		            }

		            supInstalled = "eu.chainfire.supersuinstalled";
		            return supInstalled;

		        } else {
		            if (showDebug == true) {
		                Log.d(LOG_TAG,"i = " + i);
		                if (p.packageName != null) {
		                    Log.d(LOG_TAG,"Location i: " + i + " has p.packageName: " + p.packageName);
		                }

		                if (p.versionName != null) {
		                    Log.d(LOG_TAG,"Location i: " + i + " has p.versionName: " + p.versionName);
		                }
		            }

		        }
		        
		    }

	        if (showDebug == true) {
	            Log.d(LOG_TAG,"nameOfSuperSUPackage: " + nameOfSuperSUPackage + " is not installed");
	        }
    		
    		return supInstalled;
    	}
    	
	    protected void onPostExecute(String result) {

			if (!isCancelled()) {
				try {
		            if (mDialog != null && mDialog.isShowing()) {
		                mDialog.dismiss();
		            }
				}
				catch (Exception e) {
					// Nothing
				}

				parseRootResult(result);
				mTask3 = null;
			}
	    }
    }
    
    /**
     * Reads /default.prop through checkADBSecure off the UI thread and hands the returned line to
     * parseRootResult.
     */
    class adbRoSecureCheck extends AsyncTask<Void, Integer, String> {
    	
    	ProgressDialog mDialog = new ProgressDialog(RootCheck.this);
    	
    	
    	protected void onPreExecute() {
    		mDialog.setMessage(getString(R.string.processDialogMsg, "Advanced Root Check"));
    		mDialog.setCancelable(true);
    		mDialog.show();
    	}
    	
    	protected String doInBackground(Void... unused) {
    	
    		String adbRoSecureCheck = checkADBSecure();
    		    		
    		return adbRoSecureCheck;
    	}
    	
	    protected void onPostExecute(String result) {

			if (!isCancelled()) {
				try {
		            if (mDialog != null && mDialog.isShowing()) {
		                mDialog.dismiss();
		            }
				}
				catch (Exception e) {
					// Nothing
				}
				
    			if (showDebug == true)
            		Log.d(LOG_TAG,"From adbRoSecureCheck asynctask - result: " + result);
            
            	parseRootResult(result);
				mTask3 = null;
			}
	    }
    }
    
    /**
     * Reads PATH and returns the sysEnvPath label followed by each entry, separated by spaces.
     * Example: /sbin:/system/bin gives the label followed by /sbin /system/bin. parseRootResult
     * recognises the result by that label.
     */
    class checkSysEnvPath extends AsyncTask<Void, Integer, String> {
    	
    	ProgressDialog mDialog = new ProgressDialog(RootCheck.this);
    	
    	
    	protected void onPreExecute() {
    		mDialog.setMessage(getString(R.string.processDialogMsg, "System Environment Path Check"));
    		mDialog.setCancelable(true);
    		mDialog.show();
    	}
    	
    	protected String doInBackground(Void... unused) {

    		String sysEnvPath = System.getenv("PATH");
    		
    	    String[] env_variables = sysEnvPath.split(":");

    	    sysEnvPath = getString(R.string.sysEnvPath);

    	    for(String variable : env_variables) {
    	    	sysEnvPath = (sysEnvPath + " " + variable);
    		  }
    		    		
    		return sysEnvPath;
    	}
    	
	    protected void onPostExecute(String result) {

			if (!isCancelled()) {
				try {
		            if (mDialog != null && mDialog.isShowing()) {
		                mDialog.dismiss();
		            }
				}
				catch (Exception e) {
					// Nothing
				}
				
    			if (showDebug == true)
            		Log.d(LOG_TAG,"From checkSysEnvPath asynctask - result: " + result);
            
            	parseRootResult(result);
				mTask3 = null;
			}
	    }
    }
    
    /**
     * Builds one report string for parseBusyBoxResult: the PATH line, a location section listing
     * each PATH directory that holds a file named busybox, a file-info section with ls -l output
     * for each, then Exec: and coretask.busyboxPresent(). Example: PATH /sbin:/system/xbin with
     * the file only in /system/xbin lists just /system/xbin/busybox.
     */
    class BusyBoxCheckAST extends AsyncTask<Void, Void, String> {
    	
    	ProgressDialog mDialog = new ProgressDialog(RootCheck.this);

		/**
		 * Loop index and partial results live on the task; mainBusyBoxCheck creates a new task for
		 * each check, so they start fresh.
		 */
		int i;
    	String sysEnvPath;
    	
    	String busyboxLoc;
    	String busyboxFileInfo;
    	
    	protected void onPreExecute() {
    		mDialog.setMessage(getString(R.string.processDialogMsg, "BusyBox Check"));
    		mDialog.setCancelable(true);
    		mDialog.show();
    	}
    	
    	protected String doInBackground(Void... unused) {

    		String busyboxResults;
    		File file;
    		
    		sysEnvPath = System.getenv("PATH");
    		
    	    String[] env_variables = sysEnvPath.split(":");

    	    sysEnvPath = getString(R.string.sysEnvPath);

    	    for(String variable : env_variables) {
    	    	sysEnvPath = (sysEnvPath + " " + variable);
    		  }
    		    	    
    	    busyboxLoc = (getString(R.string.bbBinaryLoc) + System.getProperty("line.separator"));
    	    busyboxFileInfo = (getString(R.string.bbBinaryFileInfo) + System.getProperty("line.separator"));

    	    // Look for a busybox binary in every PATH entry
    	    for(i=0; i < env_variables.length; i++)
    	    {
    	    	file = new File(env_variables[i] + "/busybox");
            	if (file.exists()) {
    	    	    busyboxLoc = (busyboxLoc + " " + file.getAbsolutePath() + System.getProperty("line.separator"));
    	    	    // Each match also runs ls -l on the file through the shell and appends that
    	    	    // output on its own line.
    	    	    busyboxFileInfo = (busyboxFileInfo + " " + coretask.runShellCommand("sh", "stdout", "ls -l " + file.getAbsolutePath()) + System.getProperty("line.separator"));
    			}
    	    }

	    	busyboxResults = coretask.busyboxPresent();
    		
	    	if (showDebug == true)
				Log.d(LOG_TAG,sysEnvPath + System.getProperty("line.separator") 
						+ busyboxLoc + System.getProperty("line.separator") 
						+ busyboxFileInfo + System.getProperty("line.separator")
						+ "Exec: " +busyboxResults);
	    	
    		// The section order here is what parseBusyBoxResult depends on when it cuts between
    		// labels.
    		return sysEnvPath + busyboxLoc + busyboxFileInfo + "Exec: " +busyboxResults; 
    	}
    	
	    protected void onPostExecute(String result) {

			if (!isCancelled()) {
				try {
		            if (mDialog != null && mDialog.isShowing()) {
		                mDialog.dismiss();
		            }
				}
				catch (Exception e) {
					// Nothing
				}
    			
				parseBusyBoxResult(result);
				
				mTask3 = null;
			}
	    }
    }
    
	/**
	 * Runs one shell check per task. Parameters are either the single word canSU, or a shell, an
	 * output stream and a command. canSU gives canSUtrue followed by id:, a line break and the id
	 * output run through su, or else canSUfalse. A command gives the command, a colon and a line
	 * break before its output. parseRootResult relies on these prefixes.
	 */
	class MyTask extends AsyncTask<String, Void, String> {
	
	    ProgressDialog mDialog = new ProgressDialog(RootCheck.this);
	
	    protected void onPreExecute() {
	        //In Here We Are Displaying a Progress Dialog
	        mDialog.setMessage(getString(R.string.processDialogMsg, "Root Check Pro"));
	        mDialog.setCancelable(true);
	        mDialog.show();
	        
	    }
	
	    protected String doInBackground(String... params) {
	        //The code to be Executed
	    	
	    	String data = null;
    		
    		if (params[0].equals("canSU")) {

    			ShellCommand cmd = new ShellCommand();
    			
    			// Check for root
            	if (cmd.canSU()) {

            		data = ("canSUtrue" + " id: " + System.getProperty("line.separator") +
            				coretask.runShellCommand("su", "stdout", "id"));
                
            	} else {

                	data = ("canSUfalse");
            	}
    		
			} else if (params[0] == null || params[1] == null || params[2] == null) {

            	data = ("Error in Parameters passed to AsyncTask");


			} else {

	    		data = (params[2] + ": " + System.getProperty("line.separator") +
	    				coretask.runShellCommand(params[0], params[1], params[2])); 
    		
    		}
    		 
	        return data;
	
	    }
	
	    protected void onPostExecute(String result) {
	        //Once Command is executed
	    	if (!isCancelled()) {
	        	try {
		            if (mDialog != null && mDialog.isShowing()){
		                mDialog.dismiss();
		            }
	        	}
	        	catch (Exception e) {
	        		// nothing
	        	}
	        	
	        	if (showDebug == true)
            		Log.d(LOG_TAG,"From asynctask - result: " + result);
            
            	parseRootResult(result);
	        	
	        	// Cleared after the result is handled, so onDestroy finds nothing to cancel for
	        	// this task.
	        	mTask = null;
	    	}
	    }
	
	}
	
    /**
     * Returns true when some activity resolves a VIEW intent for the URI within the default
     * category; nothing is launched.
     */
    public static boolean isUriAvailable(Context context, String uri) {
		Intent test = new Intent(Intent.ACTION_VIEW,
													Uri.parse(uri));

		return (context.getPackageManager().
			        resolveActivity(test,
		                        PackageManager.MATCH_DEFAULT_ONLY)
		                                                !=null);
    }
	
	/**
	 * Link handler for the credits and author TextViews. On touch-up it converts the touch point
	 * to a character offset, calls the first ClickableSpan covering it and, after acceptance,
	 * sends an event named for the TextView's id. It returns true for a handled link or a caught
	 * error and false otherwise, and it does not call the base class.
	 */
	private class ABMovementCheck extends LinkMovementMethod {
		@Override
		public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {

			boolean isClicked = false;
			
			try {
		        int action = event.getAction();
		        
		        float x = event.getX();
		        float y = event.getY();
		        
		        CharSequence text = widget.getText();
		        // Spans are looked up on a fresh Spannable copy of the widget text rather than on
		        // the buffer argument.
		        Spannable stext = Spannable.Factory.getInstance().newSpannable(text);
		        

		        if (action == MotionEvent.ACTION_UP) {
		            int curX = (int) x;
		            int curY = (int) y;
		            int offset = 0;

		            // Deal with TextViews that have padding
		            curX -= widget.getTotalPaddingLeft();
		            curY -= widget.getTotalPaddingTop();

		            curX += widget.getScrollX();
		            curY += widget.getScrollY();

		            Layout layout = widget.getLayout();
		            int line = layout.getLineForVertical(curY);
		            offset = layout.getOffsetForHorizontal(line, curX);
		            
		            // A zero-width range returns the spans that cover this offset; only the first
		            // is clicked.
		            ClickableSpan[] link = stext.getSpans(offset, offset, ClickableSpan.class);

		            if (link.length != 0) {
		                link[0].onClick(widget);
		                isClicked = true;
		            }

		        }
		        
		    	if (showDebug == true)
		    		Log.d(LOG_TAG,"clicked status: " + isClicked);
		    	
		        // Events are sent only for a real link click after acceptance, and the switch
		        // picks the action name from the tapped TextView's id.
		        if (isClicked == true && disclaimerAccepted == true) {

		        	switch (widget.getId()) {
		        	
		        		case R.id.txtCredits:
		        			//individual link clicked
	        	            v3Tracker.send(MapBuilder
	    			                    .createEvent(GAE_TEXT_VIEW_PRESSED,     // Event category (required)
	    		                                "Credits-Contributors",  // Event action (required)
	    		                                "null",   // Event label
	    		                                0L)            // Event value
	    		          					.build()
	    		          					);
			    				if (showDebug == true)
		    			    		Log.d(LOG_TAG,"widget getId matches Credits - Contributors");
		        			break;

		        		case R.id.otherAppsJK:
		        			//individual link clicked
	        	            v3Tracker.send(MapBuilder
	    			                    .createEvent(GAE_TEXT_VIEW_PRESSED,     // Event category (required)
	    		                                "Credits-More Apps",  // Event action (required)
	    		                                "null",   // Event label
	    		                                0L)            // Event value
	    		          					.build()
	    		          					);
			    				if (showDebug == true)
		    			    		Log.d(LOG_TAG,"widget getId matches Credits - Other Apps");
		        			break;
		        			
		        		case R.id.txtSupportFIG:
		        			//individual link clicked
	        	            v3Tracker.send(MapBuilder
	    			                    .createEvent(GAE_TEXT_VIEW_PRESSED,     // Event category (required)
	    		                                "Credits-FIG",  // Event action (required)
	    		                                "null",   // Event label
	    		                                0L)            // Event value
	    		          					.build()
	    		          					);
			    				if (showDebug == true)
		    			    		Log.d(LOG_TAG,"widget getId matches Credits - FIG");
		        			break;

		        		case R.id.txtCreditsBPE:
		        			//individual link clicked

	        	            v3Tracker.send(MapBuilder
	    			                    .createEvent(GAE_TEXT_VIEW_PRESSED,     // Event category (required)
	    		                                "Credits-BPE",  // Event action (required)
	    		                                "null",   // Event label
	    		                                0L)            // Event value
	    		          					.build()
	    		          					);
			    				if (showDebug == true)
		    			    		Log.d(LOG_TAG,"widget getId matches Credits - BPE");
		        			break;

		        		case R.id.txtCreditsAAR:
		        			//individual link clicked
	        	            v3Tracker.send(MapBuilder
	    			                    .createEvent(GAE_TEXT_VIEW_PRESSED,     // Event category (required)
	    		                                "Credits-AAR",  // Event action (required)
	    		                                "null",   // Event label
	    		                                0L)            // Event value
	    		          					.build()
	    		          					);
			    				if (showDebug == true)
		    			    		Log.d(LOG_TAG,"widget getId matches Credits - AAR");
		        			break;

		        		case R.id.txtCreditsROOTQL:
	        	            v3Tracker.send(MapBuilder
	    			                    .createEvent(GAE_TEXT_VIEW_PRESSED,     // Event category (required)
	    		                                "Credits-ROOTQL",  // Event action (required)
	    		                                "null",   // Event label
	    		                                0L)            // Event value
	    		          					.build()
	    		          					);
			    				if (showDebug == true)
		    			    		Log.d(LOG_TAG,"widget getId matches Credits - ROOT QL");
		        			break;

		        		case R.id.txtCreditsROMQL:
	        	            v3Tracker.send(MapBuilder
	    			                    .createEvent(GAE_TEXT_VIEW_PRESSED,     // Event category (required)
	    		                                "Credits-ROMQL",  // Event action (required)
	    		                                "null",   // Event label
	    		                                0L)            // Event value
	    		          					.build()
	    		          					);
			    				if (showDebug == true)
		    			    		Log.d(LOG_TAG,"widget getId matches Credits - ROM QL");
		        			break;

		        		case R.id.authorInfo:
	        	            v3Tracker.send(MapBuilder
	    			                    .createEvent(GAE_TEXT_VIEW_PRESSED,     // Event category (required)
	    		                                "Author Info",  // Event action (required)
	    		                                "null",   // Event label
	    		                                0L)            // Event value
	    		          					.build()
	    		          					);
			    				if (showDebug == true)
		    			    		Log.d(LOG_TAG,"widget getId matches Author Info");
		        			break;
		        	}
	 	            	        	
	 	            //Manually dispatching
	 	        	GAServiceManager.getInstance().dispatchLocalHits();

		        }
		        
		    } catch (Exception e) {
		    	// Any exception in the handler shows this toast, and the event is still reported
		    	// as consumed.
		    	Toast.makeText(RootCheck.this, "Could not load link - Android can't find a web browser", Toast.LENGTH_LONG).show();
		    	isClicked = true;
		    }
		    
		    	return isClicked;
		}
		    
	}
		   
    /**
     * Three static pages built from layouts. Titles are read with the activity's getString when
     * onCreate builds the adapter, and their order must match VP_CREDITS, VP_ROOT and VP_BUSYBOX.
     * instantiateItem inflates a page and configView sets it up. destroyItem removes the view, and
     * saveState returns null, so nothing is restored.
     */
    public class MyPagerAdapter extends PagerAdapter
    {
        private String[] titles = new String[] {
                getString(R.string.vpCreditsTitle),
                getString(R.string.vpRootTitle),
                getString(R.string.vpBusyBoxTitle)
        };
        private final Context context;

        public MyPagerAdapter(Context c) {
            this.context = c;
        }

        @Override
        public String getPageTitle(int position) { return titles[position]; }

        @Override
        public int getCount()
        {
            return titles.length;
        }

        @Override
        public Object instantiateItem(View pager, int position)
        {

            View v = null;
            LayoutInflater inflater = (LayoutInflater)pager.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            int id = 0;
            switch (position)
            {
                case VP_CREDITS:
                    id = R.layout.credits;
                    break;
                case VP_ROOT:
                    id = R.layout.root;
                    break;
                case VP_BUSYBOX:
                    id = R.layout.busybox;
                    break;
            }

            // Inflated with no parent, then added to the pager at index 0. The returned view is
            // also the key object that isViewFromObject compares by identity.
            v = inflater.inflate(id, null);

            ((ViewPager) pager).addView(v, 0);
            // Runs after the view is added, so the page's result TextViews are cached in the
            // activity fields before any check result arrives.
            configView(v, position);

            return v;
        }

        @Override
        public void destroyItem(View arg0, int arg1, Object arg2)
        {
            if (showDebug == true)
            	Log.d(LOG_TAG,"int arg1: " + arg1 + " View arg0: " + arg0);
            ((ViewPager) arg0).removeView((View) arg2);
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1)
        {
            return arg0 == ((View) arg1);
        }

        @Override
        public void finishUpdate(View arg0) {}
        @Override
        public void restoreState(Parcelable arg0, ClassLoader arg1) {}
        @Override
        public void startUpdate(View arg0) {}
        @Override
        public Parcelable saveState() { return null; }
    }
    
}
