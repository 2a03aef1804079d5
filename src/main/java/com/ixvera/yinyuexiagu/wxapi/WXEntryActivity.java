/*
 * WeChat callback screen; all handling comes from AbsWXCallbackActivity.
 */
package com.ixvera.yinyuexiagu.wxapi;

import io.dcloud.share.mm.AbsWXCallbackActivity;

public class WXEntryActivity extends AbsWXCallbackActivity {
}
