/*
 * On dialog cancel, sets cancel reason 1 (WorkerThread's timeout uses 2), then cancels the task
 * with interruption.
 */
package app.root;

import android.content.DialogInterface;

public final class TaskCancelListener implements DialogInterface.OnCancelListener {

    public final VerifyRootTask task;

    public TaskCancelListener(VerifyRootTask task) {
        this.task = task;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        task.cancelReason = 1;
        task.cancel(true);
    }
}
