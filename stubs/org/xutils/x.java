// Stand-in for xUtils3's org.xutils.x (xUtils3 is not served by Maven Central): x.http().post(...)
// posts the form with HttpURLConnection on a background thread (multipart when a file is in it)
// and calls the callback on the main thread: onStarted, then onSuccess(body) or onError, then onFinished.
package org.xutils;

import android.os.Handler;
import android.os.Looper;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class x {
    private static final Http HTTP = new Http();

    public static Http http() {
        return HTTP;
    }

    public static final class Http {
        private final ExecutorService executor = Executors.newCachedThreadPool();

        /**
         * Returns nothing, whereas xUtils3's post gives back a Callback.Cancelable. With no way to
         * cancel, onCancelled is never called here.
         */
        public void post(final RequestParams params, final Callback.CommonCallback<String> callback) {
            final Handler main = new Handler(Looper.getMainLooper());
            if (callback instanceof Callback.ProgressCallback) {
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        ((Callback.ProgressCallback<String>) callback).onStarted();
                    }
                });
            }
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    Runnable answer;
                    try {
                        final String body = send(params);
                        answer = new Runnable() {
                            @Override
                            public void run() {
                                callback.onSuccess(body);
                                callback.onFinished();
                            }
                        };
                    } catch (final IOException e) {
                        answer = new Runnable() {
                            @Override
                            public void run() {
                                callback.onError(e, false);
                                callback.onFinished();
                            }
                        };
                    }
                    main.post(answer);
                }
            });
        }

        private static String send(RequestParams params) throws IOException {
            HttpURLConnection connection = (HttpURLConnection) new URL(params.getUri()).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            boolean multipart = params.getBodyParams().values().stream().anyMatch(v -> v instanceof File);
            String boundary = "----xutils" + System.nanoTime();
            connection.setRequestProperty("Content-Type", multipart
                    ? "multipart/form-data; boundary=" + boundary : "application/x-www-form-urlencoded; charset=UTF-8");
            try (OutputStream out = connection.getOutputStream()) {
                String separator = "";
                for (Map.Entry<String, Object> param : params.getBodyParams().entrySet()) {
                    Object value = param.getValue();
                    if (!multipart) {
                        out.write((separator + URLEncoder.encode(param.getKey(), "UTF-8") + "="
                                + URLEncoder.encode(String.valueOf(value), "UTF-8")).getBytes(StandardCharsets.UTF_8));
                        separator = "&";
                    } else {
                        String head = "--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + param.getKey() + "\""
                                + (value instanceof File ? "; filename=\"" + ((File) value).getName()
                                + "\"\r\nContent-Type: application/octet-stream" : "") + "\r\n\r\n";
                        out.write(head.getBytes(StandardCharsets.UTF_8));
                        out.write(value instanceof File ? Files.readAllBytes(((File) value).toPath())
                                : String.valueOf(value).getBytes(StandardCharsets.UTF_8));
                        out.write("\r\n".getBytes(StandardCharsets.UTF_8));
                    }
                }
                if (multipart) {
                    out.write(("--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
                }
            }
            // Only 200 counts as success here. Any other status reaches onError as a plain
            // IOException, rather than the org.xutils.ex.HttpException that xUtils3 reports.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode() + " from " + params.getUri());
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                in.transferTo(body);
                return body.toString("UTF-8");
            }
        }
    }
}
