/*
 * Binds a list of CalenderDateModel days to calendar cells and shows the day number only for dates
 * that fall in displayedMonth, so dates from neighbouring months leave blank cells. A task dot
 * marks shown dates whose model reports tasks. When the displayed month is currentMonth, the cell
 * matching selectedDay and selectedYear is painted orange. Clicks move a highlight tracked through
 * selectedView, which all view holders share, and then pass the date to OnDateClickListener.
 */
package adapter

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ItemDateBinding
import com.b01t.dailytodoplanner.R
import com.b01t.dailytodoplanner.datalayers.model.CalenderDateModel
import dialogs.DateFormatUtils
import interfaces.OnDateClickListener
import java.util.ArrayList
import java.util.Calendar

class CalendarDateAdapter(
    private val context: Context,
    private var dates: ArrayList<CalenderDateModel>,
    private val currentMonth : Int,
    private val displayedMonth : Int,
    private val selectedDay : Int,
    private val selectedYear : Int,
    private val dateClickListener : OnDateClickListener
) : RecyclerView.Adapter<CalendarDateAdapter.DateViewHolder>() {

    /**
     * Background view of the most recently clicked cell. Each click resets it to the not-selected
     * drawable before another cell takes the highlight; it stays null until the first click.
     */
    var selectedView: AppCompatImageView? = null
    private var selectedPosition : Int= -1


    inner class DateViewHolder(val binding: ItemDateBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DateViewHolder {
        return DateViewHolder(ItemDateBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun getItemCount(): Int {
        return dates.size
    }


    override fun onBindViewHolder(holder: DateViewHolder, position: Int) {

        val calenderDateModel = dates[position]
        holder.binding.tvCalenderDate.text = DateFormatUtils.formatDayOfMonth(calenderDateModel.date)


        // Calendar.getInstance uses the device's default time zone, so the day, month and year are
        // read in local time.
        val calendar = Calendar.getInstance()
        calendar.time = calenderDateModel.date

        // The bound date's fields. Calendar.MONTH is zero-based (January is
        // 0), so the month values are compared on that scale.
        val dateMonth = calendar.get(Calendar.MONTH)
        val dateDay = calendar.get(Calendar.DAY_OF_MONTH)
        val dateYear = calendar.get(Calendar.YEAR)


        holder.binding.ivTaskDot.visibility = View.GONE

        // For example, if the grid shows April (displayedMonth 3), a padding cell dated March 31
        // has dateMonth 2 and gets no dot, even when isTaskAvailable is true.
        if (calenderDateModel.isTaskAvailable && displayedMonth == dateMonth) {
            holder.binding.ivTaskDot.visibility = View.VISIBLE
        }else{
            holder.binding.ivTaskDot.visibility = View.GONE
        }

        // Only the text view is hidden, so an out-of-month date still takes its slot in the grid
        // as an empty cell.
        if(displayedMonth == dateMonth){
            holder.binding.tvCalenderDate.visibility = View.VISIBLE
        } else{
            holder.binding.tvCalenderDate.visibility = View.GONE
        }

        // Selection styling applies only when the shown month is currentMonth. The day must
        // also match the year and month before the cell is painted orange.
        if(currentMonth == displayedMonth){

            if(selectedDay == dateDay && selectedYear == dateYear && displayedMonth == dateMonth){
                holder.binding.ivCustomCalender.background = ContextCompat.getDrawable(context,R.drawable.drawable_date_rounded_orange_bg)
                holder.binding.tvCalenderDate.setTextColor(Color.WHITE)
                // Each bind in the current month also repaints the last clicked view with this
                // cell's state: orange if this cell is the preselected day, not-selected
                // otherwise.
                selectedView?.background = ContextCompat.getDrawable(context,R.drawable.drawable_date_rounded_orange_bg)
            }else{
                holder.binding.ivCustomCalender.background = ContextCompat.getDrawable(context,R.drawable.drawable_date_not_selected)
                holder.binding.tvCalenderDate.setTextColor(ContextCompat.getColor(context,R.color.text_color))
                selectedView?.background = ContextCompat.getDrawable(context,R.drawable.drawable_date_not_selected)

            }

        }

        holder.itemView.setOnClickListener {

            // Only dates of the displayed month react to clicks
            if(displayedMonth == dateMonth){
                // A click on the preselected date clears the previously clicked view, repaints
                // this cell orange and leaves selectedView unchanged. Any other date becomes
                // selectedView and gets the rounded background instead of orange.
                if(selectedDay == dateDay && selectedYear == dateYear && currentMonth == dateMonth){
                    selectedView?.background = ContextCompat.getDrawable(context,R.drawable.drawable_date_not_selected)
                    holder.binding.ivCustomCalender.background = ContextCompat.getDrawable(context,R.drawable.drawable_date_rounded_orange_bg)
                }else{
                    selectedView?.background = ContextCompat.getDrawable(context,R.drawable.drawable_date_not_selected)
                    selectedView = holder.binding.ivCustomCalender
                    holder.binding.ivCustomCalender.background = ContextCompat.getDrawable(context,R.drawable.drawable_date_rounded_background)

                }

                // The listener is called after the visual update and again on repeated clicks of
                // the same date.
                dateClickListener.onDateClick(calenderDateModel)

            }

        }
    }

}
