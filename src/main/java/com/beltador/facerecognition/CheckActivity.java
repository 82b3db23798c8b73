/*
 * Runs an automatic face-verification loop: once camera permission is granted and the camera
 * opens, it captures a photo, Base64-encodes it, and posts it with the requested scene to a check
 * endpoint. A passing check leads to an upload when the server reports isFirst, and otherwise to a
 * compare request. A failed check, whether a negative reply or a failed request, triggers another
 * capture. A passing upload or compare ends the activity with result code 1002, and a failed
 * upload or compare request ends it with 1003. A negative upload or compare reply retakes the
 * picture instead. The HTTP work runs on a background thread, and every listener callback comes
 * back on the UI thread.
 */
package com.beltador.facerecognition;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Base64;
import android.util.Log;
import android.view.WindowManager;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.otaliastudios.cameraview.CameraListener;
import com.otaliastudios.cameraview.CameraOptions;
import com.otaliastudios.cameraview.CameraView;

public class CheckActivity extends Activity {

    /**
     * The base URL comes from the facecheck.baseUrl system property, with the default used when it
     * is unset. The three endpoint constants below are built from it once, at class
     * initialization, so setting the property later changes none of them.
     */
    public static final String BaseUrl = System.getProperty("facecheck.baseUrl", "https://api.facecheck.example/gateway/manage/api");

    //    人脸验证接口
    public static final String FaceCheck = BaseUrl + "/recognition/checkFace";

    //  人脸上传接口
    public static final String FaceUpload = BaseUrl + "/recognition/upload";

    //    人脸对比接口
    public static final String FaceCompare = BaseUrl + "/recognition/compareFace";

    /**
     * Scene value taken from the launching intent and sent with every request; it is null if the
     * extra is absent.
     */
    private String type;
    /**
     * Request code for the camera permission prompt, matched again in onRequestPermissionsResult.
     */
    private static final int REQUEST_CAMERA_PERMISSION = 36;
    private CameraView cameraView;
    private TextView tipTextView;
    private TextView timeTextView;
    /**
     * Holds the most recent dialog from showAlert, so it can be dismissed before a new one is
     * shown or when the activity is destroyed.
     */
    private AlertDialog alertDialog;

    /**
     * Starts this activity for a result with request code 1002, the code
     * FaceCheck.onActivityResult switches on. This activity then sets result code 1002 for success
     * and 1003 for failure.
     */
    public static void NavTo(Activity activity, String type) {
        Intent intent = new Intent(activity, CheckActivity.class);
        intent.putExtra("type", type);
        activity.startActivityForResult(intent, 1002);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_check);

        tipTextView = findViewById(R.id.tipTextView);
        timeTextView = findViewById(R.id.timeTextView);
        cameraView = findViewById(R.id.cameraView);
        // Capture starts with no user input: every successful camera open fires a picture, and
        // every picture goes to onTakePhoto, which may request further pictures itself.
        cameraView.addCameraListener(new CameraListener() {
            @Override
            public void onCameraOpened(CameraOptions options) {
//                相机打开成功
                takePicture();
            }

            @Override
            public void onPictureTaken(byte[] jpeg) {
                onTakePhoto(jpeg);
            }
        });


        type = getIntent().getStringExtra("type");

