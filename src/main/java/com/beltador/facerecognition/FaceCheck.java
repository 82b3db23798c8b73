/*
 * Weex module whose open method, callable from JavaScript, checks for a camera, stores the token
 * on Http and launches CheckActivity with the given type. The callback from open is kept in a
 * field and invoked once the activity returns. It receives a JSON object holding result and msg,
 * plus data when CheckActivity supplied it.
 */
package com.beltador.facerecognition;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.otaliastudios.cameraview.CameraUtils;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;

public class FaceCheck extends WXModule {

    /**
     * Set by each open call and read in onActivityResult, so only the latest caller receives the
     * result.
     */
    public JSCallback jsCallback;

    @JSMethod(uiThread = true)
    public void open(JSONObject options, JSCallback callback) {
        Log.d("调用识别", "open方法 :" + options.toJSONString());
        this.jsCallback = callback;
        // With no camera, the callback gets a failure at once and no activity starts.
        if (!CameraUtils.hasCameras(mWXSDKInstance.getContext())) {
            JSONObject result = new JSONObject();
            result.put("result", false);
            result.put("msg", "当前设备没有摄像头");
            jsCallback.invoke(result);
            return;
        }

        // Any exception here, including a context that is not an Activity, is only logged, and the
        // callback is not invoked.
        try {
            Http.setToken(options.getString("token"));
            String type = options.getString("type");
            CheckActivity.NavTo((Activity) mWXSDKInstance.getContext(), type);

        } catch (Exception e) {
            Log.d("调用识别", "open失败", e);
        }

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1002:
                JSONObject result = new JSONObject();
                // Codes 1002 and 1003 copy the extras CheckActivity set. Any other code, such as
                // RESULT_CANCELED after the back button, reports cancellation.
                if (resultCode == 1002 || resultCode == 1003) {
                    result.put("result", data.getBooleanExtra("result", false));
                    result.put("msg", data.getStringExtra("msg"));
                    result.put("data", data.getSerializableExtra("data"));
                } else {
                    result.put("result", false);
                    result.put("msg", "您已取消人脸识别");
                }
                jsCallback.invoke(result);
                break;
        }

    }


}
