/*
 * Runs the first-launch path. A launcher intent to MainActivity starts IntroActivity, and skipping
 * the intro starts MainActivity again, into which a link is shared. The test waits for either a
 * toast or a saved record right after the completed header. It prints what the screen shows, then
 * asserts on the saved row and file unless a custom link produced a toast.
 */
package com.tallatia.fbvideodownloader.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.tallatia.downloaderforfacebook.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.AppRun;
import app.data.DownloadRecord;

/**
 * The app from its launcher: the intro on first start, then a link shared into it downloads under
 * "completed". Also the README's start command: -Dlink=URL shares that link and prints the toast, if
 * any, and the list.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void sharedLinkEndsAsSavedFile() throws Exception {
        // Without the AppIntro flag, launching opens the intro first. Robolectric does not start
        // the next activity on its own, so each captured intent is built and run by hand.
        ActivityController<MainActivity> launcher = Robolectric.buildActivity(MainActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup();
        Intent intro = shadowOf(launcher.get()).getNextStartedActivity();
        assertEquals(IntroActivity.class.getName(), intro.getComponent().getClassName());
        IntroActivity introActivity = Robolectric.buildActivity(IntroActivity.class, intro).setup().get();
        introActivity.skipButton.performClick();
        Intent main = shadowOf(introActivity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        ActivityController<MainActivity> app = Robolectric.buildActivity(MainActivity.class, main).setup();

        // The -Dlink property replaces the default post page on the local site.
        String link = System.getProperty("link", AppRun.site() + "video.html");
        AppRun.share(app, link);
        MainActivity activity = app.get();
        String completed = activity.getString(R.string.completed);
        // The wait ends on any toast, or on the completed header followed by a DownloadRecord. &&
        // binds tighter than ||, so both parts of the second case must hold together.
        AppRun.waitFor(() -> ShadowToast.getLatestToast() != null || activity.fileAdapter.items.contains(completed)
                && activity.fileAdapter.items.get(activity.fileAdapter.items.indexOf(completed) + 1) instanceof DownloadRecord);

        // what the screen shows: the toast, if any, then the list, or the empty view's text
        String toast = ShadowToast.getTextOfLatestToast();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        List<String> rows = AppRun.rows(activity.fileAdapter, list);
        List<String> shown = new ArrayList<>();
        if (toast != null) {
            shown.add(toast);
        }
        if (rows.isEmpty()) {
            // With no rows, the empty view's visible texts are printed instead.
            AppRun.texts(activity.findViewById(R.id.emptyView), shown);
        } else {
            shown.addAll(rows);
        }
        for (String line : shown) {
            System.out.println(line);
        }
        // With the default link, a toast does not end the test early, and the assertions below
        // still run.
        if (toast != null && System.getProperty("link") != null) {
            return; // the start command on a link with nothing to download
        }
        // Index 0 holds the completed header, so the saved record is at index 1.
        DownloadRecord saved = (DownloadRecord) activity.fileAdapter.items.get(1);
        assertEquals(completed, rows.get(0));
        // For the default link the row must begin with the page's title; for a custom link any
        // text passes.
        assertTrue(rows.get(1), rows.get(1).startsWith(System.getProperty("link") == null ? "Sunset at the lake | " : ""));
        assertTrue(new File(saved.path).length() > 0);
    }
}
