package app.adapter;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.tallatia.downloaderforfacebook.R;

import java.io.File;

import app.data.DownloadRecord;

public class ShareFileTask extends c.e.b.d.a.c_2 {
    public final FileAdapter adapter;
    public final DownloadRecord item;

    public ShareFileTask(FileAdapter adapter, DownloadRecord item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void j() {
        // endsWith is case-sensitive, so a path ending in .JPG or .MP4 matches neither branch and
        // nothing is shared.
        if (item.path.endsWith(".jpg")) {
            Intent browserChooserIntent = new Intent();
            browserChooserIntent.setAction(Intent.ACTION_SEND);
            // The stream is a file Uri built straight from path, with a read grant added to
            // the send intent.
            Uri uri = Uri.fromFile(new File(item.path));
            browserChooserIntent.putExtra(Intent.EXTRA_STREAM, uri);
            browserChooserIntent.setType("image/*");
            browserChooserIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            try {
                // The chooser is titled with the share string; catching ActivityNotFoundException
                // turns a missing handler into the toast.
                adapter.context.startActivity(Intent.createChooser(browserChooserIntent, adapter.context.getString(R.string.share)));
            } catch (ActivityNotFoundException ex) {
                Toast.makeText(adapter.context, R.string.not_found, Toast.LENGTH_LONG).show();
            }
        } else if (item.path.endsWith(".mp4") || item.path.endsWith(".mp3")) {
            Intent browserChooserIntent = new Intent();
            browserChooserIntent.setAction(Intent.ACTION_SEND);
            Uri uri = Uri.fromFile(new File(item.path));
            browserChooserIntent.putExtra(Intent.EXTRA_STREAM, uri);
            browserChooserIntent.setType(item.path.endsWith(".mp3") ? "audio/*" : "video/*");
            browserChooserIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            try {
                adapter.context.startActivity(Intent.createChooser(browserChooserIntent, adapter.context.getString(R.string.share)));
            } catch (ActivityNotFoundException ex) {
                Toast.makeText(adapter.context, R.string.not_found, Toast.LENGTH_LONG).show();
            }
        }
    }
}
