/*
 * Sends POST requests off the main thread and hands the reply to a RequestCallbackListener on the
 * main thread. doRequest wraps each single file in a one-item list and passes on to doImgRequest,
 * which starts a new thread per call to run post and then posts doResult or onErr to mainHandler.
 * post picks the body format by whether files is null, and returns the reply text only for HTTP
 * 200. Each call opens and disconnects its own connection; requests share only the listener and
 * the handler.
 */
package cn.com.imageselect.util.http;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Posts a request on a worker thread: a url-encoded form, or multipart/form-data when files are
 * given. The reply body, or the failure, goes to the listener on the main thread.
 */
public class TaskUtil {

    /**
     * Each multipart part starts with "--" plus this text, and the body ends with "--" plus this
     * text plus "--"; it must match the value sent in the Content-Type header.
     */
    private static final String BOUNDARY = "----TaskUtilBoundary7d9a1c";

    private final RequestCallbackListener listener;
    /**
     * Bound to the main looper, so callbacks run on the UI thread whichever worker thread
     * finishes.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public TaskUtil(RequestCallbackListener listener) {
        this.listener = listener;
    }

    /**
     * Posts params, and one file under each key of files when files is not null.
     */
    public void doRequest(String url, Map<String, String> params, Map<String, File> files, int requestCode) {
        // Stays null when files is null, which makes post send a url-encoded form; an empty files
        // map instead gives an empty map and a multipart body holding only params.
        Map<String, List<File>> fileLists = null;
        if (files != null) {
            fileLists = new HashMap<>();
            for (Map.Entry<String, File> entry : files.entrySet()) {
                fileLists.put(entry.getKey(), Collections.singletonList(entry.getValue()));
            }
        }
        doImgRequest(url, params, fileLists, requestCode);
    }

    /**
     * Posts params, and every file of each list under its key (the key repeats in the body).
     */
    public void doImgRequest(final String url, final Map<String, String> params,
                             final Map<String, List<File>> files, final int requestCode) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Any exception from post, a non-200 status included, lands in the catch below
                    // and reaches onErr.
                    final String body = post(url, params, files);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.doResult(body, requestCode);
                        }
                    });
                } catch (final Exception e) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // String.valueOf turns a null exception message into the text "null";
                            // a bad status arrives as, for example, "HTTP 500".
                            listener.onErr(String.valueOf(e.getMessage()));
                        }
                    });
                }
            }
        }).start();
    }

    private static String post(String url, Map<String, String> params, Map<String, List<File>> files)
            throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // Ten seconds to connect and thirty to wait for data; a time-out throws and ends in onErr.
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(30000);
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        try {
            // Both branches iterate params, so a null params map ends in onErr with a
            // NullPointerException.
            if (files == null) {
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                StringBuilder form = new StringBuilder();
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    // A null value drops the whole pair, key included: {a=1, b=null, c="x y"}
                    // gives "a=1&c=x+y", in the map's iteration order.
                    if (entry.getValue() == null) {
                        continue;
                    }
                    if (form.length() > 0) {
                        form.append('&');
                    }
                    form.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                            .append(URLEncoder.encode(entry.getValue(), "UTF-8"));
                }
                OutputStream out = connection.getOutputStream();
                out.write(form.toString().getBytes("UTF-8"));
                out.close();
            } else {
                connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
                DataOutputStream out = new DataOutputStream(connection.getOutputStream());
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    if (entry.getValue() == null) {
                        continue;
                    }
                    // Each text field is one part: boundary line, disposition header with the
                    // name, blank line, the value as raw UTF-8, then CRLF.
                    out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + entry.getKey()
                            + "\"\r\n\r\n" + entry.getValue() + "\r\n").getBytes("UTF-8"));
                }
                for (Map.Entry<String, List<File>> entry : files.entrySet()) {
                    for (File file : entry.getValue()) {
                        // Every file is its own part under the list's key, so a list of three
                        // files repeats the name three times; the filename is the file's own name
                        // and the type is always octet-stream.
                        out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + entry.getKey()
                                + "\"; filename=\"" + file.getName()
                                + "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
                        InputStream in = new FileInputStream(file);
                        copy(in, out);
                        in.close();
                        // CRLF ends the file data so the next boundary line starts on its own
                        // line.
                        out.write("\r\n".getBytes("UTF-8"));
                    }
                }
                out.write(("--" + BOUNDARY + "--\r\n").getBytes("UTF-8"));
                out.close();
            }
            // getResponseCode waits for the reply; any status but 200, including 201 or 204, is
            // thrown as "HTTP " plus the code.
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                throw new Exception("HTTP " + code);
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            InputStream in = connection.getInputStream();
            copy(in, body);
            in.close();
            // The reply is decoded as UTF-8 whatever charset the server declares.
            return body.toString("UTF-8");
        } finally {
            // Runs on success and on every exception, so the connection is released either way.
            connection.disconnect();
        }
    }

    /**
     * Copies until read returns -1 and leaves both streams open; callers close them.
     */
    private static void copy(InputStream in, OutputStream out) throws Exception {
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
    }
}
