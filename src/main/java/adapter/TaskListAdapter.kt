/*
 * Shows TaskDetailsModel rows with the name, a category chip tinted with the task's colour, the
 * formatted time and date, any attachment name and a pending or completed icon. A tap on the
 * delete button goes to TaskDeleteListener, and a tap on the row goes to
 * AdapterHost.openTaskPreview. showActionButton decides whether the action icon takes layout
 * space. updateTaskList swaps the whole list and rebinds every row.
 */
package adapter

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ItemTaskBinding
import com.b01t.dailytodoplanner.R
import com.b01t.dailytodoplanner.datalayers.database.TaskDetailsModel
import dialogs.DateFormatUtils
import interfaces.AdapterHost
import interfaces.TaskDeleteListener
import java.util.ArrayList

class TaskListAdapter(private val context: Context, private var tasks: ArrayList<TaskDetailsModel>,private val deleteTaskListener : TaskDeleteListener, private var previewTaskListener : AdapterHost, private val showActionButton : Boolean) : RecyclerView.Adapter<TaskListAdapter.TaskViewHolder>() {


    inner class TaskViewHolder(val binding: ItemTaskBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TaskViewHolder {
        return TaskViewHolder(ItemTaskBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun onBindViewHolder(holder: TaskViewHolder, position: Int) {
        val task = tasks[position]
        holder.binding.taskName.text = task.name
        holder.binding.categoryText.text = task.categoryMode

        // mutate gives this row its own drawable state, so setColor does not tint other chips
        // built from the same resource. The resource must inflate to a GradientDrawable, or the
        // cast throws.
        val drawable = ContextCompat.getDrawable(context, R.drawable.drawable_category_bg)?.mutate() as GradientDrawable
        // categoryBackgroundColor must be a string that Color.parseColor accepts, such as
        // "#RRGGBB"; any other value throws IllegalArgumentException.
        drawable.setColor(Color.parseColor(task.categoryBackgroundColor))
        holder.binding.categoryText.background = drawable
        // The formatted time is upper-cased and separated from the date by three spaces.
        holder.binding.timeDateText.text = "${DateFormatUtils.formatTime(task.time).uppercase()}   ${DateFormatUtils.formatDate(task.date)}"
        // INVISIBLE keeps the icon's space, so rows with and without an attachment line up the
        // same way.
        if(task.attachDocName == null){
            holder.binding.attachmentIcon.visibility = View.INVISIBLE
        }else{
            holder.binding.attachmentIcon.visibility = View.VISIBLE
        }
        holder.binding.attachmentName.text = task.attachDocName

        // Status 0 counts as pending and any other value as completed. The action icon ends up
        // VISIBLE when a task is pending and showActionButton is set, INVISIBLE when it is
        // completed and showActionButton is set, and GONE whenever showActionButton is false.
        if(task.statusOfTask == 0){
            holder.binding.statusIcon.setImageResource(R.drawable.ic_pending_task)
            holder.binding.actionIcon.visibility = View.VISIBLE

            if(showActionButton){
                holder.binding.actionIcon.visibility = View.VISIBLE
            } else{
                holder.binding.actionIcon.visibility = View.GONE
            }

        }else{
            holder.binding.statusIcon.setImageResource(R.drawable.ic_completed_task)
            holder.binding.actionIcon.visibility = View.INVISIBLE
            if(!showActionButton){
               holder.binding.actionIcon.visibility = View.GONE
            }
        }

        // The listeners capture the task bound here and are set again on every bind, so a recycled
        // holder reports its current task.
        holder.binding.deleteButton.setOnClickListener {
            deleteTaskListener.deleteTask(task)
        }

        holder.itemView.setOnClickListener{
            previewTaskListener.openTaskPreview(task)
        }
    }

    override fun getItemCount(): Int {
       return tasks.size
    }


    /**
     * The list is stored by reference rather than copied, and notifyDataSetChanged rebinds every
     * visible row.
     */
    fun updateTaskList(lstTask: ArrayList<TaskDetailsModel>){
        tasks = lstTask
        notifyDataSetChanged()
    }
}
