/*
 * Opens the popup_menu_downloading menu for a row, anchored on the row's more button and themed
 * with menuStyle; choices go to a DownloadingMenuItemClickListener built with this adapter and
 * entry.
 */
package app.adapter;

import android.view.View;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.appcompat.widget.PopupMenu;

import com.tallatia.downloaderforfacebook.R;

import java.lang.reflect.Field;

public final class PopupMenuClickListener implements View.OnClickListener {
    public final FileAdapter adapter;
    public final FileAdapter.DownloadViewHolder holder;
    public final FileAdapter.DownloadEntry item;

    public PopupMenuClickListener(FileAdapter adapter, FileAdapter.DownloadViewHolder holder, FileAdapter.DownloadEntry item) {
        this.adapter = adapter;
        this.holder = holder;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        ContextThemeWrapper themedContext = new ContextThemeWrapper(adapter.context, R.style.menuStyle);
        PopupMenu menu = new PopupMenu(themedContext, holder.moreButton);
        try {
            // force the popup to show the item icons
            for (Field field : menu.getClass().getDeclaredFields()) {
                if ("mPopup".equals(field.getName())) {
                    field.setAccessible(true);
                    Object popupHelper = field.get(menu);
                    // Class.forName on the helper's own class name resolves that same class, whose
                    // public setForceShowIcon(boolean) is then called.
                    Class.forName(popupHelper.getClass().getName()).getMethod("setForceShowIcon", boolean.class)
                            .invoke(popupHelper, Boolean.TRUE);
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        menu.getMenuInflater().inflate(R.menu.popup_menu_downloading, menu.getMenu());
        menu.setOnMenuItemClickListener(new DownloadingMenuItemClickListener(adapter, item));
        menu.show();
    }
}
