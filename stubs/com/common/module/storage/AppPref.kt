// Stand-in for the maker's common module (com.common.module.storage.AppPref): the app's preferences,
// kept in the application's SharedPreferences.
package com.common.module.storage

import android.content.Context
import android.content.SharedPreferences

class AppPref private constructor(context: Context) {

    val sharedPreferences: SharedPreferences =
        context.getSharedPreferences(context.packageName + "_preferences", Context.MODE_PRIVATE)

    fun setValue(key: String, value: Boolean) {
        sharedPreferences.edit().putBoolean(key, value).apply()
    }

    companion object {
        lateinit var instance: AppPref
            private set

        /** Called by the application when it starts. */
        fun init(context: Context) {
            instance = AppPref(context.applicationContext)
        }
    }
}
