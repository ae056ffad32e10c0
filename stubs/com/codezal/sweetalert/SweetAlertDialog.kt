// Stand-in for the com.codezal.sweetalert dialog library, which no registry here serves: a plain
// working dialog with a title, a text, a confirm button and an optional cancel button.
package com.codezal.sweetalert

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

class SweetAlertDialog(context: Context, type: Int) : Dialog(context) {
    private val titleView = TextView(context)
    private val contentView = TextView(context)
    private val confirmButton = Button(context)
    private val cancelButton = Button(context)
    private var confirmListener: OnSweetClickListener? = null
    private var cancelListener: OnSweetClickListener? = null

    interface OnSweetClickListener {
        fun onClick(sDialog: SweetAlertDialog)
    }

    init {
        // The type only colours the title; any other type leaves it plain.
        titleView.setTextColor(
            when (type) {
                ERROR_TYPE -> Color.rgb(198, 40, 40)
                SUCCESS_TYPE -> Color.rgb(46, 125, 50)
                WARNING_TYPE -> Color.rgb(230, 81, 0)
                else -> Color.BLACK
            }
        )
        titleView.textSize = 20f
        cancelButton.visibility = View.GONE
        // A button with a listener only calls it; one without dismisses the dialog.
        confirmButton.setOnClickListener { confirmListener?.onClick(this) ?: dismiss() }
        cancelButton.setOnClickListener { cancelListener?.onClick(this) ?: dismiss() }
        val root = LinearLayout(context)
        root.orientation = LinearLayout.VERTICAL
        root.setPadding(48, 48, 48, 48)
        listOf(titleView, contentView, confirmButton, cancelButton).forEach { root.addView(it) }
        setContentView(root)
    }

    companion object {
        const val ERROR_TYPE = 1
        const val SUCCESS_TYPE = 2
        const val WARNING_TYPE = 3
    }

    fun setTitleText(text: String) {
        titleView.text = text
    }

    fun setContentText(text: String) {
        contentView.text = text
    }

    fun setConfirmText(text: String) {
        confirmButton.text = text
    }

    fun setCancelText(text: String) {
        cancelButton.text = text
    }

    fun showCancelButton(show: Boolean) {
        cancelButton.visibility = if (show) View.VISIBLE else View.GONE
    }

    fun setConfirmClickListener(listener: OnSweetClickListener) {
        confirmListener = listener
    }

    fun setCancelClickListener(listener: OnSweetClickListener) {
        cancelListener = listener
    }
}
