// Stands in for the cleaning-rule server (EncryptedHttpClient.baseUrl, "https://service.example/"),
// which can't be had: a small HTTP server on loopback that answers the rule-description sync
// (configPath) from the shipped rule data (clean.db's query_abbrev), deflated as the client
// decodes it. The request body is sealed with a key nobody here can open, so it is not read:
// every rule it has is answered.
package app.rules;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.zip.Deflater;

public final class LocalRuleServer implements Runnable {
    private final ServerSocket socket;
    private final File ruleDb;
    private final Thread thread;

    /** Serves the rules of ruleDb (an extracted clean.db) on a free loopback port. */
    public LocalRuleServer(File ruleDb) throws IOException {
        this.ruleDb = ruleDb;
        this.socket = new ServerSocket(0, 8, InetAddress.getLoopbackAddress());
        this.thread = new Thread(this, "LocalRuleServer");
        this.thread.setDaemon(true);
        this.thread.start();
    }

    /** The base URL to put in the "rules.base.url" setting. */
    public String getBaseUrl() {
        return "http://127.0.0.1:" + socket.getLocalPort() + "/";
    }

    public void stop() throws IOException {
        socket.close();
    }

    @Override
    public void run() {
        while (!socket.isClosed()) {
            try (Socket client = socket.accept()) {
                handle(client);
            } catch (IOException e) {
                // closed or a broken client: go on until stopped
            }
        }
    }

    private void handle(Socket client) throws IOException {
        InputStream in = new BufferedInputStream(client.getInputStream());
        int contentLength = 0;
        String line;
        while (!(line = readLine(in)).isEmpty()) {
            if (line.toLowerCase(Locale.US).startsWith("content-length:")) {
                contentLength = Integer.parseInt(line.substring(15).trim());
            }
        }
        for (int i = 0; i < contentLength && in.read() != -1; i++) {
            // the sealed body is skipped
        }
        byte[] body = deflate(answer().getBytes(StandardCharsets.UTF_8));
        OutputStream out = client.getOutputStream();
        out.write(("HTTP/1.1 200 OK\r\nContent-Type: application/octet-stream\r\nContent-Length: "
                + body.length + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
        out.write(body);
        out.flush();
    }

    /** {"error_code":0,"v":..,"t":..,"n":[{"k":id,"s":1,"m":[{"u":"en","v":text}]}]} */
    private String answer() {
        JSONArray rules = new JSONArray();
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(ruleDb.getPath(), null, SQLiteDatabase.OPEN_READONLY);
             Cursor c = db.rawQuery("select _id, abbrev from query_abbrev order by _id", null)) {
            while (c.moveToNext()) {
                JSONObject text = new JSONObject().put("u", "en").put("v", c.getString(1));
                rules.put(new JSONObject().put("k", String.valueOf(c.getLong(0))).put("s", 1)
                        .put("m", new JSONArray().put(text)));
            }
            return new JSONObject().put("error_code", 0).put("v", String.valueOf(rules.length()))
                    .put("t", "local").put("n", rules).toString();
        } catch (Exception e) {
            return "{\"error_code\":-1}";
        }
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        int b;
        while ((b = in.read()) != -1 && b != '\n') {
            if (b != '\r') line.write(b);
        }
        return line.toString("US-ASCII");
    }

    private static byte[] deflate(byte[] data) {
        Deflater deflater = new Deflater(Deflater.BEST_COMPRESSION, true);
        deflater.setInput(data);
        deflater.finish();
        ByteArrayOutputStream out = new ByteArrayOutputStream(data.length);
        byte[] buf = new byte[1024];
        while (!deflater.finished()) {
            out.write(buf, 0, deflater.deflate(buf));
        }
        deflater.end();
        return out.toByteArray();
    }
}
