/*
 * Provides helpers shared by the Robolectric tests. A lazily started HTTP server serves
 * stubs/site/www and a throttled /slow/ route. Other helpers launch MainActivity past its intro,
 * pass shared text through ShareActivity into the running list, and poll a condition while pumping
 * the main looper. Further helpers read RecyclerView rows as text and click dialog buttons. The
 * server is one static started at most once per JVM, so every test in a run shares one base URL.
 */
package app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sun.net.httpserver.HttpServer;
import com.tallatia.fbvideodownloader.activity.MainActivity;
import com.tallatia.fbvideodownloader.activity.ShareActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.adapter.FileAdapter;
import site.PostSite;

/** Drives the app as a user would, against the post-site stand-in. */
public final class AppRun {

    private static HttpServer site;

    private AppRun() {
    }

    /** The base URL of the post site, started once for the run. */
    public static synchronized String site() throws IOException {
        if (site == null) {
            // The site.port property fixes the port; the default 0 lets the system choose a free
            // one, which is read back when the URL is built.
            site = PostSite.start(new File("stubs/site/www"), Integer.getInteger("site.port", 0));
            // a 64 KB file sent in 16 pieces, 100 ms apart, so that a download stays running a while
            site.createContext("/slow/", exchange -> {
                byte[] piece = new byte[4096];
                // The declared length is 16 × 4096 = 65536 bytes, so the client knows the full
                // size up front, and the body takes at least 1.6 seconds to arrive.
                exchange.sendResponseHeaders(200, 16L * piece.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    for (int i = 0; i < 16; i++) {
                        out.write(piece);
                        out.flush();
                        Thread.sleep(100);
                    }
                } catch (IOException | InterruptedException e) {
                    // the client went away: a pause or a removal
                }
            });
        }
        // The trailing slash lets callers append paths such as slow/clip.mp4 directly.
        return "http://127.0.0.1:" + site.getAddress().getPort() + "/";
    }

    /** MainActivity with the intro already seen. */
    public static ActivityController<MainActivity> startMain(Context context) {
        // commit writes synchronously, so the flag is stored before setup runs MainActivity.
        context.getSharedPreferences("PREFS", Context.MODE_PRIVATE).edit().putBoolean("AppIntro", false).commit();
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    /** Shares text into ShareActivity as another app would and hands its result to the running list. */
    public static void share(ActivityController<MainActivity> main, String text) {
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text);
        // ShareActivity runs its full lifecycle. Whatever activity it starts next is handed to the
        // existing MainActivity through newIntent rather than building a second one. If it starts
        // nothing, the list receives nothing.
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class, send).setup().get();
        Intent next = shadowOf(share).getNextStartedActivity();
        if (next != null) {
            main.newIntent(next);
        }
    }

    public static void waitFor(BooleanSupplier condition) {
        // The limit is 20 seconds of real time. Each round idles the main looper by 20 ms of
        // scheduler time and sleeps 20 ms of real time, so both posted main-thread work and
        // background threads make progress.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt fails the test rather than being swallowed.
                throw new AssertionError(e);
            }
        }
    }

    /** The row's holder as the RecyclerView itself bound it. */
    @SuppressWarnings("unchecked")
    public static <T extends RecyclerView.ViewHolder> T holder(FileAdapter adapter, Object item) {
        RecyclerView list = adapter.recyclerView;
        // Measuring and laying out at 1080×4000 px makes the RecyclerView bind holders for the
        // rows that fit. Without a layout, findViewHolderForAdapterPosition would find no holder.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return (T) list.findViewHolderForAdapterPosition(adapter.items.indexOf(item));
    }

    /** Clicks a button of the dialog on screen. */
    public static void clickDialog(int which) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The latest dialog may be the framework AlertDialog or the AndroidX one, and they share
        // no class with getButton, so each type is cast separately.
        if (dialog instanceof android.app.AlertDialog) {
            ((android.app.AlertDialog) dialog).getButton(which).performClick();
        } else {
            ((androidx.appcompat.app.AlertDialog) dialog).getButton(which).performClick();
        }
        // Idling runs the work posted by the click before the caller checks the results.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The list as the screen shows it: one line a row, the visible texts of each row. */
    public static List<String> rows(FileAdapter adapter, RecyclerView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // Each row gets a fresh holder, created and bound off-screen. Every item is read
            // whether or not it is on screen, and the list's own holders are left untouched.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            List<String> texts = new ArrayList<>();
            texts(holder.itemView, texts);
            // For example, a row whose visible texts are 02:05 and Clip title becomes "02:05 |
            // Clip title".
            rows.add(String.join(" | ", texts));
        }
        return rows;
    }

    /** The visible texts under a view, in order. */
    public static void texts(View view, List<String> texts) {
        // A hidden or gone view drops its whole subtree from the output.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty TextViews add nothing. ViewGroups are walked depth-first in child order, so texts
        // come out in layout order.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
