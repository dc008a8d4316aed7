package app.downloader.common.ui;

import android.view.View;

import com.tallatia.fbvideodownloader.activity.FullScreenShow;

/**
 * Shows the banner's container once an ad has loaded and hides it when none could be.
 */
public class BannerAdListener extends c.e.b.d.a.c_2 {
    /**
     * Toggles this activity's adContainer from two overrides of c.e.b.d.a.c_2: z makes it VISIBLE
     * and v makes it GONE, so the container then takes no layout space.
     */
    public final FullScreenShow activity;

    public BannerAdListener(FullScreenShow activity) {
        this.activity = activity;
    }

    @Override
    public void z() {
        activity.adContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void v(c.e.b.d.a.m_2 error) {
        activity.adContainer.setVisibility(View.GONE);
    }
}
