/*
 * Dialog button handler that passes item.download.t() to the adapter presenter's retry, keeping
 * the entry; ParsePostClickListener uses it as the retry choice next to the parse choice.
 */
package app.adapter;

import android.content.DialogInterface;

public final class RetryDialogListener implements DialogInterface.OnClickListener {
    public final FileAdapter adapter;
    public final FileAdapter.DownloadEntry item;

    public RetryDialogListener(FileAdapter adapter, FileAdapter.DownloadEntry item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        adapter.presenter.retry(item.download.t());
    }
}
