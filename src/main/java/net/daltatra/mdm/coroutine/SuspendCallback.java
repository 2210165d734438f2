/*
 * Abstract Continuation base for Java callers that fixes the coroutine context to the empty
 * context.
 */
package net.daltatra.mdm.coroutine;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;

public abstract class SuspendCallback<T> extends Continuation<T> {

    @Override
    public CoroutineContext getContext() {
        return EmptyCoroutineContext.INSTANCE;
    }
}
