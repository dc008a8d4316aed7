/*
 * Exercises download rows from start to finish. Each test starts MainActivity, passes a
 * FacebookFileParcel to FileUtils.startDownload against the local site, and waits until the new
 * DownloadEntry appears. It then drives the row's action button, a dialog or a long press. Results
 * are checked through the c.a.a.w value from entry.download.D(), the adapter items and the
 * database records.
 */
package app.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;

import com.tallatia.fbvideodownloader.activity.MainActivity;
import com.tallatia.fbvideodownloader.app.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.AppRun;
import app.data.FacebookFileParcel;
import app.utils.FileUtils;

/** Running downloads in the list: their action button, parse again and delete. */
@RunWith(RobolectricTestRunner.class)
public class DownloadRowsTest {

    private FileAdapter adapter;

    private FileAdapter.DownloadEntry start(String url, String postUrl) {
        adapter = AppRun.startMain(MyApplication.instance).get().fileAdapter;
        FacebookFileParcel file = new FacebookFileParcel();
        file.url = url;
        file.postUrl = postUrl;
        file.title = "Slow clip";
        FileUtils.startDownload(file);
        // The test relies on the new entry landing at index 1, after one leading item.
        AppRun.waitFor(() -> adapter.items.size() == 2);
        return (FileAdapter.DownloadEntry) adapter.items.get(1);
    }

    private void waitForStatus(FileAdapter.DownloadEntry entry, c.a.a.w status) {
        AppRun.waitFor(() -> entry.download.D() == status);
    }

    @Test
    public void pauseThenResumeFromTheActionButton() throws Exception {
        // The slow route keeps the transfer running for about 1.6 seconds, long enough to click
        // while it is still DOWNLOADING.
        FileAdapter.DownloadEntry entry = start(AppRun.site() + "slow/clip.mp4", null);
        waitForStatus(entry, c.a.a.w.DOWNLOADING);

        FileAdapter.DownloadViewHolder row = AppRun.holder(adapter, entry);
        row.actionButton.performClick();
        waitForStatus(entry, c.a.a.w.PAUSED);
        // The holder is fetched again because the row may have been rebound after the change.
        row = AppRun.holder(adapter, entry);
        assertEquals("Paused", row.statusText.getText().toString());

        row.actionButton.performClick();
        // After the second click the transfer runs to the end, and the only stored record holds
        // all 16 × 4096 = 65536 bytes.
        AppRun.waitFor(() -> adapter.database.getRecords().size() == 1);
        assertEquals(16 * 4096, adapter.database.getRecords().get(0).size);
    }

    @Test
    public void failedWithPostOffersParseWhichReadsThePostAgain() throws Exception {
        // The media URL ends FAILED, but the post URL gives the parse path a page to read again.
        // The saved name then ends with the title taken from that page.
        FileAdapter.DownloadEntry entry = start(AppRun.site() + "media/gone.mp4", AppRun.site() + "video.html");
        waitForStatus(entry, c.a.a.w.FAILED);

        AppRun.<FileAdapter.DownloadViewHolder>holder(adapter, entry).actionButton.performClick();
        AppRun.clickDialog(DialogInterface.BUTTON_POSITIVE);

        AppRun.waitFor(() -> adapter.database.getRecords().size() == 1);
        // The failed entry is replaced rather than retried in place.
        assertFalse(adapter.items.contains(entry));
        assertTrue(adapter.database.getRecords().get(0).name.endsWith("_Sunset at the lake.mp4"));
    }

    @Test
    public void failedWithoutPostRetries() throws Exception {
        FileAdapter.DownloadEntry entry = start(AppRun.site() + "media/gone.mp4", null);
        waitForStatus(entry, c.a.a.w.FAILED);

        List<c.a.a.w> events = new ArrayList<>();
        // The listener is added after the first failure, so it records only the retry. The exact
        // sequence QUEUED, DOWNLOADING, FAILED shows one fresh attempt.
        MyApplication.getFetch().addListener((download, eta, speed) -> events.add(download.D()));
        AppRun.<FileAdapter.DownloadViewHolder>holder(adapter, entry).actionButton.performClick();
        AppRun.waitFor(() -> events.contains(c.a.a.w.FAILED));
        assertEquals(Arrays.asList(c.a.a.w.QUEUED, c.a.a.w.DOWNLOADING, c.a.a.w.FAILED), events);
        // Without a post URL, the same entry stays in the list after the retry.
        assertTrue(adapter.items.contains(entry));
    }

    @Test
    public void longPressDeleteRemovesTheDownload() throws Exception {
        FileAdapter.DownloadEntry entry = start(AppRun.site() + "slow/clip.mp4", null);
        waitForStatus(entry, c.a.a.w.DOWNLOADING);

        AppRun.holder(adapter, entry).itemView.performLongClick();
        AppRun.clickDialog(DialogInterface.BUTTON_POSITIVE);

        AppRun.waitFor(() -> adapter.items.isEmpty());
        // The slow transfer would finish in about 1.6 seconds. Waiting 2 seconds of real time
        // means a transfer that kept running would have stored a record before the check.
        Thread.sleep(2000);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(adapter.database.getRecords().isEmpty());
    }
}
