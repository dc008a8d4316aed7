/*
 * Glide target that stores the loaded bitmap in activity.bitmap and then clicks the given button
 * in code, so that button's own handler runs again. The button is fixed at construction: the
 * public constructor uses repostButton, and subclasses pass another. A failed load does nothing
 * here.
 */
package app.downloader.common.ui;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.tallatia.fbvideodownloader.activity.FullScreenShow;

/**
 * Keeps the image that repost had to load, then reposts it as the button does once the bitmap is
 * there.
 */
public class RepostImageTarget extends CustomTarget<Bitmap> {
    public final FullScreenShow activity;
    private final View button;

    public RepostImageTarget(FullScreenShow activity) {
        this(activity, activity.repostButton);
    }

    protected RepostImageTarget(FullScreenShow activity, View button) {
        this.activity = activity;
        this.button = button;
    }

    @Override
    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
        activity.bitmap = resource;
        // The bitmap is stored before performClick, so the handler the click triggers can already
        // see it.
        button.performClick();
    }

    @Override
    public void onLoadCleared(Drawable placeholder) {
    }
}
