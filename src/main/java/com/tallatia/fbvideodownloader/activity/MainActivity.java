/*
 * Main screen that shows running downloads and saved files in one FileAdapter. On create, it loads
 * saved rows from the database, passes DOWNLOAD_GROUP_ID to getFetch().n and adds every download
 * its callback returns, then registers itself as listener. Each onUpdate either adds a download or
 * updates its row; on completion it first stores a DownloadRecord. Shared links are scraped on a
 * background thread and enqueued through FileUtils.startDownload. MyApplication.app is set on
 * resume so that onUpdate can also reach an open FullScreenShow.
 */
package com.tallatia.fbvideodownloader.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tallatia.downloaderforfacebook.R;
import com.tallatia.fbvideodownloader.app.MyApplication;

import org.json.JSONArray;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.adapter.FileAdapter;
import app.adapter.ItemComparator;
import app.constants.AppConstants;
import app.data.DownloadRecord;
import app.data.FacebookFileParcel;
import app.downloader.common.ui.BaseActivity;
import app.presenter.DownloadPresenterImpl;
import app.utils.FileUtils;

/**
 * The list of running downloads and saved files. A shared post link arrives as the
 * "fromShareActivity" extra; its page is read for a video, else an image, which is then downloaded.
 */
public class MainActivity extends BaseActivity implements c.a.a.h.Listener {

    /**
     * Takes the first quoted value after hd_src or sd_src, with or without a quote closing the
     * key, so both hd_src":"…" and hd_src:"…" match. Escaped slashes stay in the value until find
     * cleans them.
     */
    private static final Pattern HD_SOURCE = Pattern.compile("hd_src\"?\\s*:\\s*\"([^\"]+)\"");
    private static final Pattern SD_SOURCE = Pattern.compile("sd_src\"?\\s*:\\s*\"([^\"]+)\"");
    /**
     * Expects og meta tags with property before content in exactly this form; another attribute
     * order or single quotes do not match.
     */
    private static final Pattern IMAGE = Pattern.compile("<meta property=\"og:image\" content=\"([^\"]+)\"");
    private static final Pattern TITLE = Pattern.compile("<meta property=\"og:title\" content=\"([^\"]+)\"");

