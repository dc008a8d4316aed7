package app;

import static org.robolectric.Shadows.shadowOf;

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

import java.io.File;
import java.io.IOException;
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
            site = PostSite.start(new File("stubs/site/www"), Integer.getInteger("site.port", 0));
        }
        return "http://127.0.0.1:" + site.getAddress().getPort() + "/";
    }

    /** MainActivity with the intro already seen. */
    public static ActivityController<MainActivity> startMain(Context context) {
        context.getSharedPreferences("PREFS", 0).edit().putBoolean("AppIntro", false).commit();
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    /** Shares text into ShareActivity as another app would and hands its result to the running list. */
    public static void share(ActivityController<MainActivity> main, String text) {
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text);
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class, send).setup().get();
        Intent next = shadowOf(share).getNextStartedActivity();
        if (next != null) {
            main.newIntent(next);
        }
    }

    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The list as the screen shows it: one line a row, the visible texts of each row. */
    public static List<String> rows(FileAdapter adapter, RecyclerView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            List<String> texts = new ArrayList<>();
            texts(holder.itemView, texts);
            rows.add(String.join(" | ", texts));
        }
        return rows;
    }

    private static void texts(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
