// Stand-in for the Weex SDK, the host that loads this plug-in and is not served here: only what
// the project calls.
package com.taobao.weex.bridge;

/** Hands a value back to the JS function that called the module. */
public interface JSCallback {

    void invoke(Object data);
}
