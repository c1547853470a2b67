// Stand-in for com.google.firebase.ktx.Firebase (firebase-common-ktx), which no registry serves:
// the entry object the Firebase Kotlin extensions hang off. initialize keeps the application
// context, which the Remote Config stand-in reads its XML defaults with.
package com.google.firebase.ktx

import android.content.Context

object Firebase {
    @Volatile
    internal var appContext: Context? = null
        private set

    fun initialize(context: Context) {
        appContext = context.applicationContext
    }
}
