// Stand-in for Meta Audience Network (not served): an empty banner view of the requested height;
// every load reports no fill.
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Unlike the real SDK, this view never requests a banner, so it stays empty at the fixed height.
 */
public class AdView extends FrameLayout implements Ad {

    private final String placementId;
    private final AdSize adSize;
    private AdListener listener;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        this.placementId = placementId;
        this.adSize = adSize;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = Math.round(adSize.getHeight() * getResources().getDisplayMetrics().density);
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }

    @Override
    public String getPlacementId() {
        return placementId;
    }

    public AdViewLoadConfigBuilder buildLoadAdConfig() {
        return new AdViewLoadConfigBuilder();
    }

    public void loadAd() {
        NoFill.report(this, listener);
    }

    /**
     * Only drops the listener, so later loads report nothing; the real SDK's destroy also frees
     * the view's ad resources.
     */
    public void destroy() {
        listener = null;
    }

    public void loadAd(AdViewLoadConfig config) {
        this.listener = config.listener;
        loadAd();
    }

    public static final class AdViewLoadConfig {
        final AdListener listener;

        AdViewLoadConfig(AdListener listener) {
            this.listener = listener;
        }
    }

    public static final class AdViewLoadConfigBuilder {
        private AdListener listener;

        public AdViewLoadConfigBuilder withAdListener(AdListener listener) {
            this.listener = listener;
            return this;
        }

        public AdViewLoadConfig build() {
            return new AdViewLoadConfig(listener);
        }
    }
}
