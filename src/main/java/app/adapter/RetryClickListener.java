package app.adapter;

import android.view.View;

/**
 * Re-enables the row's action button and asks the presenter to retry the download by t().
 */
public final class RetryClickListener implements View.OnClickListener {
    public final FileAdapter adapter;
    public final FileAdapter.DownloadViewHolder holder;
    public final FileAdapter.DownloadEntry item;

    public RetryClickListener(FileAdapter adapter, FileAdapter.DownloadViewHolder holder, FileAdapter.DownloadEntry item) {
        this.adapter = adapter;
        this.holder = holder;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        holder.actionButton.setEnabled(true);
        adapter.presenter.retry(item.download.t());
    }
}
