package c.a.a;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the download engine (not served by any registry here). It downloads over HTTP on
 * background threads into each request's file, resuming with a Range request where the server
 * allows it, and reports every change to its listeners on the main thread.
 */
public class h {

    /** Receives a copy of the download at each event; speed is in bytes per second. */
    public interface Listener {
        void onUpdate(d download, long etaMillis, long bytesPerSecond);
    }

    private static final long PROGRESS_INTERVAL_NANOS = 300_000_000L;

    private final ExecutorService executor = Executors.newFixedThreadPool(2);
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Map<Integer, d> downloads = new LinkedHashMap<>();
    private final List<Listener> listeners = new CopyOnWriteArrayList<>();
    private int lastId;

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    /** True once the engine is closed. */
    public boolean k() {
        return executor.isShutdown();
    }

    public synchronized d enqueue(String url, String file, int group, c.a.b.f extras) {
        d download = new d(++lastId, url, file, group, extras, System.currentTimeMillis());
        downloads.put(download.id, download);
        post(download, 0, 0);
        start(download);
        return download.copy();
    }

    /** Pauses a queued or running download. */
    public synchronized void m(int id) {
        d download = downloads.get(id);
        if (download != null && (download.status == w.QUEUED || download.status == w.DOWNLOADING)) {
            download.status = w.PAUSED;
            post(download, 0, 0);
        }
    }

    /** Resumes a paused download from where it stopped. */
    public synchronized void j(int id) {
        d download = downloads.get(id);
        if (download != null && download.status == w.PAUSED) {
            start(download);
        }
    }

    /** Starts a failed or cancelled download again from the beginning. */
    public synchronized void retry(int id) {
        d download = downloads.get(id);
        if (download != null && (download.status == w.FAILED || download.status == w.CANCELLED)) {
            download.downloaded = 0;
            download.total = -1;
            start(download);
        }
    }

    /** Stops the download and forgets it; its file stays. */
    public synchronized void remove(int id) {
        d download = downloads.remove(id);
        if (download != null) {
            download.status = w.REMOVED;
            post(download, 0, 0);
        }
    }

    /** Hands the group's downloads, as a List, to the callback on the main thread. */
    public synchronized void n(int group, final c.a.b.m_2 callback) {
        final List<d> result = new ArrayList<>();
        for (d download : downloads.values()) {
            if (download.group == group) {
                result.add(download.copy());
            }
        }
        mainHandler.post(() -> callback.a(result));
    }

    private void start(final d download) {
        download.status = w.QUEUED;
        post(download, 0, 0);
        executor.execute(() -> run(download));
    }

    private void run(d download) {
        synchronized (this) {
            if (download.status != w.QUEUED) {
                return;
            }
            download.status = w.DOWNLOADING;
            post(download, 0, 0);
        }
        HttpURLConnection connection = null;
        try {
            File file = new File(download.file);
            File folder = file.getParentFile();
            if (folder != null) {
                folder.mkdirs();
            }
            connection = (HttpURLConnection) new URL(download.url).openConnection();
            if (download.downloaded > 0) {
                connection.setRequestProperty("Range", "bytes=" + download.downloaded + "-");
            }
            int code = connection.getResponseCode();
            if (code >= 400) {
                throw new IOException("HTTP " + code + " for " + download.url);
            }
            boolean append = code == HttpURLConnection.HTTP_PARTIAL;
            if (!append) {
                download.downloaded = 0;
            }
            long length = connection.getContentLengthLong();
            download.total = length < 0 ? -1 : download.downloaded + length;

            long startedAt = System.nanoTime();
            long lastReport = startedAt;
            long received = 0;
            byte[] buffer = new byte[8192];
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file, append)) {
                int count;
                while ((count = in.read(buffer)) != -1) {
                    if (download.status != w.DOWNLOADING) {
                        return;
                    }
                    out.write(buffer, 0, count);
                    download.downloaded += count;
                    received += count;
                    long now = System.nanoTime();
                    if (now - lastReport >= PROGRESS_INTERVAL_NANOS) {
                        lastReport = now;
                        long speed = received * 1_000_000_000L / Math.max(1, now - startedAt);
                        long eta = download.total < 0 || speed == 0 ? -1 : (download.total - download.downloaded) * 1000 / speed;
                        post(download, eta, speed);
                    }
                }
            }
            finish(download, w.COMPLETED);
        } catch (IOException e) {
            finish(download, w.FAILED);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private synchronized void finish(d download, w status) {
        if (download.status == w.DOWNLOADING) {
            if (status == w.COMPLETED) {
                download.total = download.downloaded;
            }
            download.status = status;
            post(download, 0, 0);
        }
    }

    private void post(d download, final long etaMillis, final long bytesPerSecond) {
        final d snapshot = download.copy();
        mainHandler.post(() -> {
            for (Listener listener : listeners) {
                listener.onUpdate(snapshot, etaMillis, bytesPerSecond);
            }
        });
    }
}
