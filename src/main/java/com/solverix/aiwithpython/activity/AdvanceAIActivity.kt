/*
 * Follows the same flow as AIActivity over a different topic list. onCreate wires an AdsManager,
 * loads an interstitial, fills stringArrayList and binds it to the ListView. A tap stores an
 * Intent for FinalData in nextActivity and shows the ad. handleAdClose then starts that Intent, so
 * the tap must set nextActivity before the ad can close. The indexes passed on here start at 1
 * rather than 0.
 */
package com.solverix.aiwithpython.activity

import android.content.Intent
import android.os.Bundle
import android.widget.AdapterView
import android.widget.ListView
import androidx.appcompat.app.AppCompatActivity
import com.solverix.aiwithpython.R
import com.solverix.aiwithpython.adapter.ListViewAdapter
import com.solverix.aiwithpython.firebaseandadsutils.AdsManager

class AdvanceAIActivity : AppCompatActivity(), AdsManager.ActivityComm {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_main)
        supportActionBar!!.setDisplayShowHomeEnabled(true)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        title = "Learn Advance AI"
        adsManager =
            AdsManager(
                this,
                findViewById(R.id.adView),
                findViewById(R.id.adViewCustom)
            )
        adsManager!!.loadInterstitial()
        // stringArrayList is lateinit, so setData has to fill it before the adapter reads it.
        setData()
        listView = findViewById(R.id.list_item)
        adapter = ListViewAdapter(this, R.layout.item_listview, stringArrayList)
        listView?.adapter = adapter
        listView?.onItemClickListener =
            AdapterView.OnItemClickListener { _, _, position, _ ->
                nextActivity = Intent(applicationContext, FinalData::class.java)
                // Shifts the index to one-based: tapping "Machine Learning", at index 2, sends key
                // 3.
                nextActivity?.putExtra("key", position + 1)
                // The cast selects the Bundle overload of putExtra, since a bare null would be
                // ambiguous, and stores a null Bundle under key1.
                nextActivity?.putExtra("key1", null as Bundle?)
                adsManager!!.showAndLoadInterstitial()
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

    /**
     * Assigned in onCreate, which precedes onPause and onResume, so their !! dereferences hold.
     */
    var adsManager: AdsManager? = null
    /**
     * Starts the Intent from the most recent tap, so a later tap before the ad closes replaces the
     * earlier one.
     */
    override fun handleAdClose() {
        startActivity(nextActivity)
    }

    var nextActivity: Intent? = null


    private lateinit var stringArrayList: ArrayList<String>
    private var listView: ListView? = null
    private var adapter: ListViewAdapter? = null


    /**
     * The order here fixes which topic each key value names.
     */
    private fun setData() {
        stringArrayList = ArrayList()
        stringArrayList.add("Primer Concepts")
        stringArrayList.add("Getting Started")
        stringArrayList.add("Machine Learning")
        stringArrayList.add("Data Preparation")
        stringArrayList.add("Supervised Learning: Classification")
        stringArrayList.add("Supervised Learning: Regression")
        stringArrayList.add("Logic Programming")
        stringArrayList.add("Unsupervised Learning: Clustering")
        stringArrayList.add("Natural Language Processing")
        stringArrayList.add("NLTK Package")
        stringArrayList.add("Analyzing Time Series Data")
        stringArrayList.add("Speech Recorgnition")
        stringArrayList.add("Heuristic Search")
        stringArrayList.add("Gaming")
        stringArrayList.add("Neural Networks")
        stringArrayList.add("Reinforcement Learning")
        stringArrayList.add("Genetic Algorithms")
        stringArrayList.add("Computer Vision")
        stringArrayList.add("Deep Learning")
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }
}
