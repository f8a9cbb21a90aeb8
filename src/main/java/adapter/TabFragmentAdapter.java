package adapter;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.b01t.dailytodoplanner.activities.TodoListActivity;

import java.util.ArrayList;

/**
 * Fragments are created from a list filled by addFragment; a position past its end throws.
 */
public final class TabFragmentAdapter extends FragmentStateAdapter {
    private final ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * This adapter's own page ids: fragments restored after a restart carry an earlier adapter's
     * ids, so the pager drops them and shows the ones added here.
     */
    private final long firstItemId = (long) System.identityHashCode(this) << 32;

    public TabFragmentAdapter(TodoListActivity todoListActivity) {
        super(todoListActivity);
    }

    @Override
    public Fragment createFragment(int position) {
        Object fragment = this.fragments.get(position);
        return (Fragment) fragment;
    }

    @Override
    public int getItemCount() {
        return this.fragments.size();
    }

    @Override
    public long getItemId(int position) {
        return firstItemId + position;
    }

    @Override
    public boolean containsItem(long itemId) {
        return itemId >= firstItemId && itemId < firstItemId + fragments.size();
    }

    /**
     * Tab order is insertion order, so add fragments before the pager asks for them.
     */
    public final void addFragment(Fragment fragment) {
        this.fragments.add(fragment);
    }
}
