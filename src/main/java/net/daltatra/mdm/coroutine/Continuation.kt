/*
 * Adapts the Kotlin Continuation to a callback. A success value goes to resume, while a failure is
 * only logged through MdmLogUtils.s and never reaches resume. Subclasses must still supply the
 * context.
 */
package net.daltatra.mdm.coroutine

import net.daltatra.mdm.utils.MdmLogUtils

abstract class Continuation<T> : kotlin.coroutines.Continuation<T> {
    abstract fun resume(value: T)

    private fun resumeWithException(e : Throwable){
        MdmLogUtils.s("[resumeWithException] Throwable:${e.message}")
    }

    override fun resumeWith(result: Result<T>) {
        result.exceptionOrNull()?.apply {
            resumeWithException(this)
        }?: resume(result.getOrNull() as T)
    }

}
