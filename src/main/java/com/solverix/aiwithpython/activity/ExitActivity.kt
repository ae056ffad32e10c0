/*
 * Shows an exit screen with a grid of other apps from remote configuration and one native ad, and
 * lets the user leave or go back. onCreate first closes the screen when there is no network or the
 * more-apps list is missing or empty. It then picks Facebook or AdMob from GetData's ad settings,
 * wires the views through init and onClick, and fills the grid from GetData's more-apps data. On
 * the Facebook path, showFacebookNativeAd's listener calls inflateAd once the ad arrives, while
 * AdMob hands its loaded ad straight to the template view. Back and No both return to
 * SelectionActivity; Yes only closes this screen.
 */
package com.solverix.aiwithpython.activity

import android.content.Intent
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.AdapterView
import android.widget.Button
import android.widget.GridView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.AdOptionsView
import com.facebook.ads.MediaView
import com.facebook.ads.NativeAd
import com.facebook.ads.NativeAdLayout
import com.facebook.ads.NativeAdListener
import com.google.android.ads.nativetemplates.NativeTemplateStyle
import com.google.android.ads.nativetemplates.TemplateView
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.formats.UnifiedNativeAd
import com.solverix.aiwithpython.R
import com.solverix.aiwithpython.adapter.AppsListAdapter
import com.solverix.aiwithpython.firebaseandadsutils.GetData

class ExitActivity : AppCompatActivity() {
    /**
     * Kept as a field so the load callback can compare the delivered ad with the one requested.
     */
    var nativeAd: NativeAd? = null

