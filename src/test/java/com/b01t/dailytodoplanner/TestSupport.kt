/*
 * Clears by reflection the static fields holding WorkManager's instances, TaskDatabase's instance
 * and FileProvider's root cache, so the next lookup builds each one against the current test's
 * Application and files folder.
 */
package com.b01t.dailytodoplanner

import androidx.core.content.FileProvider
import androidx.work.impl.WorkManagerImpl
import com.b01t.dailytodoplanner.datalayers.database.TaskDatabase

/**
 * Robolectric gives each test a new Application and data folder, but static singletons stay:
 * drop WorkManager's and the database's so each test starts on its own.
 */
object TestSupport {
    fun resetSingletons() {
        for (name in listOf("sDelegatedInstance", "sDefaultInstance")) {
            WorkManagerImpl::class.java.getDeclaredField(name).apply { isAccessible = true }.set(null, null)
        }
        TaskDatabase::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        // FileProvider keeps each authority's roots, built from the first test's files folder.
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as HashMap<*, *>).clear()
    }
}
