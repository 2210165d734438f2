/*
 * Abstract activity base whose two back-window hooks do nothing unless a subclass overrides them.
 */
package com.telvolia.aio;

import com.telvolia.base.BaseActivity;

public abstract class AioBaseActivity extends com.telvolia.base.BaseActivity{
    protected void startBackWindowService(){}
    protected void destroyBackWindow(){}
}
