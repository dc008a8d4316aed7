/*
 * Same flow as RepostImageTarget: the bitmap is stored, then shareButton is clicked instead of
 * repostButton.
 */
package app.downloader.common.ui;

import com.tallatia.fbvideodownloader.activity.FullScreenShow;

/**
 * Keeps the image that share had to load, then shares it as the button does.
 */
public class ShareImageTarget extends RepostImageTarget {

    public ShareImageTarget(FullScreenShow activity) {
        super(activity, activity.shareButton);
    }
}
