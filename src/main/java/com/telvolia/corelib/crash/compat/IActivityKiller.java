/*
 * Declares four callbacks, each taking a Message, for finishing an activity at its launch, resume,
 * pause or stop stage.
 */
package com.telvolia.corelib.crash.compat;

import android.os.Message;

public interface IActivityKiller {

    void finishLaunchActivity(final Message message);

    void finishResumeActivity(final Message message);

    void finishPauseActivity(final Message message);

    void finishStopActivity(final Message message);

}
