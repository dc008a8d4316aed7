/*
 * Click handler that passes download.t() to MyApplication.getFetch().retry. The activity reference
 * is kept but not read. RestartDownloadClickListener reuses this class unchanged.
 */
package app.downloader.common.ui;

import android.view.View;

import com.tallatia.fbvideodownloader.activity.FullScreenShow;
import com.tallatia.fbvideodownloader.app.MyApplication;

/**
 * Starts the cancelled or failed download of FullScreenShow again.
 */
public class RetryDownloadClickListener implements View.OnClickListener {
    public final FullScreenShow activity;
    public final c.a.a.d download;

    public RetryDownloadClickListener(FullScreenShow activity, c.a.a.d download) {
        this.activity = activity;
        this.download = download;
    }

    @Override
    public void onClick(View v) {
        MyApplication.getFetch().retry(download.t());
    }
}
