package com.google.android.ads.nativetemplates;

/** Stand-in for the mobile-ads SDK (not served by any registry here): it never fills and sends nothing over the network. */
public class TemplateView extends android.widget.FrameLayout {

    public TemplateView(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The native-templates class fills its template's views from the ad; this stub ignores the ad.
     */
    public void setNativeAd(c.e.b.d.a.u.k ad) {
    }
}
