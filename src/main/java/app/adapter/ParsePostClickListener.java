/*
 * Click handler for a row whose download needs attention: when the extras hold a facebookPostURL
 * it offers a dialog to parse that post again or retry, and otherwise asks the presenter to retry
 * item.download.t() at once.
 */
package app.adapter;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.tallatia.downloaderforfacebook.R;

public final class ParsePostClickListener implements View.OnClickListener {
    public final FileAdapter adapter;
    public final FileAdapter.DownloadViewHolder holder;
    public final FileAdapter.DownloadEntry item;

    public ParsePostClickListener(FileAdapter adapter, FileAdapter.DownloadViewHolder holder, FileAdapter.DownloadEntry item) {
        this.adapter = adapter;
        this.holder = holder;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        holder.actionButton.setEnabled(true);
        final String facebookPostURL = item.download.y().e("facebookPostURL", "");
        // An empty string, which is also the default for a missing key, means there is no post
        // URL, so the plain retry path runs.
        if (!facebookPostURL.equalsIgnoreCase("")) {
            AlertDialog.Builder builder = new AlertDialog.Builder(adapter.context).setTitle(adapter.context.getString(R.string.unknown));
            builder.setMessage(adapter.context.getString(R.string.parse_again));
            // Parse copies the URL, hands it to MainActivity and removes this entry through
            // CopyLinkDialogClickListener; retry keeps the entry and asks the presenter to retry
            // it.
            builder.setPositiveButton(R.string.parse, new CopyLinkDialogClickListener(adapter, facebookPostURL, item)).setNegativeButton(R.string.retry, new RetryDialogListener(adapter, item)).show();
        } else {
            adapter.presenter.retry(item.download.t());
        }
    }
}
