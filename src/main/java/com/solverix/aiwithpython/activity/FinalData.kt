/*
 * Shows one bundled HTML page in a WebView while AdsManager handles banner and interstitial ads.
 * The caller passes "key1" to pick the asset folder and extension and "key" for the page number.
 * onPause and onResume stop and start AdsManager's jumping-beans effect, and the up arrow acts
 * like back.
 */
package com.solverix.aiwithpython.activity

import android.os.Bundle
import android.webkit.WebView

import androidx.appcompat.app.AppCompatActivity

import com.solverix.aiwithpython.R
import com.solverix.aiwithpython.firebaseandadsutils.AdsManager

class FinalData : AppCompatActivity(), AdsManager.ActivityComm {
    var adsManager: AdsManager? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_final_data)
        supportActionBar!!.setDisplayShowHomeEnabled(true)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        // AdsManager receives this activity as its ActivityComm, together with the two banner
        // views from the layout.
        adsManager = AdsManager(this, findViewById(R.id.adView), findViewById(R.id.adViewCustom))
        adsManager!!.loadInterstitial()
        val data = findViewById<WebView>(R.id.data)
        val extras = intent.extras
        // The intent must carry extras, or the !! throws; a missing key reads as 0. For example,
        // key1 = 1 and key = 3 load aifiles/3.htm, and any folder type other than 0, 1 or 2 leaves
        // the WebView empty.
        val folderType = extras!!.getInt("key1")
        val fileIndex = extras.getInt("key")
        if (folderType == 0) {
            data.loadUrl("file:///android_asset/$fileIndex.htm")
        }
        if (folderType == 1) {
            data.loadUrl("file:///android_asset/aifiles/$fileIndex.htm")
        }
        if (folderType == 2) {
            data.loadUrl("file:///android_asset/$fileIndex.html")
        }
    }

    override fun onPause() {
        super.onPause()
        adsManager!!.stopJumpingBeans()
    }

    override fun onResume() {
        super.onResume()
        adsManager!!.startJumpingBeans()
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    override fun handleAdClose() {

    }
}
