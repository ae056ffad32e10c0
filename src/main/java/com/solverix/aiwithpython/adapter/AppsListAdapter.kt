/*
 * Shows a list of apps, one row per MoreAppsModel, with the app name as text and its logo loaded
 * by Glide. Rows follow the view-holder pattern: a recycled convertView keeps its MyViewHolder in
 * its tag, so views are looked up only when a row is first inflated. The inflater is looked up
 * once and then reused.
 */
package com.solverix.aiwithpython.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.solverix.aiwithpython.R
import com.solverix.aiwithpython.firebaseandadsutils.MoreAppsModel

import java.util.ArrayList

class AppsListAdapter(
    var context: Context,
    var allAppsData: ArrayList<MoreAppsModel>
) : BaseAdapter() {


    /**
     * Null until the first getView call, which fetches it from the context's system service; later
     * calls reuse it.
     */
    private var layoutInflater: LayoutInflater? = null

    override fun getCount(): Int {
        return allAppsData.size
    }

    override fun getItem(position: Int): Any? {
        return null
    }

    override fun getItemId(position: Int): Long {
        return 0
    }

    /**
     * Holds the name and icon views of one row so a recycled row skips findViewById; it lives in
     * the row view's tag.
     */
    class MyViewHolder(v: View) {
        var appName: TextView
        var appIcon: ImageView

        init {
            appName = v.findViewById(R.id.tvAppName)
            appIcon = v.findViewById(R.id.ivAppLogo)
        }
    }

    override fun getView(position: Int, convertView: View?, viewGroup: ViewGroup): View {
        var convertView = convertView
        val holder: MyViewHolder
        if (layoutInflater == null) {
            layoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        }

        // A null convertView means no row is free to recycle, so one is inflated with attachToRoot
        // false (the ListView adds it) and given a new holder; otherwise the holder saved in the
        // tag is reused.
        if (convertView == null) {
            convertView = layoutInflater!!.inflate(R.layout.item_more_apps_list, viewGroup, false)
            holder = MyViewHolder(convertView)
            convertView.tag = holder
        } else {
            holder = convertView.tag as MyViewHolder
        }

        holder.appName.text = allAppsData[position].appName

        // Loads appLogo into the icon, and DiskCacheStrategy.ALL caches both the source and the
        // resized image on disk.
        Glide.with(context).load(allAppsData[position].appLogo)
            .apply(RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL))
            .into(holder.appIcon)

        return convertView
    }
}
