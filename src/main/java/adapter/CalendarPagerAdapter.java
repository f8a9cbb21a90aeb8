/*
 * Pages a custom calendar, one page per CalendarViewPagerModel. Each page inflates a layout whose
 * grid RecyclerView gets a new CalendarDateAdapter built from that model's dates, months, selected
 * day and year. Live date adapters are tracked by page position and dropped when the pager
 * destroys the page. The public binding field holds only the most recently inflated page.
 */
package adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;

import com.b01t.dailytodoplanner.activities.CustomCalendarActivity;
import com.b01t.dailytodoplanner.datalayers.model.CalendarViewPagerModel;

import app.databinding.ItemCustomCalendarViewPagerBinding;

import java.util.ArrayList;
import java.util.HashMap;

public final class CalendarPagerAdapter extends PagerAdapter {
    private CustomCalendarActivity activity;
    private ArrayList<CalendarViewPagerModel> items;

    // Date adapters of the pages currently instantiated, keyed by page position
    private HashMap<Integer, CalendarDateAdapter> dateAdapters;

    /**
     * The list is kept as given, so getCount follows any later changes made to it.
     */
    public CalendarPagerAdapter(CustomCalendarActivity activity, ArrayList<CalendarViewPagerModel> pages) {
        this.activity = activity;
        this.items = pages;
        dateAdapters = new HashMap<>();
    }

    @Override
    public void destroyItem(ViewGroup viewGroup, int position, Object object) {
        viewGroup.removeView((View) object);
        // Dropping the entry limits dateAdapters to pages that are currently instantiated, so
        // lookups by position miss for pages that were scrolled away.
        getDateAdapters().remove(position);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object instantiateItem(ViewGroup viewGroup, int position) {
        Object item = items.get(position);
        CalendarViewPagerModel calendarViewPagerModel = (CalendarViewPagerModel) item;

        // The activity is passed twice, once as context and once in a second role that
        // CalendarDateAdapter's signature asks for.
        CalendarDateAdapter adapter = new CalendarDateAdapter(activity, calendarViewPagerModel.getLstDate(), calendarViewPagerModel.getCurrentMonth(),
                calendarViewPagerModel.getDisplayedMonth(), calendarViewPagerModel.getSelectedDay(), calendarViewPagerModel.getSelectedYear(), activity);


        ItemCustomCalendarViewPagerBinding binding = ItemCustomCalendarViewPagerBinding.inflate(LayoutInflater.from(activity), viewGroup, false);
        // Each new page overwrites binding, so getBinding afterwards returns the newest page, not
        // the one at a given position.
        setBinding(binding);
        getBinding().rvGridCustomCalender.setAdapter(adapter);
        viewGroup.addView(getBinding().getRoot());
        getDateAdapters().put(position, adapter);
        RelativeLayout root = getBinding().getRoot();
        // The root view is the page's key object: isViewFromObject matches it by identity and
        // destroyItem removes it from the pager.
        return root;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    public final HashMap<Integer, CalendarDateAdapter> getDateAdapters() {
        return dateAdapters;
    }

    public final ItemCustomCalendarViewPagerBinding getBinding() {
        ItemCustomCalendarViewPagerBinding current = binding;
        if (current != null) {
            return current;
        }
        // Thrown when getBinding is called before any page has been instantiated.
        throw new IllegalStateException("binding has not been initialized");
    }

    public final void setBinding(ItemCustomCalendarViewPagerBinding newBinding) {
        binding = newBinding;
    }

    public ItemCustomCalendarViewPagerBinding binding;
}
