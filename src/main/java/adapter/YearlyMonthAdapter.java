/*
 * Lists the months of one year, each row showing the month name above its own date grid. Every
 * bind builds a new DateGridAdapter from the row's CalendarViewPagerModel and passes the activity
 * as both context and grid listener. A tap on a date reports the model to the activity, and a tap
 * elsewhere on the row reports the same model to monthClickListener.
 */
package adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.b01t.dailytodoplanner.activities.YearlyCalendarActivity;
import com.b01t.dailytodoplanner.datalayers.model.CalendarViewPagerModel;

import app.databinding.YearlyCalendarItemBinding;

import interfaces.MonthClickListener;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public final class YearlyMonthAdapter extends RecyclerView.Adapter<YearlyMonthAdapter.MonthViewHolder> {

    private final YearlyCalendarActivity activity;
    private MonthClickListener monthClickListener;
    /**
     * Held by reference; each element supplies the date list, the month values and the selection
     * used to build that row's grid.
     */
    private List<CalendarViewPagerModel> monthItems;

    public YearlyMonthAdapter(YearlyCalendarActivity activity,
                              List<CalendarViewPagerModel> lstData,
                              MonthClickListener monthClickListener) {
        this.activity = activity;
        this.monthItems = lstData;
        this.monthClickListener = monthClickListener;
    }

    @Override
    public void onBindViewHolder(@NonNull YearlyMonthAdapter.MonthViewHolder monthViewHolder, int i) {
        final CalendarViewPagerModel calendarViewPagerModel = monthItems.get(i);
        // A fresh grid adapter on every bind keeps a recycled row from showing the dates of the
        // month it held before, at the cost of rebuilding the grid each time.
        DateGridAdapter yearlyDateAdapter =
                new DateGridAdapter(activity,
                        calendarViewPagerModel.getLstDate(),
                        calendarViewPagerModel.getCurrentMonth(),
                        calendarViewPagerModel.getDisplayedMonth(),
                        calendarViewPagerModel.getSelectedDay(),
                        calendarViewPagerModel.getSelectedYear(),
                        activity,
                        calendarViewPagerModel);
        monthViewHolder.getBinding().gridRecyclerView.setAdapter(yearlyDateAdapter);
        // The pattern "MMMM" in the default locale gives the full month name, for example "March"
        // for a calendar set to month 2.
        monthViewHolder.getBinding().monthHeadingText
                .setText(new SimpleDateFormat("MMMM", Locale.getDefault())
                        .format(monthItems.get(i).getMonthCalendar().getTime()));
        // Row taps and date taps both end in onMonthSelected with this same model, so the whole
        // month card acts as one target.
        monthViewHolder.itemView.setOnClickListener(view ->
                monthClickListener.onMonthSelected(calendarViewPagerModel)
        );
    }

    @NonNull
    @Override
    public YearlyMonthAdapter.MonthViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int i) {
        YearlyCalendarItemBinding binding =
                YearlyCalendarItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new MonthViewHolder(binding);
    }

    @Override
    public int getItemCount() {
        return monthItems.size();
    }

    public final class MonthViewHolder extends RecyclerView.ViewHolder {
        private final YearlyCalendarItemBinding binding;

        public MonthViewHolder(YearlyCalendarItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public YearlyCalendarItemBinding getBinding() {
            return binding;
        }

    }
}
