package com.beltador.facerecognition;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Posts JSON to the face-check server with the token that JS passed to FaceCheck.open.
 */
public class Http {

    /**
     * Static and shared by every post until setToken is called again, so one FaceCheck.open sets
     * the token for all later requests, tests included.
     */
    static String token;

    public static void setToken(String token) {
        Http.token = token;
    }

    /**
     * Sends json by POST with the token in a "token" header and returns the reply's body; throws
     * when the server can't be reached or answers with an error status.
     */
    public static String post(String url, String json) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
            connection.setRequestProperty("token", token);
            // Closing the stream in this block ends the request body before the reply is read.
            try (OutputStream out = connection.getOutputStream()) {
                out.write(json.getBytes(StandardCharsets.UTF_8));
            }
            // getInputStream throws for a 4xx or 5xx status, so an error reply never comes back as
            // a body.
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    body.write(buffer, 0, n);
                }
                return body.toString("UTF-8");
            }
        } finally {
            // In finally so the connection is released whether writing, the status or reading
            // fails.
            connection.disconnect();
        }
    }
}
