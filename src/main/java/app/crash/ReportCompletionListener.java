/*
 * Handles the end of one report send. If the send failed, the exception goes to the task and
 * nothing else happens. Otherwise, when waitForFlush is set, it starts a thread built from the
 * rate limiter with a one-count latch, waits on that latch for at most two seconds, and then gives
 * the report to the task.
 */
package app.crash;

import androidx.appcompat.app.p_2;

import h1.f_2;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

import y2.h_2;

public final class ReportCompletionListener implements f_2 {

    public final k3.b_2 report;

    public final h_2 task;
    public final boolean waitForFlush;

    public final ReportRateLimiter rateLimiter;

    public ReportCompletionListener(ReportRateLimiter rateLimiter, h_2 task, boolean waitForFlush, k3.b_2 report) {
        this.rateLimiter = rateLimiter;
        this.task = task;
        this.waitForFlush = waitForFlush;
        this.report = report;
    }

    @Override
    public final void b(Exception exception) {
        // getClass throws NullPointerException here if rateLimiter is null, so a missing limiter
        // fails before either outcome reaches the task.
        rateLimiter.getClass();
        if (exception != null) {
            task.a(exception);
            return;
        }
        // ReportRateLimiter.enqueue sets this flag only for reports sent within 2000 ms of the
        // limiter's construction.
        if (this.waitForFlush) {
            // Wait up to two seconds for the flush, keeping the interrupt state
			CountDownLatch latch = new CountDownLatch(1);
            new Thread(new p_2(rateLimiter, 6, latch)).start();
            TimeUnit unit = TimeUnit.SECONDS;
            ExecutorService executor = k3.b0_2.a;
            boolean interrupted = false;
            try {
                long nanos = unit.toNanos(2);
                // The deadline is fixed once, so a retry after an interrupt waits only for the
                // time left; an interrupt at 0.5 s leaves about 1.5 s.
                long deadline = System.nanoTime() + nanos;
                while (true) {
					try {
						latch.await(nanos, TimeUnit.NANOSECONDS);
						break;
                    } catch (InterruptedException ignored) {
						interrupted = true;
						// If this goes to zero or below, the next await returns at once and the
						// loop ends.
						nanos = deadline - System.nanoTime();
                    }
                }
            } finally {
				if (interrupted) {
                    // The interrupt flag is restored after the wait instead of being lost.
                    Thread.currentThread().interrupt();
                }
			}
		}
		// This runs both when the latch opens and when the wait times out, because await's return
		// value is ignored.
		task.b(report);
    }
}
