// Stand-in for the thin downloadmanager library: downloads on a background thread, reports on the main thread.
package com.thin.downloadmanager;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public class ThinDownloadManager {

    public static final int ERROR_HTTP = 1;
    public static final int ERROR_IO = 2;

    private static final AtomicInteger ids = new AtomicInteger();
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Handler main = new Handler(Looper.getMainLooper());
    private final boolean logging;

    public ThinDownloadManager(boolean loggingEnabled) {
        this.logging = loggingEnabled;
    }

    /** Queues the download and returns its id. */
    public int add(final DownloadRequest request) {
        int id = ids.incrementAndGet();
        executor.execute(() -> run(request));
        return id;
    }

    private void run(DownloadRequest request) {
        String error = null;
        int code = ERROR_IO;
        for (int attempt = 0; attempt <= request.retryPolicy.maxRetries; attempt++) {
            try {
                download(request);
                if (request.listener != null) main.post(() -> request.listener.onDownloadComplete(request));
                return;
            } catch (HttpError e) {
                code = ERROR_HTTP;
                error = e.getMessage();
                break;
            } catch (IOException e) {
                error = e.toString();
                if (logging) Log.w("ThinDownloadManager", "attempt " + attempt + ": " + error);
            }
        }
        final int errorCode = code;
        final String message = error;
        if (request.listener != null) main.post(() -> request.listener.onDownloadFailed(request, errorCode, message));
    }

    private void download(DownloadRequest request) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(request.uri.toString()).openConnection();
        connection.setConnectTimeout(request.retryPolicy.timeoutMs);
        connection.setReadTimeout(request.retryPolicy.timeoutMs);
        try {
            int status = connection.getResponseCode();
            if (status < 200 || status > 299) {
                throw new HttpError("HTTP " + status + " " + connection.getResponseMessage());
            }
            long total = connection.getContentLength();
            File file = new File(request.destinationUri.getPath());
            File dir = file.getParentFile();
            if (dir != null && !dir.exists()) dir.mkdirs();
            byte[] buf = new byte[8192];
            long done = 0;
            int lastProgress = -1;
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                int n;
                while ((n = in.read(buf)) > 0) {
                    out.write(buf, 0, n);
                    done += n;
                    int progress = total > 0 ? (int) (done * 100 / total) : 0;
                    if (progress != lastProgress && request.listener != null) {
                        lastProgress = progress;
                        final long d = done;
                        main.post(() -> request.listener.onProgress(request, total, d, progress));
                    }
                }
            }
        } finally {
            connection.disconnect();
        }
    }

    private static class HttpError extends IOException {
        HttpError(String message) {
            super(message);
        }
    }
}
