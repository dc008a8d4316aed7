package app.adapter;

import android.view.View;

import app.presenter.DownloadPresenterImpl;

/**
 * Re-enables the row's action button and asks the presenter to retry the download by t().
 * fragment.settings must be a DownloadPresenterImpl.
 */
public final class RetryClickListener implements View.OnClickListener {
    public final FileAdapter fragment;
    public final FileAdapter.DownloadViewHolder holder;
    public final FileAdapter.DownloadEntry item;

    public RetryClickListener(FileAdapter fragment, FileAdapter.DownloadViewHolder holder, FileAdapter.DownloadEntry item) {
        this.fragment = fragment;
        this.holder = holder;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        holder.actionButton.setEnabled(true);
        ((DownloadPresenterImpl) fragment.settings).retry(item.download.t());
    }
}
