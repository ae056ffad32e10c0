/*
 * Fills a list with strings, each row showing its text beside a 1-based number badge. The badge
 * background cycles through four drawables by position. Every getView call inflates a fresh row
 * from the given layout.
 */
package com.solverix.aiwithpython.adapter

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.LinearLayout
import android.widget.TextView

import com.solverix.aiwithpython.R

import java.util.ArrayList

class ListViewAdapter(
    private val context: Activity,
    var layout: Int,
    private val stringArrayList: ArrayList<String>
) : ArrayAdapter<String>(context, layout, stringArrayList) {

    override fun getView(position: Int, view: View?, parent: ViewGroup): View {
        val layoutInflater = context.layoutInflater
        // The passed-in view is not reused, and the row is inflated with no parent.
        val rowView = layoutInflater.inflate(layout, null, true)

        val textView = rowView.findViewById<TextView>(R.id.text)
        textView.text = stringArrayList[position]

        val llNumberBack = rowView.findViewById<LinearLayout>(R.id.llNumberBack)

        // Pick the number badge background from the row position
        if (position % 4 == 0)
            llNumberBack.setBackgroundResource(R.drawable.no_bg_one)
        else if (position % 3 == 0)
            llNumberBack.setBackgroundResource(R.drawable.no_bg_two)
        else if (position % 2 == 0)
            llNumberBack.setBackgroundResource(R.drawable.no_bg_three)
        else if (position % 1 == 0)
            llNumberBack.setBackgroundResource(R.drawable.no_bg_four)

        val tvNumber = rowView.findViewById<TextView>(R.id.tvNumber)
        // Positions start at 0, so row 0 shows "1".
        tvNumber.text = "" + (position + 1)

        return rowView
    }
}
