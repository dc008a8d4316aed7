package app.adapter;

import android.net.Uri;
import android.view.View;

import com.tallatia.downloaderforfacebook.R;

/**
 * A long press asks for confirmation before the entry is removed through DeleteConfirmListener.
 */
public final class DeleteLongClickListener implements View.OnLongClickListener {
    public final FileAdapter fragment;
    public final FileAdapter.DownloadEntry item;

    public DeleteLongClickListener(FileAdapter fragment, FileAdapter.DownloadEntry item) {
        this.fragment = fragment;
        this.item = item;
    }

    @Override
    public boolean onLongClick(View v) {
        Uri uri = Uri.parse(item.download.P());
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(fragment.context);
        // The file is named by the last path segment of P(). A URI with no path segments gives
        // null there.
        builder.setMessage(fragment.context.getString(R.string.delete_title, uri.getLastPathSegment()));
        builder.setPositiveButton(R.string.delete, new DeleteConfirmListener(fragment, item)).setNegativeButton(R.string.cancel, null).show();
        // Returning true consumes the long press.
        return true;
    }
}
