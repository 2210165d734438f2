/*
 * Implements the Weex analyzer callback as a no-op, so every performance event passed to transfer
 * is discarded.
 */
package com.telvolia.weex.adapter;

import org.apache.weex.performance.IWXAnalyzer;

public class WXAnalyzerListener implements IWXAnalyzer {

  public WXAnalyzerListener() {
  }

  @Override
  public void transfer(String event, String data, String pageName, String templateName) {
    // Analyzer data is ignored.
  }
 }
