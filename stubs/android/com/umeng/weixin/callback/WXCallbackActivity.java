/*
 * Stand-in for the UMeng share SDK (a share service not rebuilt here): it accepts the calls and
 * shares nothing.
 */
package com.umeng.weixin.callback;

import android.app.Activity;

public class WXCallbackActivity extends Activity {
}
