/*
 * Touches FullScreenShow's views, so it must run on the main thread. It changes only the
 * visibility of progressLayout and floatingActionButton.
 */
package app.downloader.common.ui;

import android.view.View;

import com.tallatia.fbvideodownloader.activity.FullScreenShow;

/**
 * After a completed download: hides the progress and brings the floating button back.
 */
public class DelayedStatusRunnable implements Runnable {
    public final FullScreenShow activity;

    public DelayedStatusRunnable(FullScreenShow activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.progressLayout.setVisibility(View.GONE);
        activity.floatingActionButton.show();
    }
}
