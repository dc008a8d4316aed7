package app.adapter;

import android.view.MenuItem;

import androidx.appcompat.widget.PopupMenu;

import com.tallatia.downloaderforfacebook.R;

import app.presenter.DownloadPresenterImpl;

/**
 * The running download's menu: delete asks first, as the long press does; retry starts it again.
 */
public final class DownloadingMenuItemClickListener implements PopupMenu.OnMenuItemClickListener {
    public final FileAdapter fragment;
    public final FileAdapter.DownloadEntry item;

    public DownloadingMenuItemClickListener(FileAdapter fragment, FileAdapter.DownloadEntry item) {
        this.fragment = fragment;
        this.item = item;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        if (menuItem.getItemId() == R.id.delete) {
            return new DeleteLongClickListener(fragment, item).onLongClick(null);
        } else if (menuItem.getItemId() == R.id.retry) {
            ((DownloadPresenterImpl) fragment.settings).retry(item.download.t());
            return true;
        }
        return false;
    }
}
