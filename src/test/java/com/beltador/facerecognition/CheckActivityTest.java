/*
 * Runs CheckActivity under Robolectric against a FaceServer started on the port of
 * CheckActivity.BaseUrl, so the screen's posts reach it. The permission tests build the screen
 * directly. The face tests put JPEGs in a folder that the camera reads from, then run the whole
 * flow through FaceCheckExample.open. The server is shared by every test and keeps one face per
 * token, so each test picks its own token. The refusing test takes over the port and starts a
 * fresh server afterwards.
 */
package com.beltador.facerecognition;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

import server.FaceServer;

@RunWith(RobolectricTestRunner.class)
public class CheckActivityTest {

    private static HttpServer server;

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @BeforeClass
    public static void startServer() throws IOException {
        // The server has to listen on the port that the screen's URLs name, so that port is read
        // from BaseUrl and not chosen here.
        server = FaceServer.start(URI.create(CheckActivity.BaseUrl).getPort());
    }

    @AfterClass
    public static void stopServer() {
        server.stop(0);
    }

    private static CheckActivity screen() {
        // setup() takes the screen through its start-up callbacks, so the permission request or
        // the rationale dialog already exists when this returns.
        return Robolectric.buildActivity(CheckActivity.class, new Intent().putExtra("type", "login")).setup().get();
    }

    @Test
    public void deniedCameraShowsTheDialogWhoseButtonClosesTheScreen() {
        CheckActivity screen = screen();
        assertEquals(Arrays.asList(Manifest.permission.CAMERA), Arrays.asList(shadowOf(screen).getLastRequestedPermission().requestedPermissions));

        // Feeds back the screen's own request code with a denied result, as Android would after
        // the user refuses.
        screen.onRequestPermissionsResult(shadowOf(screen).getLastRequestedPermission().requestCode,
                new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_DENIED});
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("你必须给予相机权限才能使用识别功能", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets any work that the click posted to the main looper run before isFinishing is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(screen.isFinishing());
    }

    @Test
    public void rationaleShowsItsDialogAndRequestsNothing() {
        // This is set before the screen is built, so start-up sees the rationale flag, shows the
        // settings dialog and makes no request.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true);
        CheckActivity screen = screen();

        assertEquals("你必须给予相机权限才能使用，请在设置中给予",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertNull(shadowOf(screen).getLastRequestedPermission());
    }

    /** Points the camera at a new folder of pictures, taken in this order. */
    private void pictures(byte[]... jpegs) throws IOException {
        // Each call gets a new folder, so pictures from an earlier call are never taken. The
        // camera sorts files by name, so this order holds for up to ten pictures; "10.jpg" would
        // sort before "2.jpg".
        File pictures = folder.newFolder();
        for (int i = 0; i < jpegs.length; i++) {
            Files.write(new File(pictures, i + ".jpg").toPath(), jpegs[i]);
        }
        // The camera reads this property on every capture, so setting it between two checks
        // switches the pictures for the next one.
        System.setProperty("camera.pictures", pictures.getPath());
    }

    /**
     * FaceServer counts any decodable image as a face and compares faces byte for byte. Two calls
     * with one colour can differ, so a test reuses the same array when it needs a match.
     */
    private static byte[] face(Color color) throws IOException {
        BufferedImage image = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
        Graphics graphics = image.getGraphics();
        graphics.setColor(color);
        graphics.fillRect(0, 0, 16, 16);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        ImageIO.write(image, "jpg", jpeg);
        return jpeg.toByteArray();
    }

    private static JSONObject check(String token) throws InterruptedException {
        // Allows 20 seconds for the screen to close, and the tips are dropped.
        return FaceCheckExample.open(JSONObject.parseObject("{\"type\":\"login\",\"token\":\"" + token + "\"}"), 20_000, new ArrayList<>());
    }

    @Test
    public void aFirstFaceIsUploadedThenComparedAndAnotherFaceRefused() throws Exception {
        // The token "first" has no face yet, so checkFace answers isFirst true and the screen
        // uploads this picture.
        byte[] face = face(Color.ORANGE);
        pictures(face);
        JSONObject uploaded = check("first");
        assertEquals("上传成功", uploaded.getString("msg"));
        assertTrue(uploaded.getBooleanValue("result"));
        assertTrue(uploaded.getJSONObject("data").getBooleanValue("check"));

        // Blue comes first and fails the byte comparison, then the stored orange array matches.
        // The test passes only if the screen goes on to the next picture after a failed
        // comparison.
        pictures(face(Color.BLUE), face);
        JSONObject compared = check("first");
        assertEquals(JSONObject.parseObject("{\"result\":true,\"msg\":\"认证成功\",\"data\":{\"check\":true}}"), compared);
        List<String> replies = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            replies.add(shadowOf((AlertDialog) dialog).getMessage().toString());
        }
        // The shown dialogs pile up over both checks: the upload, the refused blue comparison,
        // then the matching orange one.
        assertEquals(Arrays.asList("{\"check\":true}", "{\"check\":false}", "{\"check\":true}"), replies);
    }

    @Test
    public void aRefusedUploadReachesJsAsAFailure() throws Exception {
        // The screen's URLs are fixed to this port, so the shared server is stopped to free it for
        // the refusing one.
        int port = server.getAddress().getPort();
        server.stop(0);
        HttpServer refusing = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        refusing.createContext("/", exchange -> {
            // Only checkFace succeeds, with isFirst true, so the screen goes on to upload and gets
            // {"code":500}.
            boolean checkFace = exchange.getRequestURI().getPath().equals(URI.create(CheckActivity.FaceCheck).getPath());
            byte[] reply = (checkFace ? "{\"code\":200,\"data\":{\"check\":true,\"isFirst\":true}}" : "{\"code\":500}")
                    .getBytes(StandardCharsets.UTF_8);
            // The HTTP status stays 200, so Http.post returns the body rather than throwing. The
            // failure lives only in the body's code.
            exchange.sendResponseHeaders(200, reply.length);
            exchange.getResponseBody().write(reply);
            exchange.close();
        });
        refusing.start();
        try {
            pictures(face(Color.RED));
            JSONObject js = check("refused");
            // JS gets result false with the server's raw reply as msg.
            assertEquals(Arrays.asList(false, "{\"code\":500}"), Arrays.asList(js.get("result"), js.get("msg")));
        } finally {
            refusing.stop(0);
            // Restarted in finally so that later tests find a server. The new FaceServer holds no
            // faces.
            server = FaceServer.start(port);
        }
    }

    @Test
    public void aPictureThatIsNoFaceShowsTheTipAndTheNextIsTaken() throws Exception {
        // The first file does not decode as an image, so the server's check is false for it.
        pictures("no picture".getBytes(StandardCharsets.UTF_8), face(Color.GREEN));
        List<String> tips = new ArrayList<>();

        // "new" is a token the server has not seen, so the green face takes the upload path.
        JSONObject js = FaceCheckExample.open(JSONObject.parseObject("{\"type\":\"login\",\"token\":\"new\"}"), 20_000, tips);

        // FaceCheckExample records a tip only when it changes, so each repeat here is a separate
        // return of that tip.
        assertEquals(Arrays.asList("正在检测", "验证失败，请对准摄像头", "正在检测"), tips);
        assertEquals("上传成功", js.getString("msg"));
    }
}
