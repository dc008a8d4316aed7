package app.adapter;

import android.content.DialogInterface;

import app.presenter.DownloadPresenterImpl;

/**
 * Negative button of the parse-again dialog. Retries the download by t() without parsing the post
 * again.
 */
public final class RetryDialogListener implements DialogInterface.OnClickListener {
    public final FileAdapter fragment;
    public final FileAdapter.DownloadEntry item;

    public RetryDialogListener(FileAdapter fragment, FileAdapter.DownloadEntry item) {
        this.fragment = fragment;
        this.item = item;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        ((DownloadPresenterImpl) fragment.settings).retry(item.download.t());
    }
}
