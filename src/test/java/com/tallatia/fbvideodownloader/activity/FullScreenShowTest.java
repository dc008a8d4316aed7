/*
 * Tests FullScreenShow as reached from the list. The screen opens either from a saved image record
 * added straight to the adapter and clicked, or from a running download row enqueued on the shared
 * c.a.a.h. Each test captures the intent the click started and runs the activity with it. The
 * tests poll the public bitmap field to wait for the image load. They then check the app bar
 * toggle, the share and repost intents, and the floating button's download with its progress ring.
 */
package com.tallatia.fbvideodownloader.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.tallatia.downloaderforfacebook.R;
import com.tallatia.fbvideodownloader.app.MyApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import app.AppRun;
import app.adapter.FileAdapter;
import app.constants.AppConstants;
import app.data.DownloadRecord;

/** The full-screen image, opened as the list opens it. */
@RunWith(RobolectricTestRunner.class)
public class FullScreenShowTest {

    private FileAdapter adapter;

    @Before
    public void startList() {
        adapter = AppRun.startMain(MyApplication.instance).get().fileAdapter;
    }

    /** A saved image whose metadata names imageUrl, opened from its row. */
    private FullScreenShow openRecord(String imageUrl) {
        DownloadRecord record = new DownloadRecord();
        record.name = "1_post_Mountain view.jpg";
        record.path = "/sdcard/Movies/FacebookVideos/1_post_Mountain view.jpg";
        record.metadata = "[\"1001\", \"" + imageUrl + "\", false, true, \"\"]";
        // The record is added to the items and announced directly, so no database row exists for
        // it.
        adapter.items.add(record);
        adapter.notifyDataSetChanged();
        AppRun.<FileAdapter.FileViewHolder>holder(adapter, record).cardView.performClick();
        // In this path MainActivity starts the screen itself; the download-row path in
        // parcelImageFromADownloadRowShown goes through the application instead.
        return start(shadowOf((MainActivity) adapter.context).getNextStartedActivity());
    }

    private static FullScreenShow start(Intent intent) {
        assertEquals(FullScreenShow.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(FullScreenShow.class, intent).setup().get();
    }

    private static Intent chooserFrom(FullScreenShow show) {
        Intent chooser = shadowOf(show).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent sent = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/*", sent.getType());
        // Each share must carry a file URI in EXTRA_STREAM that points at a file with content.
        Uri stream = sent.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("file", stream.getScheme());
        assertTrue(new File(stream.getPath()).length() > 0);
        return sent;
    }

    @Test
    public void recordImageShownAndTapTogglesTheBar() throws Exception {
        FullScreenShow show = openRecord(AppRun.site() + "media/photo.jpg");
        AppRun.waitFor(() -> show.bitmap != null);
        assertNotNull(show.fullImageView.getDrawable());

        show.fullImageView.performClick();
        assertEquals(View.GONE, show.appBar.getVisibility());
        show.fullImageView.performClick();
        assertEquals(View.VISIBLE, show.appBar.getVisibility());
    }

    @Test
    public void parcelImageFromADownloadRowShown() throws Exception {
        // The metadata names the final image URL and isImage. The enqueued URL is the slow route,
        // so the download is still running when its row is clicked.
        int id = MyApplication.getFetch().enqueue(AppRun.site() + "slow/photo.jpg", "/sdcard/photo.jpg", AppConstants.DOWNLOAD_GROUP_ID,
                new c.a.b.f().put("url", AppRun.site() + "media/photo.jpg").put("isImage", true)).t();
        AppRun.waitFor(() -> adapter.items.size() == 2);

        AppRun.holder(adapter, adapter.items.get(1)).itemView.performClick();
        // A download row starts the screen through MyApplication, so the next intent is read from
        // the application's shadow.
        FullScreenShow show = start(shadowOf(MyApplication.instance).getNextStartedActivity());
        AppRun.waitFor(() -> show.bitmap != null);
        // imagePath comes from the metadata url, not from the slow URL that was enqueued.
        assertEquals(AppRun.site() + "media/photo.jpg", show.imagePath);
        MyApplication.getFetch().remove(id);
    }

    @Test
    public void shareAndRepostSendTheImage() throws Exception {
        FullScreenShow show = openRecord(AppRun.site() + "media/photo.jpg");
        AppRun.waitFor(() -> show.bitmap != null);

        show.shareButton.performClick();
        chooserFrom(show);
        show.repostButton.performClick();
        assertEquals("com.facebook.katana", chooserFrom(show).getPackage());

        // before the image is there, the targets load it and then send it
        show.bitmap = null;
        show.repostButton.performClick();
        AppRun.waitFor(() -> show.bitmap != null);
        assertEquals("com.facebook.katana", chooserFrom(show).getPackage());
        // The share button has its own load-then-send path, so it gets the same check.
        show.bitmap = null;
        show.shareButton.performClick();
        AppRun.waitFor(() -> show.bitmap != null);
        chooserFrom(show);
    }

    @Test
    public void floatingButtonDownloadsTheLargeImageWithProgress() throws Exception {
        FullScreenShow show = openRecord(AppRun.site() + "slow/large.jpg");
        show.floatingActionButton.performClick();
        // The progress layout must be visible at once, before any bytes arrive.
        assertEquals(View.VISIBLE, show.progressLayout.getVisibility());

        // The slow route sends in 16 pieces, so the ring rises above 0 before the transfer ends.
        // The layout is hidden once the download finishes.
        AppRun.waitFor(() -> show.progressBar.progress > 0);
        AppRun.waitFor(() -> show.progressLayout.getVisibility() == View.GONE);
        // "_1001_" in the saved name comes from the record's first metadata entry.
        assertTrue(adapter.database.getRecords().get(0).name.contains("_1001_"));
    }

    @Test
    public void floatingButtonWithoutLargeImageSaysNotFound() {
        // An empty image URL leaves nothing to download: the not_found toast appears and the
        // progress layout stays hidden.
        FullScreenShow show = openRecord("");
        show.floatingActionButton.performClick();
        assertEquals(show.getString(R.string.not_found), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, show.progressLayout.getVisibility());
    }
}
