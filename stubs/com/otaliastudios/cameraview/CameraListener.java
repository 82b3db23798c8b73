// Stand-in for the cameraview 1.x library, which is not served here: only what the project calls.
package com.otaliastudios.cameraview;

/** Camera events, called on the UI thread. */
public abstract class CameraListener {

    public void onCameraOpened(CameraOptions options) {
    }

    public void onPictureTaken(byte[] jpeg) {
    }
}
