/*
 * Lists tasks by name in a RecyclerView. Row taps go to a TaskClickListener, and taps on the
 * delete icon go to a DeleteTaskListener. The icon is shown only when the adapter was built with
 * showActions. updateTasks swaps in a new list and redraws every row.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.b01t.dailytodoplanner.datalayers.database.TasksOfDifferentCategoryModel;

import app.databinding.TaskOfCategoryItemBinding;

import interfaces.DeleteTaskListener;
import interfaces.TaskClickListener;

import java.util.ArrayList;

import utils.LogHelper;

public final class TasksAdapter extends RecyclerView.Adapter<TasksAdapter.TasksViewHolder> {
    private final Context context;
    private ArrayList<TasksOfDifferentCategoryModel> tasks;
    private TaskClickListener taskClickListener;
    private boolean showActions;

    private DeleteTaskListener deleteTaskListener;

    /**
     * The list is held as given, so changes made to it elsewhere reach the screen only after a
     * notify call such as updateTasks.
     */
    public TasksAdapter(Context context, ArrayList<TasksOfDifferentCategoryModel> taskList, TaskClickListener taskClickListener, boolean showActions, DeleteTaskListener deleteTaskListener) {
        this.context = context;
        this.tasks = taskList;
        this.taskClickListener = taskClickListener;
        this.showActions = showActions;
        this.deleteTaskListener = deleteTaskListener;
    }

    /**
     * Both static helpers look up the listener through the adapter at click time rather than when
     * the row was bound.
     */
    private static final void onTaskClick(TasksAdapter tasksAdapter, TasksOfDifferentCategoryModel tasksOfDifferentCategoryModel, View view) {
        tasksAdapter.taskClickListener.onTaskClicked(tasksOfDifferentCategoryModel);
    }

    private static final void onDeleteClick(TasksAdapter tasksAdapter, TasksOfDifferentCategoryModel tasksOfDifferentCategoryModel, View view) {
        tasksAdapter.deleteTaskListener.onDeleteTaskClicked(tasksOfDifferentCategoryModel);
    }

    @Override
    public void onBindViewHolder(TasksViewHolder tasksViewHolder, int position) {
        TasksOfDifferentCategoryModel tasksOfDifferentCategoryModel = tasks.get(position);
        tasksViewHolder.getBinding().taskNameText.setText(tasksOfDifferentCategoryModel.getTaskNameOfCat());
        // GONE, so a hidden icon also gives up its space in the row.
        tasksViewHolder.getBinding().deleteImage.setVisibility(showActions ? View.VISIBLE : View.GONE);
        // Listeners are set again on every bind because holders are recycled; each lambda captures
        // the model for this position, so a tap reports the task currently shown.
        tasksViewHolder.itemView.setOnClickListener(v -> onTaskClick(this, tasksOfDifferentCategoryModel, v));
        tasksViewHolder.getBinding().deleteImage.setOnClickListener(v -> onDeleteClick(this, tasksOfDifferentCategoryModel, v));
    }

    @Override
    public int getItemCount() {
        return tasks.size();
    }

    @Override
    public TasksViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        TaskOfCategoryItemBinding binding = TaskOfCategoryItemBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup, false);
        return new TasksViewHolder(binding);
    }

    /**
     * Replacing the reference and calling notifyDataSetChanged rebinds all rows; the list's
     * toString is written to the log under "TAG" first.
     */
    public final void updateTasks(ArrayList<TasksOfDifferentCategoryModel> taskList) {
        tasks = taskList;
        String tasksText = this.tasks.toString();
        LogHelper.log("TAG", tasksText);
        notifyDataSetChanged();
    }

    /**
     * Inner class, so each holder keeps a reference to its adapter; it only stores the row binding
     * for onBindViewHolder.
     */
    public final class TasksViewHolder extends RecyclerView.ViewHolder {
        private final TaskOfCategoryItemBinding binding;

        public TasksViewHolder(TaskOfCategoryItemBinding taskOfCategoryItemBinding) {
            super(taskOfCategoryItemBinding.getRoot());
            this.binding = taskOfCategoryItemBinding;
        }

        public final TaskOfCategoryItemBinding getBinding() {
            return this.binding;
        }
    }
}
