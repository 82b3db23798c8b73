package com.beltador.facerecognition;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.taobao.weex.WXSDKInstance;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/**
 * Does Weex's part and no more: from a host Activity on a device that has a camera, opens
 * FaceCheck with the JS options of the system property "options" and prints what JS gets. Left out
 * of the plain test run; the README starts it.
 */
@RunWith(RobolectricTestRunner.class)
public class FaceCheckExample {

    @Test
    public void start() throws InterruptedException {
        // Waits 60 seconds, three times the tests' 20.
        open(JSONObject.parseObject(System.getProperty("options")), 60_000, new ArrayList<>());
    }

    /**
     * Opens FaceCheck as the host does, the user grants the camera, and the check screen runs until
     * it closes or millis pass; returns what JS gets, null if the screen never closed. Each tip the
     * screen shows is added to tips.
     */
    static JSONObject open(JSONObject options, long millis, List<String> tips) throws InterruptedException {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Both the camera and the grant are set before open, because open checks for a camera and
        // the screen asks for the permission.
        shadowOf(host.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        shadowOf(host.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        FaceCheck module = new FaceCheck();
        module.mWXSDKInstance = new WXSDKInstance(host);
        // A one-element array lets the callback store the result. It stays null until JS is
        // called.
        JSONObject[] js = new JSONObject[1];
        module.open(options, data -> {
            js[0] = (JSONObject) data;
            System.out.println("JS gets: " + data);
        });

        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        CheckActivity screen = Robolectric.buildActivity(CheckActivity.class, started.intent).setup().get();
        TextView tip = screen.findViewById(R.id.tipTextView);
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // Runs the main looper one task at a time, rather than idling it, so the tip can be read
        // between tasks. When nothing is queued it sleeps 5 ms instead of spinning, and the loop
        // stops once the screen finishes or millis pass.
        for (long end = System.currentTimeMillis() + millis; !screen.isFinishing() && System.currentTimeMillis() < end; ) {
            String shown = tip.getText().toString();
            // A tip shown across many tasks is added once. The same text shown again after a
            // different one is added anew.
            if (tips.isEmpty() || !tips.get(tips.size() - 1).equals(shown)) {
                tips.add(shown);
            }
            if (looper.isIdle()) {
                Thread.sleep(5);
            } else {
                looper.runOneTask();
            }
        }
        if (screen.isFinishing()) {
            // Passes the screen's result on by hand, as the host would.
            module.onActivityResult(started.requestCode, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        } else {
            System.out.println("The check screen is still open, its tip: " + tip.getText());
        }
        return js[0];
    }
}
