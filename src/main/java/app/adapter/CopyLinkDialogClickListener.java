/*
 * A clipboard failure is printed and does not stop the rest: handleLink and presenter.remove still
 * run, in that order. A null clipboard service just skips the copy.
 */
package app.adapter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;

import com.tallatia.fbvideodownloader.activity.MainActivity;

/**
 * Dialog button that copies the link, passes it to MainActivity.handleLink and removes the entry.
 * adapter.context must be a MainActivity.
 */
public final class CopyLinkDialogClickListener implements DialogInterface.OnClickListener {
    public final FileAdapter adapter;
    public final String text;
    public final FileAdapter.DownloadEntry item;

    public CopyLinkDialogClickListener(FileAdapter adapter, String text, FileAdapter.DownloadEntry item) {
        this.adapter = adapter;
        this.text = text;
        this.item = item;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        try {
            ClipboardManager clipboard = (ClipboardManager) adapter.context.getSystemService(Context.CLIPBOARD_SERVICE);

            ClipData clip = ClipData.newPlainText("downloader_for_facebook", text);
            if (clipboard != null) {
                clipboard.setPrimaryClip(clip);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        ((MainActivity) adapter.context).handleLink(text);
        adapter.presenter.remove(item.download.t());
    }
}
