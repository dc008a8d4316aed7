/*
 * Long-press handler that asks for confirmation before deleting, naming the file by the last path
 * segment of download.P() parsed as a Uri; the delete button hands off to DeleteConfirmListener
 * and cancel only closes the dialog.
 */
package app.adapter;

import android.net.Uri;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.tallatia.downloaderforfacebook.R;

public final class DeleteLongClickListener implements View.OnLongClickListener {
    public final FileAdapter adapter;
    public final FileAdapter.DownloadEntry item;

    public DeleteLongClickListener(FileAdapter adapter, FileAdapter.DownloadEntry item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public boolean onLongClick(View v) {
        Uri uri = Uri.parse(item.download.P());
        AlertDialog.Builder builder = new AlertDialog.Builder(adapter.context);
        builder.setMessage(adapter.context.getString(R.string.delete_title, uri.getLastPathSegment()));
        builder.setPositiveButton(R.string.delete, new DeleteConfirmListener(adapter, item)).setNegativeButton(R.string.cancel, null).show();
        // Returning true consumes the long press, so no ordinary click fires for it.
        return true;
    }
}
