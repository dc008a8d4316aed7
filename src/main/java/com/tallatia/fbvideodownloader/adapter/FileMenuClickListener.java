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
    public final FileAdapter fragment;
    public final FileAdapter.FileViewHolder holder;
    public final DownloadRecord record;

    public FileMenuClickListener(FileAdapter fragment, FileAdapter.FileViewHolder holder, DownloadRecord record) {
        this.fragment = fragment;
        this.holder = holder;
        this.record = record;
    }

    @Override
    public void onClick(View v) {
        PopupMenu menu = new PopupMenu(new ContextThemeWrapper(fragment.context, R.style.menuStyle), holder.moreButton);
        menu.getMenuInflater().inflate(R.menu.popup_menu_file, menu.getMenu());
        menu.setOnMenuItemClickListener(this);
        menu.show();
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.share) {
            FileAdapter.shareItem(fragment, record);
        } else if (id == R.id.share_facebook) {
            fragment.shareItemTo(record, true);
        } else if (id == R.id.share_instagram) {
            fragment.shareItemTo(record, false);
        } else if (id == R.id.rename) {
            fragment.showRenameDialog(record, holder);
        } else if (id == R.id.delete) {
            FileAdapter.showDeleteDialog(fragment, fragment.context, holder.getAdapterPosition(), record);
        } else {
            return false;
        }
        return true;
    }
}
