/*
 * WeChat payment callback screen; all handling comes from AbsWXPayCallbackActivity.
 */
package com.ixvera.yinyuexiagu.wxapi;

import io.dcloud.feature.payment.weixin.AbsWXPayCallbackActivity;

public class WXPayEntryActivity extends AbsWXPayCallbackActivity {
}
