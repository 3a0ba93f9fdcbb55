/*
 * Serves as a fold step over a coroutine context: p1 carries the running Integer count and p2 the
 * current element. Each element is compared with the element under the same key in the collector's
 * collectContext. For the Job key it walks parent handles from the element's job and throws
 * IllegalStateException if the walk does not end at the collector's job; other keys add one per
 * identical element.
 */
package app.flow;

import functions.Function2;

import jobs.ChildHandle;
import jobs.JobElement;
import jobs.JobKey;

import kotlinx.coroutines.internal.ScopeCoroutine;

/**
 * Checks that there are no foreign running Jobs in the context.
 * A Job element must lead to the emission parent Job, walking up only
 * through scope coroutines. Other elements are counted while they match
 * the collector's context; a mismatch yields Integer.MIN_VALUE.
 */
public final class ContextCheckFunction extends runtime.Lambda implements Function2 {

  /**
   * Collector whose collectContext supplies the expected element for each key; fixed at
   * construction.
   */
  public final SafeCollector context;


  public ContextCheckFunction(SafeCollector context) {
    super(2);
    this.context = context;
  }

  @Override
  public final Object invoke(Object p1, Object p2) {
    int n = ((Number) p1).intValue();
    coroutines.ContextElement element = (coroutines.ContextElement) p2;
    coroutines.CoroutineContextKey key = element.getKey();
    // Null when the collector's context has no element under this key.
    coroutines.ContextElement emissionParentElement = this.context.collectContext.get(key);

    if (key == JobKey.KEY) {
      JobElement emissionParentJob = (JobElement) emissionParentElement;

      JobElement curr = (JobElement) element;
      // The walk stops at the emission parent, at the first job that is not a ScopeCoroutine, or
      // at null when a scope coroutine has no parent handle. For example, scope A whose parent
      // handle leads to the collector's job P moves to P and then stops, so the check passes.
      while (true) {
        if (curr == null) {
          break;
        }
        if (curr == emissionParentJob || !(curr instanceof ScopeCoroutine)) {
          break;
        }
        ChildHandle parentHandle = ((ScopeCoroutine) curr).getParentHandle();
        if (parentHandle != null) {
          curr = parentHandle.getParent();
          continue;
        }
        curr = null;
      }
      // Also passes when both are null, meaning neither context holds a Job.
      if (curr != emissionParentJob) {
        throw new IllegalStateException(("Flow invariant is violated:\n\t\t" +
                "Emission from another coroutine is detected.\n\t\t" +
                "Child of " + curr
                + ", expected child of " + emissionParentJob + ".\n\t\t" +
                "FlowCollector is not thread-safe and concurrent " +
                "emissions are prohibited.\n\t\t" +
                "To mitigate this restriction please use "
                + "'channelFlow' " + "builder instead of 'flow'").toString());
      }
      // The Job adds one only if the collector also has one; with no Job on either side the count
      // is unchanged.
      return emissionParentJob != null ? n + 1 : n;
    }
    // Matching elements after a mismatch still increment from Integer.MIN_VALUE, so the final
    // count stays far below zero.
    if (element != emissionParentElement) {
      n = Integer.MIN_VALUE;
    } else {
      n++;
    }
    return n;
  }
}
