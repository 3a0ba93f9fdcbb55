/*
 * Runs one of two jobs on an AsyncTask, chosen by the constructor. Mode 0 fetches the URL given as
 * the first argument. Each failure kind is passed to g3.c.a().b and sent to the tracker as an
 * event, and the mode returns a negative code string. In mode 0, onPostExecute tracks the result
 * and AppUtils.responseCode, then shows an update dialog when the first line parses to a number
 * above MainActivity.versionCode. Mode 1 drains work items from a JobIntentService, passing each
 * intent to the service, and calls the service's c when the loop ends or is cancelled.
 */
package app.root;

import android.app.Activity;
import android.content.ContextWrapper;
import android.os.AsyncTask;

import androidx.core.app.JobIntentService;
import androidx.fragment.app.FragmentActivity;

import app.dialogs.UpdateDialog;
import app.util.AppUtils;

import com.solmeno.rootcheckp.MainActivity;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.SocketTimeoutException;

import t.h_2;
import t.j_2;

public final class UpdateCheckTask extends AsyncTask {
  public final int mode;
  public ContextWrapper ctx;

  //Update checking mode for AsyncTask
  public UpdateCheckTask() {
    // ctx stays null unless a caller sets it. With null, tracker dispatch is skipped, and the
    // dialog step fails into its catch and is reported.
    mode = 0;
  }

  //JobService mode for AsyncTask
  public UpdateCheckTask(JobIntentService jobIntentService) {
    mode = 1;
    ctx = jobIntentService;
  }

  @Override
  public final Object doInBackground(Object[] varargs) {
    switch (mode) {
      case 1: {
        while (true) {
          JobIntentService svc = (JobIntentService) ctx;
          // The engine is used when present. Otherwise items come off svc.f while holding its
          // lock, so concurrent adders and removers do not clash.
          j_2 engine = svc.b;
          h_2 work;
          if (engine != null) {
            work = engine.a();
          } else {
            synchronized (svc.f) {
              if (svc.f.size() > 0) {
                work = (h_2) svc.f.remove(0);
              } else {
                work = null;
              }
            }
          }
          //Stop when no work is left
          if (work == null) {
            return null;
          } else {
            //Process the work item
            ((JobIntentService) ctx).b(work.getIntent());
            // Each item's a is called only after its intent has been handled, before the next item
            // is fetched.
            work.a();
          }
        }
      }
      default: {
        // The arguments must be a String[], and only the first element is used.
        String[] uris = (String[]) varargs;
        Activity act = (Activity) ctx;
        String result;
        // SocketTimeoutException and FileNotFoundException are subclasses of IOException, so their
        // clauses must come first. Codes: timeout gives -1, not found -2, other IO -3, security
        // -4, and anything else -5.
        try {
          result = AppUtils.fetchUrl(uris[0]);
        } catch (SocketTimeoutException ste) {
          g3.c.a().b(ste);
          w1.d_2 t = AppUtils.tracker;
          w1.b_2 b = android.support.v4.media.b_2.h("&ec", "UpdatesError");
          b.b("&ea", "Socket Timeout: " + ste.toString());
          t.b(b.a());
          if (act != null) w1.a_2.x(act).w();
          result = "-1";
        } catch (FileNotFoundException fe) {
          g3.c.a().b(fe);
          w1.d_2 t = AppUtils.tracker;
          w1.b_2 b = android.support.v4.media.b_2.h("&ec", "UpdatesError");
          b.b("&ea", "FileNotFoundException: " + fe.toString());
          t.b(b.a());
          if (act != null) w1.a_2.x(act).w();
          result = "-2";
        } catch (IOException ioe) {
          g3.c.a().b(ioe);
          w1.d_2 t = AppUtils.tracker;
          w1.b_2 b = android.support.v4.media.b_2.h("&ec", "UpdatesError");
          b.b("&ea", "IOException: " + ioe.toString());
          t.b(b.a());
          if (act != null) w1.a_2.x(act).w();
          result = "-3";
        } catch (SecurityException se) {
          g3.c.a().b(se);
          w1.d_2 t = AppUtils.tracker;
          w1.b_2 b = android.support.v4.media.b_2.h("&ec", "UpdatesError");
          b.b("&ea", "SecurityException: " + se.toString());
          t.b(b.a());
          if (act != null) w1.a_2.x(act).w();
          result = "-4";
        } catch (Exception e) {
          g3.c.a().b(e);
          w1.d_2 t = AppUtils.tracker;
          w1.b_2 b = android.support.v4.media.b_2.h("&ec", "UpdatesError");
          b.b("&ea", "Generic exception: " + e.toString());
          t.b(b.a());
          if (act != null) w1.a_2.x(act).w();
          result = "-5";
        }
        // Error codes parse as negative numbers later, so they show the dialog only if versionCode
        // is below them.
        return result;
      }
    }
  }

  @Override
  public void onCancelled(Object varargs) {
    switch (mode) {
      case 1: {
        ((JobIntentService) ctx).c();
        break;
      }
      default:
        super.onCancelled(varargs);
    }
  }

  @Override
  public final void onPostExecute(Object varargs) {
    switch (mode) {
      case 1: {
        ((JobIntentService) ctx).c();
        break;
      }
      default: {
        // Mode 0 always returns a non-null string, so split is safe here.
        String result = (String) varargs;
        Activity act = (Activity) ctx;

        //Tracking failures are ignored
        try {

          //Track result
          w1.d_2 t = AppUtils.tracker;
          // The try around tracking keeps a failure in the tracker from stopping the version check
          // below.
          w1.b_2 h = new w1.b_2(0);
          h.b ("&ec", "Updates");
          h.b ("&ea", result);
          t.b(h.a());

          //Track result code
          t = AppUtils.tracker;
          h = new w1.b_2(0);
          h.b ("&ec", "UpdatesHttpCode");
          h.b ("&ea", String.valueOf(AppUtils.responseCode));
          t.b(h.a());

          //Dispatch hits
          if (act != null)
            w1.a_2.x(act).w();

        } catch (Exception e) {
          //Ignore
        }

        //Split version rows, only care about first row for version
        String[] resultRows = result.split("\n");

        //Parse the version - report any errors
        try {
          // For "57\nnotes" this gives 57, so a versionCode of 56 shows the dialog. An empty
          // result, or text that is not a number, throws NumberFormatException, which is reported.
          long version = Long.valueOf(resultRows[0]);
          long versionCode = MainActivity.versionCode;

          //New version found!
          if (versionCode < version) {

            //Launch update dialog
            try {
              UpdateDialog dialog = new UpdateDialog();
              // A ctx that is not a FragmentActivity fails here with ClassCastException, which is
              // caught and reported.
              dialog.M(((FragmentActivity) act).s(), "UpdatesDialog");
            } catch (Exception e) {
              g3.c.a().b(e);
            }

          }
        } catch (NumberFormatException nfe) {
          g3.c.a().b(nfe);
        }

        break;
      }
    }
  }
}
