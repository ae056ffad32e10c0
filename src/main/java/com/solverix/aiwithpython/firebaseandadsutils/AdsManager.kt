package com.solverix.aiwithpython.firebaseandadsutils

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.InterstitialAdListener
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest

/**
 * Puts the configured network's banner into adView and the custom banner into adViewCustom, and
 * runs the interstitial between screens; the activity moves on in handleAdClose.
 */
class AdsManager(private val activity: Activity, private val adView: LinearLayout, private val adViewCustom: LinearLayout) {
    // The activity must implement ActivityComm; otherwise a ClassCastException is thrown.
    private val activityComm = activity as ActivityComm
    private val getData = GetData(activity)
    private var facebookInterstitialAd: com.facebook.ads.InterstitialAd? = null
    private var admobInterstitialAd: com.google.android.gms.ads.InterstitialAd? = null
    private var customAdName: TextView? = null

    interface ActivityComm {
        fun handleAdClose()
    }

    /**
     * Both banners are filled at construction, so adView and adViewCustom must already be usable
     * views when the manager is built.
     */
    init {
        loadBanner()
        loadCustomBanner()
    }

    /**
     * A config that the checks can't read throws, and that means no banner rather than a crash.
     */
    private fun loadBanner() {
        try {
            // Facebook is tried first and the branches exclude each other, so at most one
            // network's banner is ever added to adView.
            if (getData.checkAds() && getData.isFacebook() && getData.checkFacebookBanner()) {
                val facebookAdView = com.facebook.ads.AdView(activity, getData.getFacebookBannerId(), com.facebook.ads.AdSize.BANNER_HEIGHT_50)
                adView.addView(facebookAdView)
                facebookAdView.loadAd()
            } else if (getData.checkAds() && getData.isAdmob() && getData.checkAdmobBanner()) {
                val admobAdView = com.google.android.gms.ads.AdView(activity)
                // Size and unit id are set before loadAd, which needs both.
                admobAdView.adSize = com.google.android.gms.ads.AdSize.BANNER
                admobAdView.adUnitId = getData.getAdmobBannerId()
                adView.addView(admobAdView)
                admobAdView.loadAd(AdRequest.Builder().build())
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Shows the stored logo and name while the switch is on and a name is stored; a tap opens the
     * stored url. Otherwise the container is gone.
     */
    private fun loadCustomBanner() {
        // Takes the first three stored entries as name, url and logo; fewer than three throws.
        val (name, url, logo) = getData.getCustomAdsData()
        // customAds is shared by every instance, so turning it off hides the custom banner on each
        // screen built afterwards.
        if (!customAds || name.isEmpty()) {
            adViewCustom.visibility = View.GONE
            return
        }
        val logoView = ImageView(activity)
        // Layout params are in pixels, so the logo is 96 by 96 pixels at every density.
        adViewCustom.addView(logoView, LinearLayout.LayoutParams(96, 96))
        Glide.with(activity).load(logo).into(logoView)
        // customAdName is only set here, so while the banner is hidden the jumping-beans calls do
        // nothing.
        customAdName = TextView(activity)
        customAdName!!.text = name
        adViewCustom.addView(customAdName)
        adViewCustom.setOnClickListener {
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        }
    }

    fun startJumpingBeans() {
        // Moves the name 12 pixels up over 300 ms, then back down over 300 ms, and repeats until
        // stopJumpingBeans.
        val jump = TranslateAnimation(0f, 0f, 0f, -12f)
        jump.duration = 300
        jump.repeatMode = Animation.REVERSE
        jump.repeatCount = Animation.INFINITE
        customAdName?.startAnimation(jump)
    }

    fun stopJumpingBeans() {
        customAdName?.clearAnimation()
    }

    /**
     * Loads the chosen network's interstitial; when it closes, the activity is told and the next
     * one is loaded.
     */
    fun loadInterstitial() {
        try {
            // checkAds throws on a config missing its ads fields; the catch below then means no
            // new interstitial is loaded.
            if (!getData.checkAds()) return
            if (getData.isFacebook()) {
                val interstitialAd = com.facebook.ads.InterstitialAd(activity, getData.getFacebookInterstitialId())
                // Kept so showAndLoadInterstitial can see whether it has loaded.
                facebookInterstitialAd = interstitialAd
                interstitialAd.loadAd(interstitialAd.buildLoadAdConfig().withAdListener(object : InterstitialAdListener {
                    override fun onInterstitialDismissed(ad: Ad) {
                        // The activity moves on first, then a fresh ad loads so the next show has
                        // one.
                        activityComm.handleAdClose()
                        loadInterstitial()
                    }

                    override fun onInterstitialDisplayed(ad: Ad) {}
                    // Load errors are dropped; showAndLoadInterstitial then finds nothing loaded
                    // and moves the activity on at once.
                    override fun onError(ad: Ad, adError: AdError) {}
                    override fun onAdLoaded(ad: Ad) {}
                    override fun onAdClicked(ad: Ad) {}
                    override fun onLoggingImpression(ad: Ad) {}
                }).build())
            } else if (getData.isAdmob()) {
                val interstitialAd = com.google.android.gms.ads.InterstitialAd(activity)
                admobInterstitialAd = interstitialAd
                interstitialAd.adUnitId = getData.getAdmobInterstitialId()
                interstitialAd.adListener = object : AdListener() {
                    override fun onAdClosed() {
                        activityComm.handleAdClose()
                        loadInterstitial()
                    }
                }
                interstitialAd.loadAd(AdRequest.Builder().build())
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Shows a loaded interstitial when its draw passes; otherwise the activity moves on at once.
     */
    fun showAndLoadInterstitial() {
        try {
            // The draw is only consulted once an ad has loaded, and Facebook is tried before
            // AdMob.
            if (facebookInterstitialAd?.isAdLoaded == true && getData.checkFacebookInterstitial()) {
                facebookInterstitialAd!!.show()
                // handleAdClose is left to the dismiss listener, so the activity is not moved on
                // twice.
                return
            }
            if (admobInterstitialAd?.isLoaded == true && getData.checkAdmobInterstitial()) {
                admobInterstitialAd!!.show()
                return
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Reached when no ad was loaded, no draw passed, or a check threw.
        activityComm.handleAdClose()
    }

    companion object {
        // GetData's interstitial draws divide by this, so it never starts at 0.
        var adsModulo = 1
        /**
         * Static, so the switch outlives any one manager until setCustomAds changes it.
         */
        private var customAds = true

        fun setCustomAds(show: Boolean) {
            customAds = show
        }
    }
}
