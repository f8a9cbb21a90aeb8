package com.b01t.dailytodoplanner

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
    }
}
