/*
 * Cancellation exception that carries the collector whose flow was aborted. fillInStackTrace sets
 * an empty trace and returns this, so no stack is captured.
 */
package app.flow;

import java.util.concurrent.CancellationException;

public final class FlowAbortException extends CancellationException {

  public FlowAbortException(
          kotlinx.coroutines.flow.FlowCollector collector
  ) {
    super("Flow was aborted, no more elements needed");
    this.collector = collector;
  }

  @Override
  public final Throwable fillInStackTrace() {
    setStackTrace(new StackTraceElement[0]);
    return this;
  }

  /**
   * Transient, so it is excluded when the exception is serialized.
   */
  public final transient kotlinx.coroutines.flow.FlowCollector collector;
}
