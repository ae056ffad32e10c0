/*
 * Shows a fixed list of AI topic titles and, on a tap, moves to FinalData by way of an
 * interstitial ad. onCreate builds an AdsManager, loads an interstitial, fills the title list and
 * binds it to the ListView through ListViewAdapter. A tap only prepares an Intent in nextActivity
 * and asks AdsManager to show the ad. The screen changes later, when AdsManager calls
 * handleAdClose, so nextActivity must be set before showAndLoadInterstitial runs.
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

class AIActivity : AppCompatActivity(), AdsManager.ActivityComm {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_main)
        supportActionBar!!.setDisplayShowHomeEnabled(true)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        title = "Learn AI"
        // Created in onCreate, which always runs before onPause and onResume, so the !!
        // dereferences in those callbacks hold.
        adsManager =
            AdsManager(
                this,
                findViewById(R.id.adView),
                findViewById(R.id.adViewCustom)
            )
        adsManager!!.loadInterstitial()
        // Must run before the adapter is built, because arrayList is lateinit and reading it
        // earlier throws.
        setData()
        listView = findViewById(R.id.list_item)
        adapter = ListViewAdapter(this, R.layout.item_listview, arrayList)
        listView?.adapter = adapter
        listView?.onItemClickListener =
            AdapterView.OnItemClickListener { _, _, position, _ ->
                nextActivity = Intent(applicationContext, FinalData::class.java)
                // Sends the zero-based row index: tapping "Robotics", the ninth entry, sends 8.
                nextActivity?.putExtra("key", position)
                // Here key1 is 1, while AdvanceAIActivity puts a null Bundle under the same key.
                nextActivity?.putExtra("key1", 1)
                // Navigation does not start here; it waits for handleAdClose.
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

    var adsManager: AdsManager? = null
    /**
     * Starts whatever Intent the last tap stored, so a second tap before the ad closes replaces
     * the first.
     */
    override fun handleAdClose() {
        startActivity(nextActivity)
    }

    var nextActivity: Intent? = null

        private lateinit var arrayList: ArrayList<String>
 private var listView: ListView? = null
        private var adapter: ListViewAdapter? = null


        /**
         * The order of entries matters, because each title's index is the key value passed to
         * FinalData.
         */
        private fun setData() {
            arrayList = ArrayList()
            arrayList.add("Overview")
            arrayList.add("Intelligent Systems")
            arrayList.add("Research Areas")
            arrayList.add("Agents and Environments")
            arrayList.add("Popular Search Algorithms")
            arrayList.add("Fuzzy Logic Systems")
            arrayList.add("Natural Language Processing")
            arrayList.add("Expert Systems")
            arrayList.add("Robotics")
            arrayList.add("Neural Networks")
            arrayList.add("Issues")
            arrayList.add("Terminology")
            arrayList.add("Basic concepts")
            arrayList.add("Building Blocks")
            arrayList.add("Learning & Adapting")
            arrayList.add("Supervised Learning")
            arrayList.add("Unsupervised Learning")
            arrayList.add("Learning Vector Quantization")
            arrayList.add("Adaptive Resource Theory")
            arrayList.add("Kohonen Self-Organizing Feature Maps")
            arrayList.add("Associate Memory Network")
            arrayList.add("Hopfield Networks")
            arrayList.add("Boltzmann Machine")
            arrayList.add("Brain-State-in-a-Box Network")
            arrayList.add("Optimizating Using Hopfield Network")
            arrayList.add("Other Optimization Techniques")
            arrayList.add("Genetic Algorithm")
            arrayList.add("Applications of Neural networks")
        }

        override fun onSupportNavigateUp(): Boolean {
            onBackPressed()
            return true
        }
}
