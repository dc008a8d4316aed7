/*
 * Serves one saved row's more button. The listener keeps the adapter, the view holder and the
 * record it was built for. A click inflates popup_menu_file anchored on the holder's moreButton
 * and registers this same object as the item listener, so one instance handles both steps. The
 * chosen item is routed back to the adapter's share, rename or delete routines for that record.
 */
package com.tallatia.fbvideodownloader.adapter;

import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.appcompat.widget.PopupMenu;

import com.tallatia.downloaderforfacebook.R;

import app.adapter.FileAdapter;
import app.data.DownloadRecord;

/**
 * The saved row's more button: a menu to share, share to Facebook or Instagram, rename or delete.
 */
public class FileMenuClickListener implements View.OnClickListener, PopupMenu.OnMenuItemClickListener {
    public final FileAdapter adapter;
    public final FileAdapter.FileViewHolder holder;
    public final DownloadRecord record;

    public FileMenuClickListener(FileAdapter adapter, FileAdapter.FileViewHolder holder, DownloadRecord record) {
        this.adapter = adapter;
        this.holder = holder;
        this.record = record;
    }

    @Override
    public void onClick(View v) {
        // ContextThemeWrapper applies menuStyle to the popup only, leaving the adapter's context
        // unchanged.
        PopupMenu menu = new PopupMenu(new ContextThemeWrapper(adapter.context, R.style.menuStyle), holder.moreButton);
        menu.getMenuInflater().inflate(R.menu.popup_menu_file, menu.getMenu());
        menu.setOnMenuItemClickListener(this);
        menu.show();
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.share) {
            FileAdapter.shareItem(adapter, record);
        } else if (id == R.id.share_facebook) {
            // The boolean picks the target: true for the share_facebook item, false for
            // share_instagram.
            adapter.shareItemTo(record, true);
        } else if (id == R.id.share_instagram) {
            adapter.shareItemTo(record, false);
        } else if (id == R.id.rename) {
            adapter.showRenameDialog(record, holder);
        } else if (id == R.id.delete) {
            // The position is read when the item is clicked, not when the listener was built, so a
            // row that moved since binding still passes its current index.
            FileAdapter.showDeleteDialog(adapter, adapter.context, holder.getAdapterPosition(), record);
        } else {
            // Returning false marks unknown items as not handled, so they can be processed
            // elsewhere.
            return false;
        }
        return true;
    }
}
