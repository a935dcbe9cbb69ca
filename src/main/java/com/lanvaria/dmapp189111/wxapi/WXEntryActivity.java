/*
 * Activity with no code of its own; all its behavior comes from WXCallbackActivity.
 */
package com.lanvaria.dmapp189111.wxapi;

import com.umeng.weixin.callback.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity{

}
