/*
 * Sends crash reports to a transport at highest priority, each with a ReportCompletionListener.
 * The limits come from a settings object. A one-thread executor is backed by a bounded queue whose
 * capacity is the rate truncated to an int. updateLevel moves a level between 0 and 100: up while
 * that queue is full and down while it is not, one step per elapsed interval. Reports enqueued
 * during the first two seconds after construction have listeners that wait for a flush.
 */
package app.crash;

import android.os.SystemClock;
import android.support.v4.media.f_2;
import android.util.Log;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import k1.r_2;

import y2.h_2;

public final class ReportRateLimiter {

    public final double ratePerSecond;

    public final double backoffMultiplier;

    public final long intervalMillis;

    public final ArrayBlockingQueue queue;

    public final ThreadPoolExecutor executor;

    public final r_2 dataTransport;

    public final f_2 logger;
    public final long startTime;
    public final int queueSize;

    public int level;

    public long lastRefillTime;

    public ReportRateLimiter(r_2 dataTransport, r3.b_2 settings, f_2 logger) {
        this.ratePerSecond = settings.d;
        this.backoffMultiplier = settings.e;
        // The setting is in seconds; 60 becomes 60000 ms.
        this.intervalMillis = settings.f * 1000L;
        this.dataTransport = dataTransport;
        this.logger = logger;
        this.startTime = SystemClock.elapsedRealtime();
        // This is truncated from the same double as ratePerSecond, so 10.7 gives 10. Below 1,
        // ArrayBlockingQueue throws IllegalArgumentException.
        this.queueSize = (int) settings.d;
        this.queue = new ArrayBlockingQueue(this.queueSize);
        this.executor = new ThreadPoolExecutor(1, 1, 0, TimeUnit.MILLISECONDS, this.queue);
        this.level = 0;
        // Zero means the clock has not started; the first updateLevel call sets it to now.
        this.lastRefillTime = 0;
    }

    public final int updateLevel() {
        int max;
        if (this.lastRefillTime == 0) {
            this.lastRefillTime = System.currentTimeMillis();
        }
        // This is long division, so an interval of zero throws ArithmeticException. With 150000 ms
        // elapsed and a 60000 ms interval, the result is 2.
        int elapsedIntervals = (int) ((System.currentTimeMillis() - this.lastRefillTime) / this.intervalMillis);
        if (this.queue.size() == this.queueSize) {
            // With level 99 and 2 intervals, this gives min(100, 101), which is 100.
            max = Math.min(100, this.level + elapsedIntervals);
        } else {
            max = Math.max(0, this.level - elapsedIntervals);
        }
        if (this.level != max) {
            this.level = max;
            // The timestamp resets only when the level changes, so part of an interval carries
            // over to the next call.
            this.lastRefillTime = System.currentTimeMillis();
        }
        return max;
    }

    public final void enqueue(k3.b_2 crashReport, h_2 task) {
        String message = "Sending report through Google DataTransport: " + crashReport.b;
        if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
            Log.d("FirebaseCrashlytics", message, null);
        }
        boolean waitForFlush = true;
        if (SystemClock.elapsedRealtime() - this.startTime >= 2000) {
            waitForFlush = false;
        }
        // The event wraps the report's a field at HIGHEST priority.
        h1.a_2 event = new h1.a_2(crashReport.a, h1.c.HIGHEST);
        ReportCompletionListener listener = new ReportCompletionListener(this, task, waitForFlush, crashReport);
		this.dataTransport.a(event, listener);
    }

}
