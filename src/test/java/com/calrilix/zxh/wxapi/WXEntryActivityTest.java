/*
 * Checks both WeChat callback activities in one loop.
 */
package com.calrilix.zxh.wxapi;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {

    @Test
    public void weChatCallbacksAreExportedAndClose() throws PackageManager.NameNotFoundException {
        Context context = RuntimeEnvironment.getApplication();
        for (Class<? extends Activity> callback : Arrays.asList(WXEntryActivity.class, WXPayEntryActivity.class)) {
            // Exported in the manifest, so apps outside this package may start them.
            assertTrue(context.getPackageManager().getActivityInfo(new ComponentName(context, callback), 0).exported);
            // setup() runs onCreate, so finishing there shows up right away.
            assertTrue(Robolectric.buildActivity(callback).setup().get().isFinishing());
        }
    }
}
