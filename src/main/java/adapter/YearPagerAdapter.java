/*
 * Supplies one ViewPager page per yearly model, each page holding a list of that year's months
 * driven by a YearlyMonthAdapter. instantiateItem inflates the page, adds its root view to the
 * container and returns that same view as the page key. isViewFromObject matches the key by
 * equality, and destroyItem removes it by casting back to View.
 */
package adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.b01t.dailytodoplanner.activities.YearlyCalendarActivity;
import com.b01t.dailytodoplanner.datalayers.model.YearlyCalendarViewPagerModel;

import app.databinding.ItemYearlyCalendarViewPagerBinding;

import java.util.ArrayList;
import java.util.HashMap;

public final class YearPagerAdapter extends PagerAdapter {
    private ArrayList<YearlyCalendarViewPagerModel> pagerItems;
    private HashMap<Integer, CalendarDateAdapter> viewCache;
    private YearlyCalendarActivity activity;
    /**
     * Points at the page inflated most recently. The pager may create neighbouring pages ahead of
     * time, so this is not necessarily the page on screen.
     */
    public ItemYearlyCalendarViewPagerBinding binding;

    public YearPagerAdapter(YearlyCalendarActivity activity,
                            ArrayList<YearlyCalendarViewPagerModel> lstData) {
        this.activity = activity;
        this.pagerItems = lstData;
        viewCache = new HashMap<>();
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return pagerItems.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int i) {
        YearlyCalendarViewPagerModel yearPage = pagerItems.get(i);
        YearlyMonthAdapter yearlyCalAdapter =
                new YearlyMonthAdapter(activity, yearPage.getLstMonthlyData(), activity);
        binding = ItemYearlyCalendarViewPagerBinding.inflate(LayoutInflater.from(activity), container, false);
        getBinding().yearlyCalendarList.setAdapter(yearlyCalAdapter);
        // The page must be attached to the container here, because the pager does not add the
        // returned object itself.
        container.addView(getBinding().getRoot());
        return getBinding().getRoot();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        return view.equals(o);
    }


    public ItemYearlyCalendarViewPagerBinding getBinding() {
        return binding;
    }

    public void setBinding(ItemYearlyCalendarViewPagerBinding binding) {
        this.binding = binding;
    }
}
