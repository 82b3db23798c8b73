// Stand-in for the face-check server, which can't be reached here, with the JDK alone: run it as
// `java stubs/server/FaceServer.java PORT`, or start it with FaceServer.start(port). It keeps one
// face per token. A picture that decodes as an image counts as a face: face detection is beyond
// what a stand-in does.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

public class FaceServer {

    private static final String API = "/gateway/manage/api/recognition/";
    private static final Pattern IMG = Pattern.compile("\"img\"\\s*:\\s*\"([^\"]*)\"");

    private final Map<String, byte[]> faces = new ConcurrentHashMap<>();

    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(args[0]));
        System.out.println("FaceServer on http://127.0.0.1:" + args[0] + API);
    }

    public static HttpServer start(int port) throws IOException {
        FaceServer faces = new FaceServer();
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        for (String call : new String[]{"checkFace", "upload", "compareFace"}) {
            server.createContext(API + call, exchange -> faces.reply(exchange, call));
        }
        server.start();
        return server;
    }

    /** Answers a {img, scene} body, img in Base64, for the face kept under the token header. */
    private void reply(HttpExchange exchange, String call) throws IOException {
        Matcher body = IMG.matcher(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        byte[] img = body.find() ? decode(body.group(1)) : null;
        boolean face = isImage(img);
        String token = String.valueOf(exchange.getRequestHeaders().getFirst("token"));
        String data;
        if (call.equals("checkFace")) {
            data = "\"check\":" + face + ",\"isFirst\":" + !faces.containsKey(token);
        } else if (call.equals("upload")) {
            if (face) {
                faces.put(token, img);
            }
            data = "\"check\":" + face;
        } else {
            // A match here means byte equality with the kept upload, where the real server
            // compares faces.
            data = "\"check\":" + (face && Arrays.equals(img, faces.get(token)));
        }
        byte[] reply = ("{\"code\":200,\"data\":{" + data + "}}").getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        exchange.sendResponseHeaders(200, reply.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply);
        }
    }

    private static byte[] decode(String base64) {
        try {
            return Base64.getDecoder().decode(base64);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    private static boolean isImage(byte[] img) {
        try {
            return img != null && ImageIO.read(new ByteArrayInputStream(img)) != null;
        } catch (IOException e) {
            return false;
        }
    }
}
