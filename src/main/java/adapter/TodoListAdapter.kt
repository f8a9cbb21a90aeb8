/*
 * Binds each TaskDetailsModel in tasks to a TaskItemBinding row. The row shows the task's name, a
 * pending or completed status icon, a category chip tinted with the task's own colour, the time
 * and date, and the attachment name when there is one. Taps, long presses and share taps go out
 * through AdapterHost and ShareTaskInterface, and the host decides what each one does to the task.
 * The adapter keeps only the selectionMode flag and the backing list. selectionMode is turned on
 * by a long press inside the adapter and turned off only from outside, through setSelectionMode.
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
import app.databinding.TaskItemBinding
import com.b01t.dailytodoplanner.R
import com.b01t.dailytodoplanner.datalayers.database.TaskDetailsModel
import dialogs.DateFormatUtils
import interfaces.AdapterHost
import interfaces.ShareTaskInterface

/**
 * To-do rows. A long press starts selection mode; while it lasts a tap toggles the task through
 * host.onTaskAction and each row shows its selection icon instead of the share icon.
 */
class TodoListAdapter(
    private val context: Context,
    private var tasks: ArrayList<TaskDetailsModel>,
    private val host: AdapterHost,
    private var selectionMode: Boolean,
    private val shareTaskInterface: ShareTaskInterface
) : RecyclerView.Adapter<TodoListAdapter.TodoViewHolder>() {

    inner class TodoViewHolder(val binding: TaskItemBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TodoViewHolder {
        return TodoViewHolder(TaskItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun getItemCount(): Int = tasks.size

    override fun onBindViewHolder(holder: TodoViewHolder, position: Int) {
        val task = tasks[position]
        holder.binding.taskNameText.text = task.name
        // Any status other than 0 counts as completed, so 1 and 2 both show the completed icon.
        holder.binding.taskStatusImage.setImageResource(if (task.statusOfTask == 0) R.drawable.ic_pending_task else R.drawable.ic_completed_task)
        holder.binding.taskCategoryText.text = task.categoryMode
        // mutate() so each row tints its own copy of the shared background
        val drawable = ContextCompat.getDrawable(context, R.drawable.drawable_category_bg)?.mutate() as GradientDrawable
        // Color.parseColor throws IllegalArgumentException unless categoryBackgroundColor is a
        // colour string such as #RRGGBB. The cast above also throws if the drawable is missing or
        // is not a GradientDrawable.
        drawable.setColor(Color.parseColor(task.categoryBackgroundColor))
        holder.binding.taskCategoryText.background = drawable
        holder.binding.taskTimeText.text = "${DateFormatUtils.formatTime(task.time).uppercase()}   ${DateFormatUtils.formatDate(task.date)}"
        // Only a null name hides the icon and the text. Any non-null name shows both.
        val attachmentVisibility = if (task.attachDocName == null) View.GONE else View.VISIBLE
        holder.binding.attachDocImage.visibility = attachmentVisibility
        holder.binding.attachDocText.visibility = attachmentVisibility
        holder.binding.attachDocText.text = task.attachDocName
        // Each bind sets both icons, so a recycled row never keeps the other mode's icon.
        holder.binding.selectionImage.visibility = if (selectionMode) View.VISIBLE else View.GONE
        holder.binding.shareTaskImage.visibility = if (selectionMode) View.GONE else View.VISIBLE
        holder.binding.selectionImage.setImageResource(if (task.isSelected) R.drawable.ic_select_task else R.drawable.ic_deselect_task)

        holder.binding.shareTaskImage.setOnClickListener { shareTaskInterface.shareTask(task) }
        holder.itemView.setOnClickListener {
            if (selectionMode) host.onTaskAction(task) else host.openTaskPreview(task)
        }
        // This sets selectionMode without notifying, so other rows show their selection icon only
        // once they are rebound, for example through setSelectionMode or updateList. Returning
        // true consumes the press, so no tap follows it.
        holder.itemView.setOnLongClickListener {
            selectionMode = true
            host.onTaskAction(task)
            true
        }
    }

    /**
     * Redraws every row, so leaving selection mode hides the selection icons at once.
     */
    fun setSelectionMode(enabled: Boolean) {
        selectionMode = enabled
        notifyDataSetChanged()
    }

    /**
     * Keeps the given list itself as the backing list and redraws every row.
     */
    fun updateList(lstTask: ArrayList<TaskDetailsModel>) {
        tasks = lstTask
        notifyDataSetChanged()
    }
}
