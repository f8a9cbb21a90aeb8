/*
 * Supplies repeat-type strings to an AdapterView and highlights the row at selectedPosition with a
 * popup background and text colour. getView reuses recycled rows by storing a view holder in each
 * row's tag. setSelectedPosition moves the highlight and asks the view to redraw every row.
 */
package adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import app.databinding.ItemRepeatTaskTypeListBinding
import com.module.R
import java.util.ArrayList

class RepeatTypeAdapter (private val context : Context, private var repeatTypes : ArrayList<String>,private var selectable : Boolean, private var selectedPosition : Int): BaseAdapter(){


    private class RepeatTypeViewHolder(val binding: ItemRepeatTaskTypeListBinding){
        var rootView : View = binding.root
    }

    /**
     * A value that matches no row, such as -1 or a position past the end, leaves every row
     * unhighlighted.
     */
    fun setSelectedPosition(position: Int) {
        selectedPosition = position
        notifyDataSetChanged()
    }

    override fun getCount(): Int {
        return repeatTypes.size
    }

    override fun getItem(position: Int): Any {
        return repeatTypes[position]
    }

    /**
     * Item ids are simply the positions, so an id refers to a different string whenever the list
     * changes.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val rootView: View

        val holder: RepeatTypeViewHolder
        // A fresh row is inflated with the parent's context, so parent must be non-null here. The
        // holder is stored in the tag so that recycled rows can skip inflation.
        if (convertView == null) {
            val binding =
                ItemRepeatTaskTypeListBinding.inflate(LayoutInflater.from(parent!!.context), parent, false)
            holder = RepeatTypeViewHolder(binding)
            rootView = holder.rootView
            rootView.tag = holder
        } else {
            rootView = convertView
            holder = rootView.tag as RepeatTypeViewHolder
        }

        // Bind data
        holder.binding.tvTaskTypeName.text = repeatTypes[position]


        // Both branches set the background and the text colour because a recycled row keeps
        // whatever styling it had before.
        if(position == selectedPosition){
            holder.binding.tvTaskTypeName.setBackgroundColor(context.getColor(R.color.pop_up_bg))
            holder.binding.tvTaskTypeName.setTextColor(context.getColor(R.color.text_color))
        }else{
            holder.binding.tvTaskTypeName.setBackgroundColor(context.getColor(R.color.white))
            holder.binding.tvTaskTypeName.setTextColor(context.getColor(R.color.day_month_text_gray))
        }

        return rootView
    }

}