    public FileAdapter fileAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The flag defaults to true, so every launch goes to IntroActivity until false is stored
        // in PREFS. Returning here skips all list and listener setup.
        if (getSharedPreferences("PREFS", MODE_PRIVATE).getBoolean("AppIntro", true)) {
            startActivity(new Intent(this, IntroActivity.class));
            finish();
            return;
        }
        setContentView(R.layout.activity_main);

        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        LinearLayout emptyView = findViewById(R.id.emptyView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        fileAdapter = new FileAdapter(this, recyclerView, emptyView, layoutManager, new DownloadPresenterImpl());
        recyclerView.setAdapter(fileAdapter);

        // Saved rows are read synchronously on the main thread. The section header string goes in
        // only when there is at least one row.
        List<DownloadRecord> records = fileAdapter.database.getRecords();
        if (!records.isEmpty()) {
            fileAdapter.items.add(getString(R.string.completed));
            fileAdapter.items.addAll(records);
        }
        // Visibility here depends on the saved rows only.
        recyclerView.setVisibility(records.isEmpty() ? View.GONE : View.VISIBLE);
        emptyView.setVisibility(records.isEmpty() ? View.VISIBLE : View.GONE);

        // Paired with removeListener in onDestroy.
        MyApplication.getFetch().addListener(this);
        MyApplication.getFetch().n(AppConstants.DOWNLOAD_GROUP_ID, result -> {
            List<c.a.a.d> downloads = new ArrayList<>();
            // The callback's result arrives untyped, so each element is cast to c.a.a.d; any other
            // element type would throw ClassCastException.
            for (Object download : (List<?>) result) {
                downloads.add((c.a.a.d) download);
            }
            // oldest first, so that the newest ends at the top of the section
            Collections.sort(downloads, ItemComparator.INSTANCE);
            for (c.a.a.d download : downloads) {
                fileAdapter.addDownload(download);
            }
        });
        fileAdapter.loadNativeAd(2);

        // Covers a link in the launching intent; onNewIntent covers links delivered to an instance
        // that is already running.
        takeSharedLink(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this intent instead of the launching one.
        setIntent(intent);
        takeSharedLink(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MyApplication.app = this;
    }

    @Override
    protected void onDestroy() {
        MyApplication.getFetch().removeListener(this);
        super.onDestroy();
    }

    private void takeSharedLink(Intent intent) {
        String link = intent.getStringExtra("fromShareActivity");
        if (link != null) {
            // The extra is removed once taken, so a later look at the same intent object finds no
            // link to handle twice.
            intent.removeExtra("fromShareActivity");
            handleLink(link);
        }
    }

    /**
     * Reads the post page off the main thread and downloads its video (HD, else SD) or else its
     * image; a text that is no link, or a page with neither, gets a toast.
     */
    public void handleLink(String link) {
        final String url = link.trim();
        // isNetworkUrl accepts only http and https text, so plain words or other schemes get the
        // toast without any request.
        if (!URLUtil.isNetworkUrl(url)) {
            Toast.makeText(this, R.string.no_media, Toast.LENGTH_LONG).show();
            return;
        }
        // Network reads are not allowed on the main thread, so the fetch and the parse run on a
        // plain thread.
        new Thread(() -> {
            FacebookFileParcel found = null;
            try {
                found = readPost(url, fetchPage(url));
            } catch (IOException e) {
                e.printStackTrace();
            }
            final FacebookFileParcel file = found;
            // Back on the main thread for the toast and the enqueue.
            runOnUiThread(() -> {
                if (file == null) {
                    Toast.makeText(this, R.string.no_media, Toast.LENGTH_LONG).show();
                } else {
                    FileUtils.startDownload(file);
                }
            });
        }).start();
    }

    private static String fetchPage(String url) throws IOException {
        // Default connection settings apply, including following redirects within the same
        // protocol.
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream page = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int count;
            // Bytes are collected whole and decoded once at the end, so a UTF-8 character split
            // across two 8192-byte reads still decodes correctly.
            while ((count = in.read(buffer)) != -1) {
                page.write(buffer, 0, count);
            }
            return new String(page.toByteArray(), StandardCharsets.UTF_8);
        } finally {
            // Runs after the stream is closed, and also when reading throws.
            connection.disconnect();
        }
    }

    /** The post's video or image, or null when the page has neither. */
    static FacebookFileParcel readPost(String pageUrl, String page) throws IOException {
        // All three patterns are searched every time. Relative values are resolved against the
        // link as given, not against any address the request was redirected to.
        String hd = find(HD_SOURCE, pageUrl, page);
        String sd = find(SD_SOURCE, pageUrl, page);
        String image = find(IMAGE, pageUrl, page);
        if (hd == null && sd == null && image == null) {
            return null;
        }
        FacebookFileParcel file = new FacebookFileParcel();
        file.hdUrl = hd;
        file.sdUrl = sd;
        // Any video source makes a video, and only a page with none falls back to an image. For
        // example, finding sd and image gives isVideo true, url = sd, videoCoverSrc = image and
        // largeImagePath null.
        file.isVideo = hd != null || sd != null;
        file.isImage = !file.isVideo;
        file.url = hd != null ? hd : sd != null ? sd : image;
        file.videoCoverSrc = image;
        file.largeImagePath = file.isImage ? image : null;
        // No page URL is given, so the title stays as text and is not turned into a URL. It can be
        // null, which startDownload handles.
        file.title = find(TITLE, null, page);
        file.postUrl = pageUrl;
        return file;
    }

    /** The first match, unescaped, and made absolute against the page when a page URL is given. */
    private static String find(Pattern pattern, String pageUrl, String page) throws IOException {
        Matcher matcher = pattern.matcher(page);
        if (!matcher.find()) {
            return null;
        }
        // Only escaped slashes and &amp; are undone, so a\/b&amp;c becomes a/b&c; other escapes
        // stay as they are.
        String value = matcher.group(1).replace("\\/", "/").replace("&amp;", "&");
        // new URL(base, value) leaves an absolute value unchanged and resolves a relative one such
        // as /v.mp4 onto the page link's scheme and host. A value it cannot parse throws
        // MalformedURLException, which is an IOException.
        return pageUrl == null ? value : new URL(new URL(pageUrl), value).toString();
    }

    @Override
    public void onUpdate(c.a.a.d download, long etaMillis, long bytesPerSecond) {
        // The value D() returns picks both the forwarding to the open FullScreenShow and the
        // adapter call below.
        c.a.a.w status = download.D();
        // MyApplication.app holds whichever screen last set it. Updates are not matched against
        // downloadItem here, so every download's update is passed on.
        if (MyApplication.app instanceof FullScreenShow && ((FullScreenShow) MyApplication.app).downloadItem != null) {
            FullScreenShow screen = (FullScreenShow) MyApplication.app;
            if (status == c.a.a.w.DOWNLOADING) {
                screen.updateProgress(download);
            } else {
                screen.handleDownloadStatus(download);
            }
        }
        // ADDED and QUEUED insert a row; every other status, including DOWNLOADING, updates one.
        if (status == c.a.a.w.ADDED || status == c.a.a.w.QUEUED) {
            fileAdapter.addDownload(download);
        } else {
            // The record is saved before the adapter update, so the adapter receives the saved
            // name; for other statuses the name is null.
            String savedName = status == c.a.a.w.COMPLETED ? save(download) : null;
            fileAdapter.onDownloadUpdated(download, etaMillis, bytesPerSecond, savedName);
        }
    }

    /** Stores a completed download as a saved file and returns its name. */
    private String save(c.a.a.d download) {
        c.a.b.f extras = download.y();
        DownloadRecord record = new DownloadRecord();
        // The path comes from download.P(), and name is the last segment of that path.
        record.path = download.P();
        record.name = new File(record.path).getName();
        // File.length is 0 when nothing exists at the path, so size can be 0.
        record.size = new File(record.path).length();
        // dateAdded is the moment of saving, not when the download started.
        record.dateAdded = System.currentTimeMillis();
        record.duration = extras.b("duration", 0);
        // Slots follow the index layout that FileClickListener reads: the author string goes to
        // [0], the cover to [1], and the two flags as JSON booleans to [2] and [3], which come
        // back as "true" or "false" text. [4] is an empty string here.
        record.metadata = new JSONArray().put(extras.e("author", ""))
                .put(extras.e("videoCoverSrc", ""))
                .put(extras.a("isAudio", false))
                .put(extras.a("isImage", false))
                .put("").toString();
        // addRecord also writes the new id into record.
        fileAdapter.database.addRecord(record);
        return record.name;
    }
}
