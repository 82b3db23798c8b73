// Stand-in for the Weex SDK, the host that loads this plug-in and is not served here: only what
// the project calls.
package com.taobao.weex;

import android.content.Context;

public class WXSDKInstance {

    private final Context context;

    public WXSDKInstance(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }
}
