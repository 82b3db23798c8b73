package com.beltador.facerecognition;

public final class R {
    private R() {
    }

    public static final class attr {
        private attr() {
        }

        public static final int cameraAudio = 0x7f02004c;
        public static final int cameraCropOutput = 0x7f02004d;
        public static final int cameraFacing = 0x7f02004e;
        public static final int cameraFlash = 0x7f02004f;
        public static final int cameraGestureLongTap = 0x7f020050;
        public static final int cameraGesturePinch = 0x7f020051;
        public static final int cameraGestureScrollHorizontal = 0x7f020052;
        public static final int cameraGestureScrollVertical = 0x7f020053;
        public static final int cameraGestureTap = 0x7f020054;
        public static final int cameraGrid = 0x7f020055;
        public static final int cameraHdr = 0x7f020056;
        public static final int cameraJpegQuality = 0x7f020057;
        public static final int cameraPictureSizeAspectRatio = 0x7f020058;
        public static final int cameraPictureSizeBiggest = 0x7f020059;
        public static final int cameraPictureSizeMaxArea = 0x7f02005a;
        public static final int cameraPictureSizeMaxHeight = 0x7f02005b;
        public static final int cameraPictureSizeMaxWidth = 0x7f02005c;
        public static final int cameraPictureSizeMinArea = 0x7f02005d;
        public static final int cameraPictureSizeMinHeight = 0x7f02005e;
        public static final int cameraPictureSizeMinWidth = 0x7f02005f;
        public static final int cameraPictureSizeSmallest = 0x7f020060;
        public static final int cameraPlaySounds = 0x7f020061;
        public static final int cameraSessionType = 0x7f020062;
        public static final int cameraVideoCodec = 0x7f020063;
        public static final int cameraVideoMaxDuration = 0x7f020064;
        public static final int cameraVideoMaxSize = 0x7f020065;
        public static final int cameraVideoQuality = 0x7f020066;
        public static final int cameraWhiteBalance = 0x7f020067;
    }

    public static final class layout {
        private layout() {
        }

        public static final int activity_check = 0x7f09001b;
        public static final int cameraview_layout_focus_marker = 0x7f09002c;
        public static final int cameraview_surface_view = 0x7f09002d;
        public static final int cameraview_texture_view = 0x7f09002e;
    }

    public static final class styleable {
        private styleable() {
        }

        public static final int[] CameraView = {
                0x7f02004c, 0x7f02004d, 0x7f02004e,
                0x7f02004f, 0x7f020050, 0x7f020051,
                0x7f020052, 0x7f020053, 0x7f020054,
                0x7f020055, 0x7f020056, 0x7f020057,
                0x7f020058, 0x7f020059, 0x7f02005a,
                0x7f02005b, 0x7f02005c, 0x7f02005d,
                0x7f02005e, 0x7f02005f, 0x7f020060,
                0x7f020061, 0x7f020062, 0x7f020063,
                0x7f020064, 0x7f020065, 0x7f020066,
                0x7f020067
        };
        public static final int CameraView_cameraAudio = 0x0;
        public static final int CameraView_cameraCropOutput = 0x1;
        public static final int CameraView_cameraFacing = 0x2;
        public static final int CameraView_cameraFlash = 0x3;
        public static final int CameraView_cameraGestureLongTap = 0x4;
        public static final int CameraView_cameraGesturePinch = 0x5;
        public static final int CameraView_cameraGestureScrollHorizontal = 0x6;
        public static final int CameraView_cameraGestureScrollVertical = 0x7;
        public static final int CameraView_cameraGestureTap = 0x8;
        public static final int CameraView_cameraGrid = 0x9;
        public static final int CameraView_cameraHdr = 0xa;
        public static final int CameraView_cameraJpegQuality = 0xb;
        public static final int CameraView_cameraPictureSizeAspectRatio = 0xc;
        public static final int CameraView_cameraPictureSizeBiggest = 0xd;
        public static final int CameraView_cameraPictureSizeMaxArea = 0xe;
        public static final int CameraView_cameraPictureSizeMaxHeight = 0xf;
        public static final int CameraView_cameraPictureSizeMaxWidth = 0x10;
        public static final int CameraView_cameraPictureSizeMinArea = 0x11;
        public static final int CameraView_cameraPictureSizeMinHeight = 0x12;
        public static final int CameraView_cameraPictureSizeMinWidth = 0x13;
        public static final int CameraView_cameraPictureSizeSmallest = 0x14;
        public static final int CameraView_cameraPlaySounds = 0x15;
        public static final int CameraView_cameraSessionType = 0x16;
        public static final int CameraView_cameraVideoCodec = 0x17;
        public static final int CameraView_cameraVideoMaxDuration = 0x18;
        public static final int CameraView_cameraVideoMaxSize = 0x19;
        public static final int CameraView_cameraVideoQuality = 0x1a;
        public static final int CameraView_cameraWhiteBalance = 0x1b;
    }

    public static final class id {
        private id() {
        }

        public static final int auto = 0x7f07002a;
        public static final int back = 0x7f07002b;
        public static final int bottom = 0x7f070030;
        public static final int cameraView = 0x7f070037;
        public static final int capture = 0x7f07003a;
        public static final int cloudy = 0x7f070044;
        public static final int daylight = 0x7f07004d;
        public static final int deviceDefault = 0x7f07006f;
        public static final int draw3x3 = 0x7f070072;
        public static final int draw4x4 = 0x7f070073;
        public static final int drawPhi = 0x7f070074;
        public static final int end = 0x7f070076;
        public static final int exposureCorrection = 0x7f07007a;
        public static final int fill = 0x7f07007c;
        public static final int fluorescent = 0x7f070085;
        public static final int focus = 0x7f070086;
        public static final int focusMarkerContainer = 0x7f070088;
        public static final int focusWithMarker = 0x7f070089;
        public static final int front = 0x7f07008c;
        public static final int h263 = 0x7f070093;
        public static final int h264 = 0x7f070094;
        public static final int highest = 0x7f070095;
        public static final int incandescent = 0x7f0700a0;
        public static final int lowest = 0x7f0700bf;
        public static final int max1080p = 0x7f0700c1;
        public static final int max2160p = 0x7f0700c2;
        public static final int max480p = 0x7f0700c3;
        public static final int max720p = 0x7f0700c4;
        public static final int maxQvga = 0x7f0700c5;
        public static final int none = 0x7f0700d0;
        public static final int off = 0x7f0700d5;
        public static final int on = 0x7f0700d6;
        public static final int picture = 0x7f0700dd;
        public static final int surface_view = 0x7f070118;
        public static final int surface_view_root = 0x7f070119;
        public static final int texture_view = 0x7f070129;
        public static final int timeTextView = 0x7f07012b;
        public static final int tipTextView = 0x7f07012c;
        public static final int top = 0x7f070131;
        public static final int torch = 0x7f070133;
        public static final int video = 0x7f070144;
        public static final int zoom = 0x7f07014b;
    }

    public static final class mipmap {
        private mipmap() {
        }

        public static final int bg_check = 0x7f0a0000;
    }

    public static final class drawable {
        private drawable() {
        }

        public static final int bg_time = 0x7f060058;
        public static final int focus_marker_fill = 0x7f060099;
        public static final int focus_marker_outline = 0x7f06009a;
    }
}
