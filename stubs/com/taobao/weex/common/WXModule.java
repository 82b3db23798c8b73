// Stand-in for the Weex SDK, the host that loads this plug-in and is not served here: only what
// the project calls.
package com.taobao.weex.common;

import android.content.Intent;

import com.taobao.weex.WXSDKInstance;

public abstract class WXModule {

    /** Set by the host to the page's instance before JS calls the module. */
    public WXSDKInstance mWXSDKInstance;

    /** The host passes on its Activity's results to its modules. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
