// Stand-in for the cameraview 1.x library, which is not served here: only what the project calls.
package com.otaliastudios.cameraview;

import android.content.Context;
import android.content.pm.PackageManager;

public class CameraUtils {

    public static boolean hasCameras(Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA);
    }
}
