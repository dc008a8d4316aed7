/*
 * Click handler that keeps a FullScreenShow and the c.a.a.d it was built with. On click it hands
 * download.t() to MyApplication.getDownloader().j; the activity is stored but not read here.
 */
package app.downloader.common.ui;

import android.view.View;

import com.tallatia.fbvideodownloader.activity.FullScreenShow;
import com.tallatia.fbvideodownloader.app.MyApplication;

/**
 * Resumes the paused download of FullScreenShow.
 */
public class AddedDownloadClickListener implements View.OnClickListener {
    public final FullScreenShow activity;
    public final c.a.a.d download;

    public AddedDownloadClickListener(FullScreenShow activity, c.a.a.d download) {
        this.activity = activity;
        this.download = download;
    }

    @Override
    public void onClick(View v) {
        MyApplication.getDownloader().j(download.t());
    }
}
