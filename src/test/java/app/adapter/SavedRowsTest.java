/*
 * Covers saved-file rows. Before each test, two files of 2048 zero bytes are written into
 * Movies/FacebookVideos and stored as DownloadRecords, one video and one image. MainActivity is
 * then started so its adapter loads them. Tests look up the adapter's own copies by id and drive
 * row clicks, long presses and FileMenuClickListener items. They check started intents, toasts,
 * SharedPreferences counters, files on disk and the database.
 */
package app.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.tallatia.downloaderforfacebook.R;
import com.tallatia.fbvideodownloader.activity.FullScreenShow;
import com.tallatia.fbvideodownloader.activity.MainActivity;
import com.tallatia.fbvideodownloader.activity.VideoPlayerActivityNew;
import com.tallatia.fbvideodownloader.adapter.FileMenuClickListener;
import com.tallatia.fbvideodownloader.app.MyApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Locale;

import app.AppRun;
import app.data.DownloadRecord;
import app.database.DownloadDatabase;

/** Saved files in the list: the row, open, share, rename and delete. */
@RunWith(RobolectricTestRunner.class)
public class SavedRowsTest {

    private final File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES), "FacebookVideos");
    private DownloadRecord video;
    private DownloadRecord image;
    private MainActivity activity;
    private FileAdapter adapter;

    /**
     * mkdirs does nothing when the folder already exists, so repeated saves reuse it.
     */
    private DownloadRecord save(String name, boolean isImage) throws IOException {
        folder.mkdirs();
        DownloadRecord record = new DownloadRecord();
        record.name = name;
        record.path = new File(folder, name).getPath();
        try (FileOutputStream out = new FileOutputStream(record.path)) {
            out.write(new byte[2048]);
        }
        // A fixed dateAdded makes the date shown in the row predictable.
        record.dateAdded = 1700000000000L;
        // The metadata is a five-element JSON array. Its fourth entry carries isImage; the other
        // entries stay empty or false here.
        record.metadata = "[\"\", \"\", false, " + isImage + ", \"\"]";
        new DownloadDatabase(MyApplication.instance).addRecord(record);
        return record;
    }

    @Before
    public void startWithSavedFiles() throws IOException {
        video = save("1700000000000_post_Clip title.mp4", false);
        image = save("1700000000001_post_Mountain view.jpg", true);
        activity = AppRun.startMain(MyApplication.instance).get();
        adapter = activity.fileAdapter;
    }

    private FileMenuClickListener menu(DownloadRecord record) {
        // The listener is built from the adapter's own record and from the holder the RecyclerView
        // bound for it, so menu actions work on what the list displays.
        return new FileMenuClickListener(adapter, AppRun.holder(adapter, adapter.items.get(adapter.items.indexOf(find(record)))), find(record));
    }

    private DownloadRecord find(DownloadRecord record) {
        for (Object item : adapter.items) {
            // Matching by id finds the adapter's instance even when it is a different object from
            // the one save returned.
            if (item instanceof DownloadRecord && ((DownloadRecord) item).id == record.id) {
                return (DownloadRecord) item;
            }
        }
        // Null means the record is not in the list.
        return null;
    }

    private Intent sharedIntent() {
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // Shares go through a chooser, and the actual share intent is wrapped in its EXTRA_INTENT.
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    public void rowShowsTitleSizeDateAndDuration() {
        DownloadRecord record = find(video);
        // Size and duration are set on the adapter's object just before rows binds it. 125000 ms
        // shows as 02:05, and 1536000 bytes shows as 1.46MB, because 1536000 / 1048576 ≈ 1.465.
        record.size = 1536000;
        record.duration = 125000;
        // The expected date is formatted with the same pattern in the run's own time zone, so the
        // check does not depend on where it runs.
        String date = new SimpleDateFormat("dd-MM-yyyy hh:mm a", Locale.US).format(1700000000000L);
        assertEquals("02:05 | Clip title | 1.46MB | " + date, AppRun.rows(adapter, adapter.recyclerView).get(adapter.items.indexOf(record)));
    }

    @Test
    public void openSavedVideoAndImage() {
        AppRun.<FileAdapter.FileViewHolder>holder(adapter, find(video)).cardView.performClick();
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoPlayerActivityNew.class.getName(), play.getComponent().getClassName());
        assertEquals(video.path, play.getStringExtra("videofilename"));

        AppRun.<FileAdapter.FileViewHolder>holder(adapter, find(image)).cardView.performClick();
        Intent show = shadowOf(activity).getNextStartedActivity();
        assertEquals(FullScreenShow.class.getName(), show.getComponent().getClassName());
        // The image reaches FullScreenShow as a parcelable record under facebookFile, flagged with
        // isRecordingItem.
        assertTrue(show.getBooleanExtra("isRecordingItem", false));
        assertEquals(image.path, show.<DownloadRecord>getParcelableExtra("facebookFile").path);
    }

    @Test
    public void shareSendsByTypeAndCountsTowardTheAd() {
        int[] counters = new int[4];
        for (int i = 0; i < 4; i++) {
            menu(video).onMenuItemClick(new RoboMenuItem(R.id.share));
            assertEquals("video/*", sharedIntent().getType());
            // A value of -1 would mean the key was never written.
            counters[i] = activity.getSharedPreferences("AwesomeWallpapers", Context.MODE_PRIVATE).getInt("showAdsForShare", -1);
        }
        // The counter read after each of four video shares goes 2, 1, 0, 2: it counts down by one
        // per share and starts again at 2 after reaching zero.
        assertEquals("[2, 1, 0, 2]", java.util.Arrays.toString(counters));

        menu(image).onMenuItemClick(new RoboMenuItem(R.id.share));
        assertEquals("image/*", sharedIntent().getType());
    }

    @Test
    public void shareToInstagramAndMp3Refused() throws IOException {
        menu(video).onMenuItemClick(new RoboMenuItem(R.id.share_instagram));
        // The share_instagram item pins the wrapped intent to a fixed package.
        assertEquals("com.instagram.android", sharedIntent().getPackage());

        DownloadRecord song = save("1_post_song.mp3", false);
        // Even with true, an .mp3 record is refused: the not_sharable toast appears and no
        // activity is started.
        adapter.shareItemTo(song, true);
        assertEquals(activity.getString(R.string.not_sharable), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    private static EditText editText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        // Depth-first search returns the first EditText found, or null if the tree has none.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            EditText found = editText(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private void rename(DownloadRecord record, String name) {
        menu(record).onMenuItemClick(new RoboMenuItem(R.id.rename));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The rename dialog's input is found by type, by walking its decor view, rather than by
        // id.
        EditText input = editText(dialog.getWindow().getDecorView());
        input.setText(name);
        AppRun.clickDialog(DialogInterface.BUTTON_POSITIVE);
    }

    @Test
    public void renameIsStoredAndAnExistingNameRefused() throws IOException {
        // The colon is dropped from the typed name and the original extension is kept, so
        // "Renamed: clip" becomes "Renamed clip.mp4". The stored record is then looked up by the
        // new path.
        rename(video, "Renamed: clip");
        File renamed = new File(folder, "Renamed clip.mp4");
        assertTrue(renamed.exists());
        assertFalse(new File(video.path).exists());
        DownloadRecord stored = new DownloadDatabase(MyApplication.instance).findItem(renamed.getPath());
        assertEquals("Renamed clip.mp4", stored.name);

        // A file already named Taken.mp4 makes the second rename fail with toast_file_exists. The
        // earlier rename stays in place.
        new File(folder, "Taken.mp4").createNewFile();
        rename(video, "Taken");
        assertEquals(activity.getString(R.string.toast_file_exists, "Taken.mp4"), ShadowToast.getTextOfLatestToast());
        assertTrue(renamed.exists());
    }

    @Test
    public void deleteRemovesFileRowAndStoredRowAndCountsDownToTheAd() {
        DownloadRecord record = find(video);
        AppRun.<FileAdapter.FileViewHolder>holder(adapter, record).cardView.performLongClick();
        AppRun.clickDialog(DialogInterface.BUTTON_POSITIVE);

        assertFalse(new File(video.path).exists());
        assertFalse(adapter.items.contains(record));
        // No stored record remains under the old file name.
        assertNull(new DownloadDatabase(MyApplication.instance).findItem(video.name));

        // A fresh AdPromptClickListener at position 1 is clicked five times to show the ad
        // counter. It starts at 4, drops by one per positive click, and starts again at 4 after
        // reaching 0.
        AdPromptClickListener again = new AdPromptClickListener(adapter, activity, 1, record);
        int[] counters = new int[6];
        counters[0] = app.utils.AppPreferences.getAdCounter(activity);
        for (int i = 1; i < 6; i++) {
            again.onClick(ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_POSITIVE);
            counters[i] = app.utils.AppPreferences.getAdCounter(activity);
        }
        assertEquals("[4, 3, 2, 1, 0, 4]", java.util.Arrays.toString(counters));
        // the file is gone and the record holds no media store URI: nothing is asked of the media store
        assertTrue(shadowOf(MyApplication.appContext.getContentResolver()).getDeletedUris().isEmpty());
    }
}
