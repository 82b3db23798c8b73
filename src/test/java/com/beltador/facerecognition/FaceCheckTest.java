/*
 * Calls FaceCheck.open the way the Weex host does, from a Robolectric host activity, and collects
 * every value the module hands to JS in js. The tests cover a device without a camera, the kept
 * token and the started screen's intent, and a cancel by pressing back. Each test gets a new host
 * and instance from setUp.
 */
package com.beltador.facerecognition;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageManager;

import com.alibaba.fastjson.JSONObject;
import com.taobao.weex.WXSDKInstance;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FaceCheckTest {

    private Activity host;
    private final FaceCheck module = new FaceCheck();
    private final List<Object> js = new ArrayList<>();

    @Before
    public void setUp() {
        host = Robolectric.buildActivity(Activity.class).setup().get();
        // The module reads its context from this instance, so it must be set before open.
        module.mWXSDKInstance = new WXSDKInstance(host);
    }

    private void open(boolean camera) {
        // CameraUtils.hasCameras reads this feature, so the flag chooses between the two paths of
        // open.
        shadowOf(host.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, camera);
        module.open(JSONObject.parseObject("{\"token\":\"u1\",\"type\":\"login\"}"), js::add);
    }

    @Test
    public void withoutCameraJsGetsTheFailureAndNoScreenOpens() {
        open(false);

        assertEquals(JSONObject.parseObject("{\"result\":false,\"msg\":\"当前设备没有摄像头\"}"), js.get(0));
        // Null means no activity was started for a result.
        assertNull(shadowOf(host).getNextStartedActivityForResult());
    }

    @Test
    public void withCameraTheTokenIsKeptAndTheCheckScreenStartsWithTheType() {
        open(true);

        // Http.token is static, so its value outlasts this test.
        assertEquals("u1", Http.token);
        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        // The back test passes this same request code to onActivityResult.
        assertEquals(1002, started.requestCode);
        assertEquals(CheckActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals("login", started.intent.getStringExtra("type"));
        // Nothing goes to JS until the screen returns a result.
        assertEquals(0, js.size());
    }

    @Test
    public void backOnTheCheckScreenIsReportedAsCancelled() {
        open(true);
        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        CheckActivity screen = Robolectric.buildActivity(CheckActivity.class, started.intent).setup().get();

        screen.onBackPressed();
        // Passes the screen's result code and Intent on, as the host Activity would.
        module.onActivityResult(started.requestCode, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());

        assertEquals(JSONObject.parseObject("{\"result\":false,\"msg\":\"您已取消人脸识别\"}"), js.get(0));
    }
}
