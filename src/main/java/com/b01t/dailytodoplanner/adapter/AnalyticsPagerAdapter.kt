/*
 * Feeds a ViewPager2 in AnalyticsActivity with one AnalyticsFragment per entry of tabs. Each
 * fragment is built from that tab's task list and the shared AdapterHost. Created fragments are
 * kept by position in a map, so updateTasks reaches only pages that already exist. Pages not yet
 * created are skipped and later built from tabs.
 */
package com.b01t.dailytodoplanner.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.b01t.dailytodoplanner.activities.AnalyticsActivity
import com.b01t.dailytodoplanner.datalayers.database.TaskDetailsModel
import com.b01t.dailytodoplanner.datalayers.model.AnalyticsTasksModel
import fragments.AnalyticsFragment
import interfaces.AdapterHost

/**
 * One AnalyticsFragment per tab, in list order: 0 completed, 1 pending.
 */
class AnalyticsPagerAdapter(
    fragmentManager: FragmentManager,
    lifecycle: Lifecycle,
    private val activity: AnalyticsActivity,
    private val tabs: ArrayList<AnalyticsTasksModel>,
    private val previewTaskInterface: AdapterHost
) : FragmentStateAdapter(fragmentManager, lifecycle) {

    private val fragments = HashMap<Int, AnalyticsFragment>()

    override fun getItemCount(): Int = tabs.size

    // This adapter's own page ids: fragments restored after a restart carry an earlier adapter's
    // ids, so the pager drops them and builds its pages here, from the activity's lists.
    private val firstItemId = System.identityHashCode(this).toLong() shl 32

    override fun getItemId(position: Int): Long = firstItemId + position

    /**
     * Only ids in firstItemId until firstItemId + itemCount belong to this adapter. With two tabs,
     * firstItemId + 2 is rejected.
     */
    override fun containsItem(itemId: Long): Boolean = itemId - firstItemId in 0 until itemCount

    override fun createFragment(position: Int): Fragment {
        val fragment = AnalyticsFragment.factory.newInstance(activity, tabs[position].lstTask, previewTaskInterface)
        // Replaces any earlier fragment kept for the same position, so the map holds the newest
        // page.
        fragments[position] = fragment
        return fragment
    }

    fun updateTasks(pendingTasks: ArrayList<TaskDetailsModel>, completedTasks: ArrayList<TaskDetailsModel>) {
        // The arguments come pending first, but the map holds completed at 0 and pending at 1, so
        // each list is sent crosswise to match.
        fragments[0]?.updateTasks(completedTasks)
        fragments[1]?.updateTasks(pendingTasks)
    }
}
