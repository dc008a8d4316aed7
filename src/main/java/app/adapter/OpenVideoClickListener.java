/*
 * Each branch reads the entry's download and prints any exception instead of throwing. The player
 * path uses the constructor's extras only for audio, while the full-screen path reads
 * item.download.y() instead, giving every parcel field a default when its key is absent.
 */
package app.adapter;

import android.content.Intent;
import android.os.Parcelable;
import android.view.View;

import com.tallatia.fbvideodownloader.activity.FullScreenShow;
import com.tallatia.fbvideodownloader.activity.VideoPlayerActivityNew;
import com.tallatia.fbvideodownloader.app.MyApplication;

import app.data.FacebookFileParcel;

/**
 * Opens a finished download. It goes to VideoPlayerActivityNew, or to FullScreenShow with a parcel
 * built from the entry's stored extras when fullScreen is set.
 */
public final class OpenVideoClickListener implements View.OnClickListener {
    public final FileAdapter adapter;
    public final FileAdapter.DownloadEntry item;
    public final boolean fullScreen;
    public final boolean audio;
    public final c.a.b.f extras;

    public OpenVideoClickListener(FileAdapter adapter, FileAdapter.DownloadEntry item, boolean fullScreen, boolean audio, c.a.b.f extras) {
        this.adapter = adapter;
        this.item = item;
        this.fullScreen = fullScreen;
        this.audio = audio;
        this.extras = extras;
    }

    @Override
    public void onClick(View v) {
        // F() supplies the name passed to the player as videofilename.
        String displayedFileName = item.download.F();
        /*
         * play in the video player, or open the full-screen viewer
         */
        if (!fullScreen) {
            try {
                Intent mIntent = new Intent(adapter.context, VideoPlayerActivityNew.class);
                // isAudio and videoCoverSrc are added only for audio entries; the cover falls back
                // to an empty string.
                if (audio) {
                    mIntent.putExtra("isAudio", audio);
                    mIntent.putExtra("videoCoverSrc", extras.e("videoCoverSrc", ""));
                }
                mIntent.putExtra("videofilename", displayedFileName);
                // Started from the adapter's context, whereas the full-screen branch starts from
                // MyApplication.context.
                adapter.context.startActivity(mIntent);
            } catch (final Exception ex) {
                ex.printStackTrace();
            }
        } else {
            try {
                FacebookFileParcel newFacebookFileParcel = new FacebookFileParcel();
                // F() is the fallback used when the extras have no url key.
                String url = item.download.F();
                c.a.b.f downloadExtras = item.download.y();
                newFacebookFileParcel.url = downloadExtras.e("url", url);
                newFacebookFileParcel.author = downloadExtras.e("author", "");
                newFacebookFileParcel.postUrl = downloadExtras.e("facebookPostURL", "");
                newFacebookFileParcel.fileName = downloadExtras.e("filename", "video");
                newFacebookFileParcel.hdUrl = downloadExtras.e("HDUrl", "");
                newFacebookFileParcel.sdUrl = downloadExtras.e("SDUrl", "");
                // fileSize stays a string defaulting to "0", while duration defaults to 0 and the
                // isAudio and isImage flags to false.
                newFacebookFileParcel.fileSize = downloadExtras.e("fileSize", "0");
                newFacebookFileParcel.duration = downloadExtras.b("duration", 0);
                newFacebookFileParcel.videoCoverSrc = downloadExtras.e("videoCoverSrc", "");
                newFacebookFileParcel.audioSrcUrl = downloadExtras.e("audioSrcUrl", "");
                newFacebookFileParcel.isAudio = downloadExtras.a("isAudio", false);
                newFacebookFileParcel.isImage = downloadExtras.a("isImage", false);

                Intent mIntent = new Intent(MyApplication.context, FullScreenShow.class);
                // isRecordingItem is always false for entries opened from this list.
                mIntent.putExtra("isRecordingItem", false);
                mIntent.putExtra("facebookFile", (Parcelable) newFacebookFileParcel);
                MyApplication.context.startActivity(mIntent);
            } catch (final Exception ex) {
                try {
                    ex.printStackTrace();
                } catch (final Exception ex2) {
                    ex2.printStackTrace();
                }
            }
        }
    }
}
