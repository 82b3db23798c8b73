// Stand-in for the cameraview 1.x library and the device's camera, which are not to be had here:
// only what the project calls. Its pictures are the JPEG files of the folder that the system
// property camera.pictures names.
package com.otaliastudios.cameraview;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class CameraView extends FrameLayout {

    private final List<CameraListener> listeners = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean opened;
    private int taken;

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addCameraListener(CameraListener listener) {
        listeners.add(listener);
    }

    /** Opens the camera while the CAMERA permission is granted; a second start while open does nothing. */
    public void start() {
        if (opened || getContext().checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        opened = true;
        handler.post(() -> {
            for (CameraListener listener : listeners) {
                listener.onCameraOpened(new CameraOptions());
            }
        });
    }

    public void stop() {
        opened = false;
    }

    public void destroy() {
        stop();
        listeners.clear();
    }

    /** Takes the next picture, in name order, while the camera is open; none once they run out. */
    public void capturePicture() {
        String folder = System.getProperty("camera.pictures");
        File[] pictures = folder == null ? null : new File(folder).listFiles(
                (dir, name) -> name.toLowerCase(Locale.ROOT).matches(".*\\.jpe?g"));
        if (!opened || pictures == null || taken >= pictures.length) {
            return;
        }
        Arrays.sort(pictures);
        byte[] jpeg;
        try {
            jpeg = Files.readAllBytes(pictures[taken++].toPath());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        handler.post(() -> {
            for (CameraListener listener : listeners) {
                listener.onPictureTaken(jpeg);
            }
        });
    }
}
