// Stand-in for the cameraview 1.x library, which is not served here: only what the project calls.
package com.otaliastudios.cameraview;

/** What the opened camera supports; the project reads none of it. */
public class CameraOptions {
}
