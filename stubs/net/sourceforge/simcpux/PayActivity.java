/*
 * Stand-in for net.sourceforge.simcpux.PayActivity (an Activity of WeChat Pay's sample app, not in
 * any served artifact): a plain empty Activity.
 */
package net.sourceforge.simcpux;

import android.app.Activity;

public class PayActivity extends Activity {
}
