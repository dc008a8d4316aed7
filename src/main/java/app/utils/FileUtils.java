/*
 * Stateless helpers used by the screens. The main one turns a FacebookFileParcel into a file name,
 * a target path and extras, and enqueues it on MyApplication.getFetch() under
 * AppConstants.DOWNLOAD_GROUP_ID. The others each stand alone.
 */
package app.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.format.Formatter;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.tallatia.fbvideodownloader.app.MyApplication;

import java.io.File;

import app.constants.AppConstants;
import app.data.FacebookFileParcel;

public final class FileUtils {

    private FileUtils() {
    }

    /**
     * Enqueues the file on the engine into Movies/FacebookVideos as time_post_title.ext, the name
     * whose third '_' part the saved list shows as the title.
     */
    public static void startDownload(FacebookFileParcel file) {
        // Image wins over audio when both flags are set; anything else, including a video with
        // neither flag, gets .mp4.
        String extension = file.isImage ? ".jpg" : file.isAudio ? ".mp3" : ".mp4";
        // Keeps only letters, digits and spaces, so '_' is dropped and cannot add parts to the
        // name; for example "Hi! my_clip 2" becomes "Hi myclip 2".
        String title = file.title == null ? "" : file.title.replaceAll("[^\\p{L}\\p{N} ]", "").trim();
        if (title.isEmpty()) {
            // An empty or all-symbol title falls back here, and audio also gets "video".
            title = file.isImage ? "image" : "video";
        }
        // Underscores are removed for the same reason: post id "12_34" becomes "1234", so
        // splitting the name on '_' always gives time, post id and title.
        String postId = file.postId == null || file.postId.isEmpty() ? "post" : file.postId.replace("_", "");
        String name = System.currentTimeMillis() + "_" + postId + "_" + title + extension;
        // Everything goes under the public Movies directory in a FacebookVideos subfolder,
        // whatever the media type.
        File target = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES), "FacebookVideos/" + name);

        // The extras hold the cleaned title, not the file name, under "filename".
        // MainActivity.save later reads the duration, author, videoCoverSrc, isAudio and isImage
        // keys back from them.
        c.a.b.f extras = new c.a.b.f()
                .put("filename", title)
                .put("fileSize", file.fileSize)
                .put("videoCoverSrc", file.videoCoverSrc)
                .put("isAudio", file.isAudio)
                .put("isImage", file.isImage)
                .put("url", file.url)
                .put("author", file.author)
                .put("facebookPostURL", file.postUrl)
                .put("HDUrl", file.hdUrl)
                .put("SDUrl", file.sdUrl)
                .put("duration", file.duration)
                .put("audioSrcUrl", file.audioSrcUrl);
        // Only file.url is fetched; hdUrl and sdUrl travel only in the extras.
        MyApplication.getFetch().enqueue(file.url, target.getPath(), AppConstants.DOWNLOAD_GROUP_ID, extras);
    }

    /** The file path behind a file or media store URI, or null. */
    public static String getPath(Uri uri) {
        if ("file".equals(uri.getScheme())) {
            // A file URI already carries the path.
            return uri.getPath();
        }
        // Other schemes go through the content resolver's DATA column. A null cursor or an empty
        // result gives null, and the try block closes the cursor.
        try (Cursor cursor = MyApplication.appContext.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            return cursor != null && cursor.moveToFirst() ? cursor.getString(0) : null;
        }
    }

    public static String formatSpeed(Context context, long bytesPerSecond) {
        // For example, 1536 bytes per second comes out as about "1.5 kB/s"; the exact text follows
        // the device locale and Android's formatter.
        return Formatter.formatShortFileSize(context, bytesPerSecond) + "/s";
    }

    /** {height, width} of a list thumbnail in pixels. */
    public static int[] getThumbnailSize(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        // 72 by 96 dp is converted to pixels and truncated: density 2.0 gives {144, 192}, and 1.5
        // gives {108, 144}.
        return new int[]{(int) (72 * density), (int) (96 * density)};
    }

    public static void hideKeyboard(View view) {
        InputMethodManager manager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // getSystemService can return null, in which case hiding is skipped instead of failing.
        if (manager != null) {
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
