/*
 * Click handler for a saved row that picks the screen from the record's metadata JSON. The image
 * flag wins and sends the whole Parcelable record to FullScreenShow; otherwise only the path goes
 * to VideoPlayerActivityNew.
 */
package app.adapter;

import android.content.Intent;
import android.view.View;

import com.tallatia.fbvideodownloader.activity.FullScreenShow;
import com.tallatia.fbvideodownloader.activity.VideoPlayerActivityNew;

import org.json.JSONArray;
import org.json.JSONException;

import app.data.DownloadRecord;

/**
 * Opens a saved file: an image in FullScreenShow, a video or audio file in the player (audio with
 * its cover, metadata [1]).
 */
public class FileClickListener implements View.OnClickListener {
    public final FileAdapter adapter;
    public final DownloadRecord record;

    public FileClickListener(FileAdapter adapter, DownloadRecord record) {
        this.adapter = adapter;
        this.record = record;
    }

    @Override
    public void onClick(View v) {
        // These defaults mean that metadata which fails to parse opens the player as a plain video
        // with no cover.
        boolean isAudio = false;
        boolean isImage = false;
        String cover = "";
        try {
            JSONArray metadata = new JSONArray(record.metadata);
            cover = metadata.optString(1);
            // The flags are compared as text, so both a JSON true and the string "true" count. A
            // missing index gives an empty string and therefore false.
            isAudio = metadata.optString(2).equalsIgnoreCase("true");
            isImage = metadata.optString(3).equalsIgnoreCase("true");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Intent intent;
        if (isImage) {
            intent = new Intent(adapter.context, FullScreenShow.class);
            intent.putExtra("isRecordingItem", true);
            intent.putExtra("facebookFile", record);
        } else {
            intent = new Intent(adapter.context, VideoPlayerActivityNew.class);
            intent.putExtra("videofilename", record.path);
            if (isAudio) {
                intent.putExtra("isAudio", true);
                // The cover is sent only for audio; a video gets no cover extra.
                intent.putExtra("videoCoverSrc", cover);
            }
        }
        adapter.context.startActivity(intent);
    }
}
