/*
 * Receives Cockroach's crash callbacks through four package-private final wrappers. Each wrapper
 * calls the matching protected hook and prints any Throwable the hook throws, so a failing hook
 * cannot throw out of the crash handler or break the safe-mode loop. Three hooks are abstract, and
 * onMayBeBlackScreen does nothing unless overridden.
 */
package com.telvolia.corelib.crash;

/**
 * Cockroach 的异常回调
 * 回调中抛出的异常只打印，不再向外抛。
 */
public abstract class ExceptionHandler {

    /**
     * Package-private and final, so only code in this package, such as Cockroach, can reach the
     * hooks, and subclasses cannot remove the catch.
     */
    final void uncaughtExceptionHappened(final Thread thread, final Throwable throwable) {
        try {
            onUncaughtExceptionHappened(thread, throwable);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    final void bandageExceptionHappened(Throwable throwable) {
        try {
            onBandageExceptionHappened(throwable);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    final void enterSafeMode() {
        try {
            onEnterSafeMode();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * For the first main-thread exception this is called in addition to uncaughtExceptionHappened,
     * but inside safe mode it is called instead of bandageExceptionHappened.
     */
    final void mayBeBlackScreen(Throwable e) {
        try {
            onMayBeBlackScreen(e);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * 子线程或主线程抛出未捕获的异常时回调
     */
    protected abstract void onUncaughtExceptionHappened(Thread thread, Throwable throwable);

    /**
     * 进入安全模式后主线程再次抛出异常时回调，该异常可能由最初的异常导致
     */
    protected abstract void onBandageExceptionHappened(Throwable throwable);

    /**
     * 主线程第一次抛出异常后进入安全模式
     */
    protected abstract void onEnterSafeMode();

    /**
     * 异常发生在界面绘制或生命周期中，页面可能黑屏
     */
    protected void onMayBeBlackScreen(Throwable e) {
    }
}
