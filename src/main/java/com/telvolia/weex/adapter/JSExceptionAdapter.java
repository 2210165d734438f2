/*
 * Receives script exceptions from the Weex runtime and writes each one to the debug log. Reports
 * that are null, or that arrive when the installed app is not debuggable, are dropped.
 */
package com.telvolia.weex.adapter;

import org.apache.weex.WXEnvironment;
import org.apache.weex.adapter.IWXJSExceptionAdapter;
import org.apache.weex.common.WXJSExceptionInfo;
import org.apache.weex.utils.WXLogUtils;

/**
 * Script exception handling
 */

public class JSExceptionAdapter implements IWXJSExceptionAdapter {

  @Override
  public void onJSException(WXJSExceptionInfo exception) {
    if (exception != null && WXEnvironment.isApkDebugable()) {
      WXLogUtils.d(exception.toString());
    }
  }
}
