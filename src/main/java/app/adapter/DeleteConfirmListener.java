package app.adapter;

import android.content.DialogInterface;

/**
 * Positive button of the delete dialog. Removes the download by t() through the presenter.
 */
public final class DeleteConfirmListener implements DialogInterface.OnClickListener {
    public final FileAdapter adapter;
    public final FileAdapter.DownloadEntry item;

    public DeleteConfirmListener(FileAdapter adapter, FileAdapter.DownloadEntry item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        adapter.presenter.remove(item.download.t());
    }
}
