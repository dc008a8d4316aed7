/*
 * Adds no behaviour: a click runs RetryDownloadClickListener's handler, which passes download.t()
 * to getFetch().retry.
 */
package app.downloader.common.ui;

import com.tallatia.fbvideodownloader.activity.FullScreenShow;

/**
 * The failed download's button: a retry, as for a cancelled one.
 */
public class RestartDownloadClickListener extends RetryDownloadClickListener {

    public RestartDownloadClickListener(FullScreenShow activity, c.a.a.d download) {
        super(activity, download);
    }
}
