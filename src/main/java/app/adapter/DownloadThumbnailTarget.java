/*
 * Glide target that draws a row's thumbnail into one ImageView. A loaded bitmap is wrapped in a
 * rounded drawable. On failure, a frame is pulled straight from the file at videoPath, and a
 * colour is set only when that also yields nothing. FileThumbnailTarget reuses the same flow with
 * a saved file's path.
 */
package app.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.widget.ImageView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.tallatia.downloaderforfacebook.R;

/**
 * Shows a row's loaded cover with rounded corners. When the cover fails, a frame of the video
 * file is taken instead, and without one the tile gets a plain colorPrimary background.
 */
public class DownloadThumbnailTarget extends CustomTarget<Bitmap> {
    public final FileAdapter adapter;
    public final ImageView thumbnail;
    public final String videoPath;

    public DownloadThumbnailTarget(FileAdapter adapter, FileAdapter.DownloadViewHolder holder, FileAdapter.DownloadEntry item) {
        // videoPath is whatever download.P() returns for this entry.
        this(adapter, holder.thumbnail, item.download.P());
    }

    protected DownloadThumbnailTarget(FileAdapter adapter, ImageView thumbnail, String videoPath) {
        this.adapter = adapter;
        this.thumbnail = thumbnail;
        this.videoPath = videoPath;
    }

    @Override
    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
        showRounded(resource);
    }

    @Override
    public void onLoadFailed(Drawable errorDrawable) {
        // MINI_KIND asks for a small frame. The call returns null when no frame can be read from
        // the file, for example when it holds no video.
        Bitmap frame = ThumbnailUtils.createVideoThumbnail(videoPath, MediaStore.Video.Thumbnails.MINI_KIND);
        if (frame == null) {
            thumbnail.setBackgroundColor(adapter.context.getResources().getColor(R.color.colorPrimary));
        } else {
            showRounded(frame);
        }
    }

    @Override
    public void onLoadCleared(Drawable placeholder) {
    }

    private void showRounded(Bitmap bitmap) {
        // The background is reset first, so a colour left by an earlier failure on a recycled view
        // does not show around the rounded corners.
        thumbnail.setBackgroundColor(adapter.context.getResources().getColor(R.color.colorTransparent));
        RoundedBitmapDrawable rounded = RoundedBitmapDrawableFactory.create(adapter.context.getResources(), bitmap);
        // The radius is in pixels, not dp, so the corners look smaller on denser screens.
        rounded.setCornerRadius(12.0f);
        thumbnail.setImageDrawable(rounded);
    }
}
