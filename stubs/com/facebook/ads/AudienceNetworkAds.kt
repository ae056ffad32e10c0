// Stand-in for Facebook Audience Network, which no registry here serves: no ad is ever served, so
// a load never makes an ad ready and a given listener hears onError with AdError.NO_FILL. Its views
// are plain containers that a layout can hold.
package com.facebook.ads

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout

object AudienceNetworkAds {
    @JvmStatic
    fun initialize(context: Context) {}
}

interface Ad

class AdError(val errorCode: Int, val errorMessage: String) {
    companion object {
        @JvmField
        val NO_FILL = AdError(1001, "No fill")
    }
}

interface AdListener {
    fun onError(ad: Ad, adError: AdError)
    fun onAdLoaded(ad: Ad)
    fun onAdClicked(ad: Ad)
    fun onLoggingImpression(ad: Ad)
}

interface NativeAdListener : AdListener {
    fun onMediaDownloaded(ad: Ad)
}

interface InterstitialAdListener : AdListener {
    fun onInterstitialDisplayed(ad: Ad)
    fun onInterstitialDismissed(ad: Ad)
}

class LoadAdConfig(val adListener: AdListener?) {
    class Builder {
        private var adListener: AdListener? = null

        fun withAdListener(listener: AdListener): Builder {
            adListener = listener
            return this
        }

        fun build() = LoadAdConfig(adListener)
    }
}

/** What every stand-in ad does on load: no fill. */
private fun noFill(ad: Ad, config: LoadAdConfig) = config.adListener?.onError(ad, AdError.NO_FILL)

class NativeAd(val context: Context, val placementId: String) : Ad {
    val advertiserName: String? = null
    val adBodyText: String? = null
    val adSocialContext: String? = null
    val adCallToAction: String? = null
    val sponsoredTranslation: String? = null

    fun buildLoadAdConfig() = LoadAdConfig.Builder()

    fun loadAd(config: LoadAdConfig) = noFill(this, config)

    fun hasCallToAction() = false

    fun unregisterView() {}

    fun registerViewForInteraction(view: View?, mediaView: MediaView, adIcon: MediaView, clickableViews: List<View>) {}
}

class InterstitialAd(val context: Context, val placementId: String) : Ad {
    /**
     * isAdLoaded is always false here, so AdsManager never shows a Facebook interstitial and moves
     * straight on; in Audience Network it turns true after a successful load.
     */
    val isAdLoaded = false

    fun buildLoadAdConfig() = LoadAdConfig.Builder()

    fun loadAd(config: LoadAdConfig) = noFill(this, config)

    fun show() = false
}

enum class AdSize { BANNER_HEIGHT_50 }

class AdView(context: Context, val placementId: String, val adSize: AdSize) : FrameLayout(context), Ad {
    /**
     * loadAd does nothing here, while the real banner requests an ad and shows it when one
     * arrives.
     */
    fun loadAd() {}
}

class NativeAdLayout(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs)

class MediaView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs)

class AdOptionsView(context: Context, nativeAd: NativeAd, nativeAdLayout: NativeAdLayout?) : LinearLayout(context)
