/*
 * Shows a list of dates, each with its day number, its short weekday name and a task dot, and
 * tracks which row the user tapped. Two states overlap. The date equal to currentCal always gets
 * the highlighted background and white text. The tapped row, held in selectedPosition, gets a
 * selected background unless it is that same date. A tap stores the row index, redraws every row
 * and then passes the date to the listener.
 */
package adapter;

import android.content.Context;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.b01t.dailytodoplanner.R;
import com.b01t.dailytodoplanner.datalayers.model.CalenderDateModel;

import app.databinding.WeekDateItemBinding;

import dialogs.DateFormatUtils;

import interfaces.WeeklyDateClickListener;

import java.util.ArrayList;
import java.util.Calendar;

public final class WeeklyDateAdapter extends RecyclerView.Adapter<WeeklyDateAdapter.WeeklyDateViewHolder> {

    /**
     * Reference date compared by day, month and year on every bind; it is read here but never
     * changed.
     */
    private Calendar currentCal;
    private final Context context;
    /**
     * Index of the tapped row, or RecyclerView.NO_POSITION when there is none. Because it is an
     * index, it points at whatever date sits at that position after the list is swapped.
     */
    private int selectedPosition;
    private WeeklyDateClickListener dateClickListener;
    private ArrayList<CalenderDateModel> dates;

    public WeeklyDateAdapter(Context context, ArrayList<CalenderDateModel> lstDateData, Calendar currentCal, WeeklyDateClickListener dateClickListener) {
        this.context = context;
        this.dates = lstDateData;
        this.currentCal = currentCal;
        this.dateClickListener = dateClickListener;
        // Nothing is selected: no row has this position.
        this.selectedPosition = RecyclerView.NO_POSITION;
    }

    @Override
    public void onBindViewHolder(@NonNull WeeklyDateViewHolder holder, int i) {
        final CalenderDateModel currentDate = dates.get(i);
        holder.getBinding().dateText.setText(DateFormatUtils.formatDayOfMonth(currentDate.getDate()));
        // DateFormat.format with "EEE" gives the short weekday name in the device locale, for
        // example "Mon".
        holder.getBinding().dayText.setText(DateFormat.format("EEE", currentDate.getDate()));
        holder.getBinding().taskDotImage.setVisibility(View.GONE);
        if (currentDate.isTaskAvailable()) {
            holder.getBinding().taskDotImage.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the space of the dot, so rows with and without
            // tasks lay out the same.
            holder.getBinding().taskDotImage.setVisibility(View.INVISIBLE);
        }
        // Both dates are split in the default time zone, so two Date values on the same calendar
        // day match even when their times of day differ.
        Calendar dateCal = Calendar.getInstance();
        dateCal.setTime(currentDate.getDate());
        int dateCalMonth = dateCal.get(Calendar.MONTH);
        int dateCalDay = dateCal.get(Calendar.DAY_OF_MONTH);
        int dateCalYear = dateCal.get(Calendar.YEAR);
        int currentDay = currentCal.get(Calendar.DAY_OF_MONTH);
        int currentMonth = currentCal.get(Calendar.MONTH);
        int currentYear = currentCal.get(Calendar.YEAR);
        // The date matching currentCal keeps the highlighted style
        if (currentDay == dateCalDay && currentYear == dateCalYear && currentMonth == dateCalMonth) {
            holder.itemView.setBackground(ContextCompat.getDrawable(context, R.drawable.drawable_selected_cat_bg));
            holder.getBinding().dateText.setTextColor(ContextCompat.getColor(context, com.module.R.color.white));
            holder.getBinding().dayText.setTextColor(ContextCompat.getColor(context, com.module.R.color.white));
        } else {
            holder.itemView.setBackground(ContextCompat.getDrawable(context, R.drawable.drawable_date_rounded_transparant_bg));
            holder.getBinding().dateText.setTextColor(ContextCompat.getColor(context, com.module.R.color.text_color));
            holder.getBinding().dayText.setTextColor(ContextCompat.getColor(context, com.module.R.color.text_color));
        }
        // Traced by case: the currentCal date keeps the highlighted background whether it was
        // tapped or not. A tapped other date gets the weekly selected background. Any other date
        // ends with the not-selected background, which replaces the transparent one set just
        // above.
        if (i == selectedPosition) {
            if (currentDay == dateCalDay && currentYear == dateCalYear && currentMonth == dateCalMonth) {
                holder.itemView.setBackground(ContextCompat.getDrawable(context, R.drawable.drawable_selected_cat_bg));
            } else {
                holder.itemView.setBackground(ContextCompat.getDrawable(context, R.drawable.drawable_selected_date_weekly_view_bg));
            }
        } else {
            if (currentDay != dateCalDay || currentYear != dateCalYear || currentMonth != dateCalMonth) {
                holder.itemView.setBackground(ContextCompat.getDrawable(context, R.drawable.drawable_not_selected_date_weekly_view_bg));
            }
        }
        // The lambda captures i, the position at bind time. notifyDataSetChanged rebinds all rows,
        // so the previously tapped row goes back to the not-selected background.
        holder.itemView.setOnClickListener(view -> {
            selectedPosition = i;
            notifyDataSetChanged();
            dateClickListener.onDayViewDateClick(currentDate);
        });
    }

    @NonNull
    @Override
    public WeeklyDateViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        WeekDateItemBinding binding =
                WeekDateItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new WeeklyDateViewHolder(binding);
    }

    /**
     * Only stores the index. Rows change their look on their next bind, such as after
     * updateDateList or a notify call from the caller.
     */
    public void setSelectedPosition(int i) {
        this.selectedPosition = i;
    }

    @Override
    public int getItemCount() {
        return dates.size();
    }

    /**
     * Replaces the list and redraws all rows. selectedPosition is kept, so the same index stays
     * selected in the new list.
     */
    public void updateDateList(ArrayList<CalenderDateModel> lstDates) {
        this.dates = lstDates;
        notifyDataSetChanged();
    }


    public final class WeeklyDateViewHolder extends RecyclerView.ViewHolder {

        private final WeekDateItemBinding binding;

        public WeeklyDateViewHolder(@NonNull WeekDateItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public WeekDateItemBinding getBinding() {
            return binding;
        }

    }
}
