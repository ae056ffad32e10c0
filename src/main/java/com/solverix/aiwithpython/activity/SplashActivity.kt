/*
 * Start screen that checks for a network, then hands control to GetData and reacts to its outcome
 * through the SplashInterface callbacks. With no usable network it shows a blocking error dialog
 * instead and never builds GetData. handleStartApp moves on to SelectionActivity. The update and
 * maintenance callbacks show non-cancelable SweetAlert dialogs whose buttons open the store page
 * or close this activity. The update dialog's confirm button only opens the store page and does
 * not finish this activity.
 */
package com.solverix.aiwithpython.activity

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Build
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.codezal.sweetalert.SweetAlertDialog
import com.solverix.aiwithpython.R
import com.solverix.aiwithpython.firebaseandadsutils.GetData

class SplashActivity : AppCompatActivity(), GetData.SplashInterface {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash_screen)
        if (isNetworkConnected()) {
            // GetData starts the fetch as it is built, so the activity stays open until a GetData
            // callback or a dialog closes it.
            GetData(this, 5)
        } else {
            noNetworkDialog()
        }
    }

    override fun handleStartApp() {
        startApp()
    }

    private fun startApp() {
        // Calling finish after startActivity removes the splash from the back stack, so back from
        // the menu does not return here.
        startActivity(Intent(this, SelectionActivity::class.java))
        finish()
    }

    override fun handleShowUpdateDialog(pkgName: String) {
        val updateDialog = SweetAlertDialog(this, SweetAlertDialog.SUCCESS_TYPE)
        updateDialog.setTitleText(getString(R.string.update_text))
        updateDialog.setContentText(getString(R.string.update_note))
        updateDialog.setConfirmText("Update")
        updateDialog.setConfirmClickListener(object : SweetAlertDialog.OnSweetClickListener {
            override fun onClick(sDialog: SweetAlertDialog) {
                // The link uses pkgName as given by the callback rather than this app's
                // packageName.
                startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=$pkgName")
                    )
                )
            }
        })
        // Not cancelable, so the user must choose Update or Cancel, and Cancel finishes the splash
        // without starting the app.
        updateDialog.setCancelable(false)
        updateDialog.showCancelButton(true)
        updateDialog.setCancelText("Cancel")
        updateDialog.setCancelClickListener(object : SweetAlertDialog.OnSweetClickListener {
            override fun onClick(sDialog: SweetAlertDialog) {
                finish()
            }
        })
        updateDialog.show()
    }

    override fun handleShowMaintenanceDialog() {
        val maintenanceDialog = SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
        maintenanceDialog.setTitleText("Server under maintenance!")
        maintenanceDialog.setContentText("Please try after some time!")
        maintenanceDialog.setConfirmText("Okay")
        maintenanceDialog.setConfirmClickListener(object : SweetAlertDialog.OnSweetClickListener {
            override fun onClick(sDialog: SweetAlertDialog) {
                finish()
            }
        })
        // Back cannot dismiss this dialog, so Okay, which finishes the activity, is the only way
        // out.
        maintenanceDialog.setCancelable(false)
        maintenanceDialog.show()
    }

    private fun noNetworkDialog() {
        val connectionErrorDialog = SweetAlertDialog(this, SweetAlertDialog.ERROR_TYPE)
        connectionErrorDialog.setTitleText("Oops!")
        connectionErrorDialog.setContentText("Kindly check your Internet Connection!")
        connectionErrorDialog.setConfirmText("Okay")
        connectionErrorDialog.setConfirmClickListener(object : SweetAlertDialog.OnSweetClickListener {
            override fun onClick(sDialog: SweetAlertDialog) {
                finish()
            }
        })
        // Not cancelable, so back cannot dismiss it and leave a blank splash screen.
        connectionErrorDialog.setCancelable(false)
        connectionErrorDialog.show()
    }

    private fun isNetworkConnected(): Boolean {
        // A null service makes both branches below return false through the safe calls.
        val cm = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?

        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val activeNetwork = cm?.activeNetwork
            val networkCapabilities =
                activeNetwork?.let { cm.getNetworkCapabilities(it) } // nullable
            // Only the transport is checked, not whether the network actually reaches the
            // internet, so a Wi-Fi link without access still counts as connected.
            networkCapabilities != null && (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) || networkCapabilities.hasTransport(
                NetworkCapabilities.TRANSPORT_CELLULAR
            ) || networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET))
        } else {
            val networkInfo = cm?.activeNetworkInfo
            // This older branch accepts Wi-Fi and mobile only, so an Ethernet-only device counts
            // as offline here, unlike the newer branch.
            networkInfo != null && (networkInfo.type == ConnectivityManager.TYPE_WIFI || networkInfo.type == ConnectivityManager.TYPE_MOBILE)
        }
    }

}
