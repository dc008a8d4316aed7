/*
 * Row click handler that re-enables the row's action button, then calls m() on the shared
 * downloader from MyApplication.getDownloader() with item.download.t().
 */
package app.adapter;

import android.view.View;

import com.tallatia.fbvideodownloader.app.MyApplication;

public final class EnableAndActionClickListener implements View.OnClickListener {
    public final FileAdapter adapter;
    public final FileAdapter.DownloadViewHolder holder;
    public final FileAdapter.DownloadEntry item;

    public EnableAndActionClickListener(FileAdapter adapter, FileAdapter.DownloadViewHolder holder, FileAdapter.DownloadEntry item) {
        this.adapter = adapter;
        this.holder = holder;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        holder.actionButton.setEnabled(true);
        MyApplication.getDownloader().m(item.download.t());
    }
}