    // Facebook Native Ad
    var fbAdView: NativeAdLayout? = null
    var imageView: ImageView? = null
    var gvMain: GridView? = null
    var btnNo: Button? = null
    var btnYes: Button? = null
    var getData: GetData? = null
    var rotate: Animation? = null
    var admobNativeAdTemplate: TemplateView? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_exit)
        admobNativeAdTemplate = findViewById(R.id.admobNativeAdTemplate)
        fbAdView = findViewById(R.id.nativeFacebookAdView)
        // The device must report an active network, and the more-apps list must exist and hold at
        // least one entry; otherwise the screen closes. finish() only queues the close, so the
        // rest of onCreate still runs.
        if (isNetworkConnected && GetData.APP_CONFIG_JSON != null && GetData.MORE_APPS_ARRAY != null) {
            if (GetData.MORE_APPS_ARRAY!!.length() == 0) {
                finish()
            }
        } else {
            finish()
        }
        getData = GetData(this)
        try {
            // Facebook takes precedence, and AdMob is tried only when a Facebook check fails. No
            // ad is shown when ads are off or neither network's native flag is set. Any exception
            // from these checks or ad calls closes the screen.
            if (getData!!.checkAds() && getData!!.isFacebook() && getData!!.checkFacebookNative()) {
                fbAdView?.visibility = View.VISIBLE
                showFacebookNativeAd()
            } else if (getData!!.checkAds() && getData!!.isAdmob() && getData!!.checkAdmobNative()) {
                admobNativeAdTemplate?.visibility = View.VISIBLE
                showAdmobNativeAd()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            finish()
        }
        // init must run before onClick and before the adapter is set, because it looks up the
        // buttons and the grid those steps use.
        init()
        onClick()

        if (GetData.MORE_APPS_ARRAY == null && !isNetworkConnected) {
            finish()
        }
        val mainDataArrayList = getData!!.getMoreAppsData()
        gvMain?.adapter = AppsListAdapter(this, mainDataArrayList)
        // The position indexes the same list given to the adapter, so a tap on the third cell
        // opens the third entry's package.
        gvMain?.onItemClickListener = AdapterView.OnItemClickListener { _, _, position, _ ->
            openApp(mainDataArrayList[position].appPackage)
        }
    }

    /**
     * Back goes to SelectionActivity instead of leaving the app, the same as the No button.
     */
    override fun onBackPressed() {
        startActivity(Intent(this, SelectionActivity::class.java))
        finish()
    }

    fun openApp(packageName: String) {
        // Builds the store details address from the package id and lets the system choose an app
        // to view it.
        startActivity(Intent(Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=$packageName")))
    }

    // check internet connection
    private val isNetworkConnected: Boolean
        get() = (getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager).activeNetworkInfo != null

    private fun init() {
        imageView = findViewById(R.id.tv_header_title)
        gvMain = findViewById(R.id.gvMain)
        btnNo = findViewById(R.id.no)
        btnYes = findViewById(R.id.yes)
        // The rotate animation from resources is attached to the header image.
        rotate = AnimationUtils.loadAnimation(this, R.anim.rotate)
        imageView?.animation = rotate
    }

    private fun onClick() {
        // No opens SelectionActivity before closing this screen, while Yes only closes it.
        btnNo?.setOnClickListener {
            startActivity(Intent(this@ExitActivity, SelectionActivity::class.java))
            finish()
        }
        btnYes?.setOnClickListener { finish() }
    }

    private fun showAdmobNativeAd() {
        // Requests one unified native ad with the configured AdMob unit id. When it loads, a
        // default template style is applied and the ad is bound to the template view.
        val adLoader = AdLoader.Builder(this, getData!!.getAdmobNativeId())
                .forUnifiedNativeAd { unifiedNativeAd ->
                    val styles = NativeTemplateStyle.Builder().build()
                    admobNativeAdTemplate?.setStyles(styles)
                    admobNativeAdTemplate?.setNativeAd(unifiedNativeAd)
                }
                .build()
        adLoader.loadAd(AdRequest.Builder().build())
    }

    private fun showFacebookNativeAd() {
        // Loading is asynchronous, so inflateAd runs later from onAdLoaded. Error, click,
        // impression and media callbacks do nothing.
        nativeAd = NativeAd(this, getData!!.getFacebookNativeId())
        val nativeAdListener: NativeAdListener = object : NativeAdListener {
            override fun onError(ad: Ad, adError: AdError) {
            }

            override fun onAdLoaded(ad: Ad) {
                // Ignores callbacks for any ad other than the one currently stored in nativeAd.
                if (nativeAd == null || nativeAd !== ad) {
                    return
                }
                inflateAd(nativeAd!!)
            }

            override fun onAdClicked(ad: Ad) {
            }

            override fun onLoggingImpression(ad: Ad) {
            }

            override fun onMediaDownloaded(ad: Ad) {
            }
        }
        // Request an ad
        nativeAd!!.loadAd(nativeAd!!.buildLoadAdConfig().withAdListener(nativeAdListener).build())
    }

    private fun inflateAd(nativeAd: NativeAd) {
        // Clears any earlier registration so the ad can be registered again with the views below.
        nativeAd.unregisterView()

        // Add the Ad Choices icon
        val adChoicesContainer = findViewById<LinearLayout>(R.id.ad_choices_container)
        val adOptionsView = AdOptionsView(this, nativeAd, fbAdView)
        // Emptying the container first keeps repeated loads from stacking several AdChoices icons.
        adChoicesContainer.removeAllViews()
        adChoicesContainer.addView(adOptionsView, 0)

        // Create native UI using the ad metadata.
        val nativeAdIcon: MediaView = fbAdView!!.findViewById(R.id.native_ad_icon)
        val nativeAdTitle: TextView = fbAdView!!.findViewById(R.id.native_ad_title)
        val nativeAdMedia: MediaView = fbAdView!!.findViewById(R.id.native_ad_media)
        val nativeAdSocialContext: TextView = fbAdView!!.findViewById(R.id.native_ad_social_context)
        val nativeAdBody: TextView = fbAdView!!.findViewById(R.id.native_ad_body)
        val sponsoredLabel: TextView = fbAdView!!.findViewById(R.id.native_ad_sponsored_label)
        val nativeAdCallToAction: Button = fbAdView!!.findViewById(R.id.native_ad_call_to_action)

        // Set the Text.
        nativeAdTitle.text = nativeAd.advertiserName
        nativeAdBody.text = nativeAd.adBodyText
        nativeAdSocialContext.text = nativeAd.adSocialContext
        // When the ad has no call to action, the button is hidden but keeps its space in the
        // layout.
        nativeAdCallToAction.visibility = if (nativeAd.hasCallToAction()) View.VISIBLE else View.INVISIBLE
        nativeAdCallToAction.text = nativeAd.adCallToAction
        sponsoredLabel.text = nativeAd.sponsoredTranslation

        // Register the Title and CTA button to listen for clicks.
        val clickableViews: MutableList<View> = ArrayList()
        clickableViews.add(nativeAdTitle)
        clickableViews.add(nativeAdCallToAction)
        // Only the title and the call-to-action button react to taps; the media and icon views
        // receive the ad's images.
        nativeAd.registerViewForInteraction(
                fbAdView,
                nativeAdMedia,
                nativeAdIcon,
                clickableViews)
    }
}
