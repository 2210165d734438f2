/*
 * Builds a coroutine exception handler tagged with a method name, so any uncaught coroutine
 * failure is logged through MdmLogUtils.s with that tag.
 */
package net.daltatra.mdm.utils

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

fun getExceptionHandler(method: String): CoroutineExceptionHandler {
    // Extending AbstractCoroutineContextElement with the handler Key lets the result be added to a
    // coroutine context.
    return object : CoroutineExceptionHandler, AbstractCoroutineContextElement(CoroutineExceptionHandler.Key) {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            MdmLogUtils.s("[$method] Exception:$exception")
        }
    }
}
