/*
 * Home menu screen that sends the user to one of three learning sections, with an interstitial ad
 * step between screens, and handles the options menu and the back key. A button tap records the
 * target Intent in nextActivity and calls showAndLoadInterstitial, and handleAdClose later starts
 * whatever nextActivity holds. The AdsManager is built in onCreate from the layout's two ad views.
 * Its jumping beans are started in onResume and stopped in onPause. Back leads to ExitActivity
 * unless GetData.MORE_APPS_ARRAY has been set and is empty.
 */
package com.solverix.aiwithpython.activity

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.solverix.aiwithpython.R
import com.solverix.aiwithpython.firebaseandadsutils.AdsManager
import com.solverix.aiwithpython.firebaseandadsutils.GetData

class SelectionActivity : AppCompatActivity(), AdsManager.ActivityComm {
    lateinit var adsManager: AdsManager
    var nextActivity: Intent? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_selection)
        title = getString(R.string.app_name)
        adsManager = AdsManager(this, findViewById(R.id.adView), findViewById(R.id.adViewCustom))
        adsManager.loadInterstitial()

    }

    override fun onPause() {
        super.onPause()
        adsManager.stopJumpingBeans()
    }

    override fun onResume() {
        super.onResume()
        adsManager.startJumpingBeans()
    }

    override fun handleAdClose() {
        startActivity(nextActivity)
    }

    fun goToNextActivity(view: View) {
        // A view with another id leaves nextActivity unchanged, which is null before any earlier
        // choice.
        when (view.id) {
            R.id.btnLearnAI -> {
                nextActivity = Intent(this, AIActivity::class.java)
            }
            R.id.btnLearnAdvanceAI -> {
                nextActivity = Intent(this, AdvanceAIActivity::class.java)
            }
            R.id.btnLearnPython -> {
                nextActivity = Intent(this, PythonActivity::class.java)
            }
        }
        adsManager.showAndLoadInterstitial()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.main, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Each handled item returns true to mark the selection consumed, and unknown ids fall
            // through to the superclass.
            R.id.rate -> {
                // The store link is built from this app's own packageName, so it follows the
                // installed application id.
                startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=$packageName")
                    )
                )
                return true
            }
            R.id.share -> {
                val shareIntent = Intent(Intent.ACTION_SEND)
                shareIntent.type = "text/plain"
                shareIntent.putExtra(
                    Intent.EXTRA_TEXT,
                    "\nLet me recommend you this application for learning AI & Python\n\nhttps://play.google.com/store/apps/details?id=$packageName"
                )
                // The chooser lets the user pick any app that accepts plain text with ACTION_SEND.
                startActivity(Intent.createChooser(shareIntent, "choose one"))
                return true
            }
            R.id.privacy -> {
                startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("https://privacy.example/p/privacy-policy.html")
                    )
                )
                return true
            }
            R.id.moreapps -> {
                startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/dev?id=DEVELOPER_ID")
                    )
                )
                return true
            }
            else -> return super.onOptionsItemSelected(item)
        }
    }

    override fun onBackPressed() {
        // Only a non-null, empty MORE_APPS_ARRAY gives the normal back behaviour. A null array, or
        // one with three entries, goes to ExitActivity and finishes this screen.
        if (GetData.MORE_APPS_ARRAY != null) {
            if (GetData.MORE_APPS_ARRAY!!.length() == 0) {
                super.onBackPressed()
                return
            }
        }
        startActivity(Intent(this, ExitActivity::class.java))
        finish()

    }

}
