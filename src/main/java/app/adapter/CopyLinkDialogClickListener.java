package app.adapter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;

import com.tallatia.fbvideodownloader.activity.MainActivity;

import app.presenter.DownloadPresenterImpl;

/**
 * Dialog button that copies the link, passes it to MainActivity.handleLink and removes the entry.
 * fragment.context must be a MainActivity and fragment.settings a DownloadPresenterImpl.
 */
public final class CopyLinkDialogClickListener implements DialogInterface.OnClickListener {
    public final FileAdapter fragment;
    public final String text;
    public final FileAdapter.DownloadEntry item;

    public CopyLinkDialogClickListener(FileAdapter fragment, String text, FileAdapter.DownloadEntry item) {
        this.fragment = fragment;
        this.text = text;
        this.item = item;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // The clipboard copy is best effort. A null service skips it and an exception is only
        // logged, so the link is still handled and the entry removed.
        try {
            ClipboardManager clipboard = (ClipboardManager) fragment.context.getSystemService(Context.CLIPBOARD_SERVICE);

            ClipData clip = ClipData.newPlainText("downloader_for_facebook", text);
            if (clipboard != null) {
                clipboard.setPrimaryClip(clip);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        ((MainActivity) fragment.context).handleLink(text);
        ((DownloadPresenterImpl) fragment.settings).remove(item.download.t());
    }
}
