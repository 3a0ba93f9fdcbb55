package app.root;

import android.net.Uri;
import android.os.AsyncTask;

import com.google.android.gms.ads.identifier.zzc;

import java.util.Map;
import java.util.Set;

/**
 * The payload type must match kind: a VerifyRootTask for 0, a Map of String values otherwise.
 */
public final class WorkerThread extends Thread {

    public final int kind;
    public final Object payload;

    public WorkerThread(int newKind, Object newPayload) {
        super();
        kind = newKind;
        payload = newPayload;
    }

    @Override
    public final void run() {

        //Switch between available worker types:
        //0 = Thread to cancel task after delay
        //other = Background ping with the given parameters
        switch (kind) {

            //Cancel task after delay
            case (0): {

                //Initialize loop breakout time
                VerifyRootTask task = ((VerifyRootTask) payload);
                long startTime = System.currentTimeMillis();
                // Deadline is 12 s on the first attempt, 16 s after that; a start at 1000 ms gives
                // 13000 on attempt 1.
                long deadline = startTime + (VerifyRootTask.attemptCount == 1 ? 12000 : 16000);
                int publishIndex = 0;

                //Send regular progress updates until timeout or task finish
                while (System.currentTimeMillis() < deadline &&
                        !task.isCancelled() && task.getStatus() != AsyncTask.Status.FINISHED) {
                    //Publish at most once per second
                    if (System.currentTimeMillis() > (startTime + 1000)) {
                        startTime = System.currentTimeMillis();
                        //Keep the counter up as task progresses
                        publishIndex++;
                        // The counter rises about once per second, so it roughly tracks seconds
                        // since start.
                        VerifyRootTask.publishProgressSafe(task, new Integer[]{publishIndex});
                    }
                }

                //Time the task out when it takes too long
                if (System.currentTimeMillis() >= deadline &&
                        !task.isCancelled() &&
                        task.getStatus() != AsyncTask.Status.FINISHED) {
                    task.cancelReason = 2;
                    task.cancel(true);
                }
                break;
            }

            //Send params to the ping endpoint on a separate thread
            default:
            case (1): {
                final Map hit = (Map) payload;
                final Uri.Builder uriBuilder =
                        Uri.parse("https://pagead2.googlesyndication.com/pagead/gen_204?id=gmob-apps")
                                .buildUpon();
                // Each entry becomes one query parameter; a non-String value throws
                // ClassCastException. An empty map sends only the base id.
                for (String param : (Set<String>) hit.keySet()) {
                    uriBuilder.appendQueryParameter(param, (String) hit.get(param));
                }

                zzc.zza(uriBuilder.build().toString());
                break;
            }
        }
    }
}
