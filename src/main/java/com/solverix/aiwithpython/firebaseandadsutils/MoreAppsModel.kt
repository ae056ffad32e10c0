/*
 * Holds one more-apps entry: display name, package and logo.
 */
package com.solverix.aiwithpython.firebaseandadsutils

class MoreAppsModel (val appName:String,val appPackage:String,val appLogo:String)
