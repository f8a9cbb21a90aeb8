/*
 * Fills the date grid of one month in the yearly calendar. Each cell gets its day number, a task
 * dot, and, when the month shown is the current month, a highlight for the selected day. Months
 * are compared as Calendar.MONTH values, where January is 0. Cells whose date falls outside
 * displayedMonth stay in the grid but hide their number and dot. Every cell tap reports the whole
 * month's pager model rather than the date, so the grid behaves as one target for its month.
 */
package adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.b01t.dailytodoplanner.R;
import com.b01t.dailytodoplanner.datalayers.model.CalendarViewPagerModel;
import com.b01t.dailytodoplanner.datalayers.model.CalenderDateModel;

import app.databinding.ItemDateForYearlyCalendarBinding;

import dialogs.DateFormatUtils;

import interfaces.MonthClickListener;

import java.util.ArrayList;
import java.util.Calendar;

public final class DateGridAdapter extends RecyclerView.Adapter<DateGridAdapter.DateGridViewHolder> {

    private final Context context;
    private ArrayList<CalenderDateModel> dates;
    /**
     * selectedDay is a day of the month and selectedYear a full year; together with displayedMonth
     * they choose which cell is highlighted.
     */
    private int selectedDay;
    private int displayedMonth;
    /**
     * Uses Calendar.MONTH numbering. It only decides whether highlight backgrounds are drawn at
     * all for this grid.
     */
    private int currentMonth;
    private int selectedYear;
    /**
     * Handed unchanged to the listener on every cell tap; the adapter reads nothing from it.
     */
    private CalendarViewPagerModel pagerModel;
    private MonthClickListener monthClickListener;

    public DateGridAdapter(Context context,
                           ArrayList<CalenderDateModel> lstDateData,
                           int currentMonth,
                           int displayedMonth,
                           int selectedDay,
                           int selectedYear,
                           MonthClickListener monthClickListener,
                           CalendarViewPagerModel calendarViewPagerModel) {
        this.context = context;
        this.dates = lstDateData;
        this.currentMonth = currentMonth;
        this.displayedMonth = displayedMonth;
        this.selectedDay = selectedDay;
        this.selectedYear = selectedYear;
        this.monthClickListener = monthClickListener;
        this.pagerModel = calendarViewPagerModel;
    }

    @Override
    public void onBindViewHolder(@NonNull DateGridAdapter.DateGridViewHolder dateGridViewHolder, int i) {
        final CalenderDateModel date = dates.get(i);
        dateGridViewHolder.getBinding().tvCalenderDate.setText(DateFormatUtils.formatDayOfMonth(date.getDate()));
        // A fresh Calendar in the default time zone splits the date into month, day and year, so
        // dates are compared by calendar day and not by exact time.
        Calendar dateCal = Calendar.getInstance();
        dateCal.setTime(date.getDate());
        int dateMonth = dateCal.get(Calendar.MONTH);
        int dateDay = dateCal.get(Calendar.DAY_OF_MONTH);
        int dateYear = dateCal.get(Calendar.YEAR);
        dateGridViewHolder.getBinding().ivTaskDot.setVisibility(View.GONE);
        // The dot appears only for days of displayedMonth, so hidden dates from other months never
        // show one even when they have tasks.
        if (date.isTaskAvailable() && displayedMonth == dateMonth) {
            dateGridViewHolder.getBinding().ivTaskDot.setVisibility(View.VISIBLE);
        } else {
            dateGridViewHolder.getBinding().ivTaskDot.setVisibility(View.GONE);
        }
        // Dates outside the shown month are hidden
        if (displayedMonth == dateMonth) {
            dateGridViewHolder.getBinding().tvCalenderDate.setVisibility(View.VISIBLE);
        } else {
            dateGridViewHolder.getBinding().tvCalenderDate.setVisibility(View.GONE);
        }
        // Backgrounds are set only when currentMonth equals displayedMonth. For example, with both
        // at 2, only the day matching selectedDay and selectedYear gets the orange background and
        // white text, and every other date gets the not-selected background.
        if (currentMonth == displayedMonth) {
            // The displayedMonth check matters here. A date spilling over from the next month can
            // share the selected day number, for example day 5 of month 3 in a grid for month 2
            // with selectedDay 5, and it must not be lit.
            if (selectedDay == dateDay && selectedYear == dateYear && displayedMonth == dateMonth) {
                dateGridViewHolder.getBinding().ivCustomCalender.setBackground(ContextCompat.getDrawable(context, R.drawable.drawable_date_rounded_orange_bg));
                dateGridViewHolder.getBinding().tvCalenderDate.setTextColor(Color.WHITE);
            } else {
                dateGridViewHolder.getBinding().ivCustomCalender.setBackground(ContextCompat.getDrawable(context, R.drawable.drawable_date_not_selected));
                dateGridViewHolder.getBinding().tvCalenderDate.setTextColor(ContextCompat.getColor(context, R.color.text_color));
            }
        }
        // Every cell reports the same month model, so a tap anywhere in the grid opens or selects
        // the month and never a single day.
        dateGridViewHolder.itemView.setOnClickListener(view ->
                monthClickListener.onMonthSelected(pagerModel)
        );
    }

    @NonNull
    @Override
    public DateGridAdapter.DateGridViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        ItemDateForYearlyCalendarBinding binding =
                ItemDateForYearlyCalendarBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup, false);
        return new DateGridAdapter.DateGridViewHolder(binding);
    }

    @Override
    public int getItemCount() {
        // Counts every date in the list, including those from neighbouring months that are shown
        // without text.
        return dates.size();
    }

    public final class DateGridViewHolder extends RecyclerView.ViewHolder {

        private final ItemDateForYearlyCalendarBinding binding;

        public DateGridViewHolder(ItemDateForYearlyCalendarBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public ItemDateForYearlyCalendarBinding getBinding() {
            return binding;
        }

    }

}
