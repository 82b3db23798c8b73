/*
 * Empty subclass; all its behavior is inherited from AbsWXCallbackActivity.
 */
package com.calrilix.zxh.wxapi;

import io.dcloud.share.mm.AbsWXCallbackActivity;

public class WXEntryActivity extends AbsWXCallbackActivity {
}