        // Either starts the camera now or leaves that to the permission result callback.
        requestPermissions();

    }

    public void requestPermissions() {
        String[] permissions = new String[]{
                Manifest.permission.CAMERA
        };
        // Below API 23, permissions are granted at install time, so the camera starts directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !checkSelfPermission(permissions)) {
            // When the system says a rationale should be shown, as after an earlier denial, only a
            // dialog appears; no new request is made and the camera is not started.
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
//                如果用户拒绝了权限申请，会走到这里
                new AlertDialog.Builder(CheckActivity.this)
                        .setTitle("错误")
                        .setMessage("你必须给予相机权限才能使用，请在设置中给予")
                        .show();
            } else {
                ActivityCompat.requestPermissions(this, permissions, REQUEST_CAMERA_PERMISSION);
            }
        } else {
//            有权限直接走下面流程
            cameraView.start();

        }

    }

    /**
     * Returns false at the first permission not granted; an empty array yields true.
     */
    private boolean checkSelfPermission(String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) !=
                    PackageManager.PERMISSION_GRANTED)
                return false;
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CAMERA_PERMISSION) {
            // A single denied permission shows a dialog whose button finishes the activity, and
            // the return keeps the camera from starting. If the arrays are empty, the loop is
            // skipped and the camera starts.
            for (int i = 0; i < permissions.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
//                    用户拒绝
                    new AlertDialog.Builder(CheckActivity.this)
                            .setTitle("错误")
                            .setMessage("你必须给予相机权限才能使用识别功能")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    finish();
                                }
                            }).show();
                    return;
                }
            }

            cameraView.start();
        }

    }

    /**
     * The resulting JPEG arrives in the listener's onPictureTaken.
     */
    private void takePicture() {
        cameraView.capturePicture();
    }

    private void onTakePhoto(byte[] jpeg) {
        // runOnUiThread runs the text change at once when already on the UI thread, and posts it
        // otherwise.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                tipTextView.setText("正在检测");
            }
        });

        Log.d("相机", "拍照了");
        // NO_WRAP keeps the Base64 text on one line with no line breaks inserted. Every 3 bytes
        // become 4 characters, so a 300000-byte JPEG becomes a 400000-character string.
        String img = Base64.encodeToString(jpeg, Base64.NO_WRAP);
        Log.d("相机", "新照片 " + img);

        check(img, new HttpResponseListener() {
            @Override
            public void onSuccess(JSONObject result) {
                Log.d("请求结果", result.toJSONString());
                // getBooleanValue yields false for a missing key, so a reply without "check"
                // counts as no face, and a reply without "isFirst" goes to compare.
                boolean isFirst = result.getBooleanValue("isFirst");
                boolean check = result.getBooleanValue("check");
                if (!check) {
                    Log.d("相机", "没有检测到人脸，再次拍照");
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            tipTextView.setText("验证失败，请对准摄像头");
                        }
                    });
                    // There is no retry count; capturing repeats until a check passes or the
                    // activity ends.
                    takePicture();
                } else {
                    Log.d("相机", "检测到人脸， isFirst：" + isFirst);

                    if (isFirst) {
                        // When isFirst is set, the same image goes to the upload endpoint;
                        // otherwise it goes to the compare endpoint.
                        CheckActivity.this.upload(img, new HttpResponseListener() {
                            @Override
                            public void onSuccess(JSONObject result) {
                                Log.d("请求结果", result.toJSONString());

                                // The raw reply data is shown in a dialog before its check flag is
                                // read.
                                showAlert(result.toJSONString());
                                boolean check = result.getBooleanValue("check");
                                if (check) {
                                    Intent intent = new Intent();
                                    intent.putExtra("result", true);
                                    intent.putExtra("msg", "上传成功");
                                    // The fastjson JSONObject is Serializable, so it is stored
                                    // through the Serializable overload, and FaceCheck reads it
                                    // back with getSerializableExtra.
                                    intent.putExtra("data", result);
                                    // setResult comes before finish so that the caller receives
                                    // this result.
                                    CheckActivity.this.setResult(1002, intent);
                                    CheckActivity.this.finish();
                                } else {
                                    // A negative upload reply retakes the picture instead of
                                    // finishing.
                                    takePicture();
                                }
                            }

                            @Override
                            public void onFail(String msg) {

                                // A failed upload request ends the activity with code 1003 and the
                                // failure message, whereas a failed check retries.
                                Intent intent = new Intent();
                                intent.putExtra("result", false);
                                intent.putExtra("msg", msg);
                                CheckActivity.this.setResult(1003, intent);
                                CheckActivity.this.finish();
                            }
                        });
                    } else {

                        CheckActivity.this.compare(img, new HttpResponseListener() {
                            @Override
                            public void onSuccess(JSONObject result) {
                                Log.d("请求结果", result.toJSONString());
                                showAlert(result.toJSONString());
                                boolean check = result.getBooleanValue("check");
                                if (check) {
                                    Intent intent = new Intent();
                                    // Here check is always true, so this extra matches the literal
                                    // true used in the upload branch.
                                    intent.putExtra("result", check);
                                    intent.putExtra("msg", "认证成功");
                                    intent.putExtra("data", result);
                                    CheckActivity.this.setResult(1002, intent);
                                    CheckActivity.this.finish();
                                } else {
                                    takePicture();
                                }
                            }

                            @Override
                            public void onFail(String msg) {

                                // Gives the same failure result as a failed upload.
                                Intent intent = new Intent();
                                intent.putExtra("result", false);
                                intent.putExtra("msg", msg);
                                CheckActivity.this.setResult(1003, intent);
                                CheckActivity.this.finish();
                            }
                        });
                    }
                }
            }

            @Override
            public void onFail(String msg) {
                // A failed check request, such as a network error or a non-200 code, retries
                // rather than finishing.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        tipTextView.setText("验证失败，请对准摄像头");
                    }
                });
                takePicture();
            }
        });
    }

    /**
     * The image and type are captured once into the body before the request thread starts.
     */
    private void post(String urlString, String img, HttpResponseListener listener) {
        // The request body carries the Base64 image under img and the intent's type under scene.
        JSONObject params = new JSONObject();
        params.put("img", img);
        params.put("scene", type);
        String paramString = params.toJSONString();
        // Each call starts its own thread for the request.
        new Thread(new Runnable() {
            public void run() {
                try {

                    // The reply text from Http.post is parsed as a JSON object, whose "code" and
                    // "data" keys are read below.
                    JSONObject result = JSONObject.parseObject(Http.post(urlString, paramString));
                    Integer code = result.getInteger("code");
                    // Unboxing throws if the reply has no "code"; the catch below then treats that
                    // like any other failure.
                    if (code == 200) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Only the reply's "data" object reaches the listener; the outer
                                // code and any other keys are dropped.
                                listener.onSuccess(result.getJSONObject("data"));
                            }
                        });
                    } else {
                        // Any code other than 200 fails with the server's reply as its message.
                        throw new IllegalStateException(result.toJSONString());
                    }

                } catch (Exception e) {
                    // In the non-200 case, the logged and forwarded message is the whole server
                    // reply as JSON text.
                    Log.d("相机", "请求异常" + e.getMessage());
                    // Exceptions such as network errors or bad JSON reach the listener's onFail,
                    // on the UI thread like onSuccess.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            listener.onFail(e.getMessage());
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * check, upload and compare differ only in their endpoint and share post's body and reply
     * handling.
     */
    private void check(String img, HttpResponseListener listener) {
        post(FaceCheck, img, listener);
    }

    private void upload(String img, HttpResponseListener listener) {
        post(FaceUpload, img, listener);
    }

    private void compare(String img, HttpResponseListener listener) {
        post(FaceCompare, img, listener);
    }

    private void showAlert(String msg) {
        // Dismissing first keeps only one of these dialogs open at a time.
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
        alertDialog = new AlertDialog.Builder(this)
                .setMessage(msg)
                .show();
    }

    /**
     * Both are always called on the UI thread; onSuccess gets the reply's "data" object.
     */
    interface HttpResponseListener {
        void onSuccess(JSONObject result);

        void onFail(String msg);

    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the foreground as well as after onCreate, and each camera open
        // fires a new capture through onCameraOpened.
        cameraView.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the camera while the activity is out of the foreground.
        cameraView.stop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the camera view, and the dismiss leaves no dialog attached to this destroyed
        // activity's window.
        cameraView.destroy();
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
    }

}
