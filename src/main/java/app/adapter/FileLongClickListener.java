/*
 * Long-press handler for a saved row that passes the row's current position and its record to
 * FileAdapter.showDeleteDialog.
 */
package app.adapter;

import android.view.View;

import app.data.DownloadRecord;

/**
 * A long press on a saved row asks whether to delete it.
 */
public class FileLongClickListener implements View.OnLongClickListener {
    public final FileAdapter adapter;
    public final DownloadRecord record;
    public final FileAdapter.FileViewHolder holder;

    public FileLongClickListener(FileAdapter adapter, DownloadRecord record, FileAdapter.FileViewHolder holder) {
        this.adapter = adapter;
        this.record = record;
        this.holder = holder;
    }

    @Override
    public boolean onLongClick(View v) {
        // The position is read at press time, so it reflects moves since binding. While the
        // adapter is updating, it can be RecyclerView.NO_POSITION.
        FileAdapter.showDeleteDialog(adapter, adapter.context, holder.getAdapterPosition(), record);
        // Returning true consumes the press, so no click follows it.
        return true;
    }
}
