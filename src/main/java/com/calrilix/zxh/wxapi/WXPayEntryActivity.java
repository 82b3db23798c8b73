/*
 * Empty subclass; all its behavior is inherited from AbsWXPayCallbackActivity.
 */
package com.calrilix.zxh.wxapi;

import io.dcloud.feature.payment.weixin.AbsWXPayCallbackActivity;

public class WXPayEntryActivity extends AbsWXPayCallbackActivity {
}
