/*
 * Shows a fixed list of eighteen Python lesson titles and opens the chosen lesson in FinalData
 * after an interstitial step. onCreate builds an AdsManager on the layout's two ad views, starts
 * loading an interstitial, fills the titles and binds them through ListViewAdapter. A tap only
 * prepares the Intent in nextActivity and asks AdsManager to show the interstitial. That Intent is
 * started later in handleAdClose, so the tap handler and handleAdClose share nextActivity.
 * onResume and onPause start and stop the AdsManager's jumping beans in step with the activity's
 * visibility.
 */
package com.solverix.aiwithpython.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.ListView
import androidx.appcompat.app.AppCompatActivity
import com.solverix.aiwithpython.R
import com.solverix.aiwithpython.adapter.ListViewAdapter
import com.solverix.aiwithpython.firebaseandadsutils.AdsManager

class PythonActivity : AppCompatActivity(), AdsManager.ActivityComm {
    private var listView: ListView? = null
    private lateinit var adapter: ListViewAdapter
    private lateinit var stringArrayList: java.util.ArrayList<String>
    lateinit var adsManager: AdsManager
    var nextActivity:Intent? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_main)
        // Both calls use !!, so the layout's theme must supply an action bar or onCreate throws.
        supportActionBar!!.setDisplayShowHomeEnabled(true)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        title = "Learn Python"
        adsManager = AdsManager(this , findViewById(R.id.adView) , findViewById(R.id.adViewCustom))
        adsManager.loadInterstitial()
        // setData must run before the adapter is built, because stringArrayList is lateinit and
        // reading it earlier throws.
        setData()
        listView = findViewById(R.id.list_item)
        adapter = ListViewAdapter(this, R.layout.item_listview, stringArrayList)
        listView?.adapter = adapter
        listView?.onItemClickListener = object : AdapterView.OnItemClickListener {
            override fun onItemClick(
                parent: AdapterView<*>?, view: View?,
                position: Int, id: Long
            ) {
                // Keys are one-based: the first row, Hello,World at position 0, sends key 1, and
                // the last, FAQ at position 17, sends key 18.
                val key = position + 1
                nextActivity = Intent(applicationContext, FinalData::class.java)
                nextActivity?.putExtra("key", key)
                // key1 is the same constant 2 for every row, so only key varies between taps.
                nextActivity?.putExtra("key1", 2)
                adsManager.showAndLoadInterstitial()
            }
        }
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

    private fun setData() {
        stringArrayList = ArrayList()
        stringArrayList.add("Hello,World")
        stringArrayList.add("Who Goes There ?")
        stringArrayList.add("Count to 10")
        stringArrayList.add("Decisions")
        stringArrayList.add("Debugging")
        stringArrayList.add("Defining Functions")
        stringArrayList.add("Advanced Functions Examples")
        stringArrayList.add("Lists")
        stringArrayList.add("For Loops")
        stringArrayList.add("Boolean Expressions")
        stringArrayList.add("Dictionaries")
        stringArrayList.add("Using Modules")
        stringArrayList.add("More on Lists")
        stringArrayList.add("Revenge of the Strings")
        stringArrayList.add("File IO")
        stringArrayList.add("Dealing with the imperfect")
        stringArrayList.add("Python Glossary")
        stringArrayList.add("FAQ")
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }
}
