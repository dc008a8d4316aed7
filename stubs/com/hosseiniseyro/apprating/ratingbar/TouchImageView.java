package com.hosseiniseyro.apprating.ratingbar;

/** Stand-in for the rating library's zoomable image view (not served by any registry here): a plain ImageView. */
public class TouchImageView extends android.widget.ImageView {

    public TouchImageView(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }
}
