/*
 * Handles the popup menu of a running download row by item id. Delete reuses
 * DeleteLongClickListener's flow instead of having a confirmation of its own.
 */
package app.adapter;

import android.view.MenuItem;

import androidx.appcompat.widget.PopupMenu;

import com.tallatia.downloaderforfacebook.R;

/**
 * The running download's menu: delete asks first, as the long press does; retry starts it again.
 */
public final class DownloadingMenuItemClickListener implements PopupMenu.OnMenuItemClickListener {
    public final FileAdapter adapter;
    public final FileAdapter.DownloadEntry item;

    public DownloadingMenuItemClickListener(FileAdapter adapter, FileAdapter.DownloadEntry item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        if (menuItem.getItemId() == R.id.delete) {
            // The view argument is null, so this only works while that listener's handling does
            // not depend on its view.
            return new DeleteLongClickListener(adapter, item).onLongClick(null);
        } else if (menuItem.getItemId() == R.id.retry) {
            adapter.presenter.retry(item.download.t());
            return true;
        }
        // Returning false leaves any other item id to other handlers.
        return false;
    }
}
