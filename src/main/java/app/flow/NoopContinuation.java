/*
 * Continuation that discards every result passed to resumeWith and reports the empty coroutine
 * context; one shared instance.
 */
package app.flow;

public final class NoopContinuation implements coroutines.Continuation {

    public static final NoopContinuation INSTANCE = new NoopContinuation();

    @Override
    public final void resumeWith(Object result) { }

    @Override
    public final coroutines.CoroutineContext getContext() {
        return coroutines.EmptyCoroutineContext.INSTANCE;
    }

}
