/*
 * Coroutine context that keeps a Throwable beside a wrapped context. fold, get, plus and minusKey
 * all delegate to the wrapped context, so the exception is never visible as an element. The
 * results of plus and minusKey come straight from the wrapped context and are not wrapped again.
 */
package app.flow;

import functions.Function2;

public final class ExceptionContext implements coroutines.CoroutineContext {

  public final coroutines.CoroutineContext context;

  public final Throwable exception;

  public ExceptionContext(Throwable exception, coroutines.CoroutineContext context) {
    super();
    this.exception = exception;
    this.context = context;
  }

  @Override
  public final Object fold(
      Object initial,
      Function2 operation
  ) {
    return context.fold(initial, operation);
  }

  @Override
  public final coroutines.ContextElement get(
      coroutines.CoroutineContextKey key
  ) {
    return context.get(key);
  }

  @Override
  public final coroutines.CoroutineContext plus(
      coroutines.CoroutineContext other
  ) {
    return context.plus(other);
  }

  @Override
  public final coroutines.CoroutineContext minusKey(
      coroutines.CoroutineContextKey key
  ) {
    return context.minusKey(key);
  }
}
