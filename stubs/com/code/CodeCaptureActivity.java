/*
 * Stand-in for com.code.CodeCaptureActivity (the QR code scanner of a local module, not served): a
 * plain empty Activity.
 */
package com.code;

import android.app.Activity;

public class CodeCaptureActivity extends Activity {
}
