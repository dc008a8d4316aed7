package app.adapter;

import android.content.DialogInterface;

import app.presenter.DownloadPresenterImpl;

/**
 * Positive button of the delete dialog. Removes the download by t() through the presenter, so
 * fragment.settings must be a DownloadPresenterImpl.
 */
public final class DeleteConfirmListener implements DialogInterface.OnClickListener {
    public final FileAdapter fragment;
    public final FileAdapter.DownloadEntry item;

    public DeleteConfirmListener(FileAdapter fragment, FileAdapter.DownloadEntry item) {
        this.fragment = fragment;
        this.item = item;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ((DownloadPresenterImpl) fragment.settings).remove(item.download.t());
    }
}
