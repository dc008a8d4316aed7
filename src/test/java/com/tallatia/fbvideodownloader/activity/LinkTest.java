/*
 * Robolectric tests that feed MainActivity, ShareActivity and VideoPlayerActivityNew shared text
 * and intents, using pages served from AppRun.site(). A post with an image must end in a saved
 * download record with a non-empty file. A page without media, text without a link and blank text
 * must each queue nothing. The player must receive the path from its intent extra.
 */
package com.tallatia.fbvideodownloader.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.tallatia.downloaderforfacebook.R;
import com.tallatia.fbvideodownloader.app.MyApplication;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Collections;

import app.AppRun;
import app.constants.AppConstants;
import app.data.DownloadRecord;

/** Links shared into the app, and the player. */
@RunWith(RobolectricTestRunner.class)
public class LinkTest {

    @Test
    public void imagePostDownloadsTheImage() throws Exception {
        ActivityController<MainActivity> app = AppRun.startMain(MyApplication.instance);
        MainActivity activity = app.get();
        AppRun.share(app, AppRun.site() + "image.html");
        // The download completes on other threads, so the test polls until the adapter's database
        // holds a record instead of asserting at once.
        AppRun.waitFor(() -> !activity.fileAdapter.database.getRecords().isEmpty());

        DownloadRecord saved = activity.fileAdapter.database.getRecords().get(0);
        assertTrue(saved.name, saved.name.endsWith("_Mountain view.jpg"));
        assertTrue(new File(saved.path).length() > 0);
        // The saved metadata is a JSON array; the test expects the media URL with its whole query
        // string at index 1 and true at index 3.
        JSONArray metadata = new JSONArray(saved.metadata);
        assertEquals(AppRun.site() + "media/photo.jpg?size=large&v=1", metadata.getString(1));
        assertTrue(metadata.getBoolean(3));
    }

    @Test
    public void noMediaNoLinkAndBlankStartNothing() throws Exception {
        ActivityController<MainActivity> app = AppRun.startMain(MyApplication.instance);
        String noMedia = app.get().getString(R.string.no_media);

        AppRun.share(app, AppRun.site() + "text.html");
        // Fetching the page is asynchronous, so the toast is awaited; the reset below clears it so
        // that the next check cannot pass on this same toast.
        AppRun.waitFor(() -> noMedia.equals(ShadowToast.getTextOfLatestToast()));

        ShadowToast.reset();
        AppRun.share(app, "just some words");
        // There is no waitFor here: the toast for text without a link must already be showing when
        // share returns.
        assertEquals(noMedia, ShadowToast.getTextOfLatestToast());

        Intent blank = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "");
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class, blank).setup().get();
        // Blank shared text must not hand off to any other activity.
        assertNull(shadowOf(share).getNextStartedActivity());

        // A one-element array lets the lambda store the callback's result.
        Object[] downloads = new Object[1];
        MyApplication.getFetch().n(AppConstants.DOWNLOAD_GROUP_ID, result -> downloads[0] = result);
        // Idling the main looper runs any callback posted there, so the result is set before it is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        // An empty list shows that none of the three shares queued a download in this group.
        assertEquals(Collections.emptyList(), downloads[0]);
        assertEquals(0, app.get().fileAdapter.getItemCount());
    }

    @Test
    public void playerPlaysTheGivenFile() {
        Intent play = new Intent(MyApplication.instance, VideoPlayerActivityNew.class).putExtra("videofilename", "/sdcard/Movies/FacebookVideos/1_post_clip.mp4");
        VideoPlayerActivityNew player = Robolectric.buildActivity(VideoPlayerActivityNew.class, play).setup().get();
        // The shadow records the path the activity set, so no file has to exist at that path.
        assertEquals("/sdcard/Movies/FacebookVideos/1_post_clip.mp4", shadowOf(player.videoView).getVideoPath());
    }
}
