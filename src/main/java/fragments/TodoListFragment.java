/*
 * Lists to-do tasks with multi-selection and bulk delete, keeping the owning activity's selection
 * bar in step. The selection state lives in selectedCount and in each task's own selected flag.
 * onTaskAction, selectAll and clearSelection change both, and updateSelectionUi turns the count
 * into show, hide and all-selected calls on the activity. deleteSelectedTasks removes each
 * selected task's attachment files, attachment rows, scheduled work and task row, then resets the
 * selection. onCreate inflates the binding first, then initDatabase opens the database and builds
 * the adapter over the list passed to the constructor.
 */
package fragments;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.widget.RelativeLayout;

import adapter.TodoListAdapter;

import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.work.WorkManager;

import app.databinding.FragmentTodoListBinding;

import com.b01t.dailytodoplanner.activities.TodoListActivity;
import com.b01t.dailytodoplanner.datalayers.database.AttachmentDocumentModel;
import com.b01t.dailytodoplanner.datalayers.database.TaskDatabase;
import com.b01t.dailytodoplanner.datalayers.database.TaskDetailsDao;
import com.b01t.dailytodoplanner.datalayers.database.TaskDetailsModel;
import com.module.R;

import interfaces.AdapterHost;
import interfaces.ShareTaskInterface;

import java.io.File;

public final class TodoListFragment extends Fragment implements AdapterHost, ShareTaskInterface {
    private final com.b01t.dailytodoplanner.activities.TodoListActivity activity;
    /**
     * The list given to the constructor; the adapter is built over it, and deleteSelectedTasks
     * removes from it in place.
     */
    private final java.util.ArrayList<TaskDetailsModel> tasks;
    private final AdapterHost previewInterface;
    @org.jetbrains.annotations.NotNull()
    private ShareTaskInterface shareInterface;
    public FragmentTodoListBinding binding;
    private TodoListAdapter adapter;
    private TaskDatabase database;
    /**
     * Read only when setupRecyclerView creates the adapter; deleteSelectedTasks and clearSelection
     * set it back to false.
     */
    private boolean isAllSelected;
    /**
     * Number of tasks whose selected flag is set; updateSelectionUi compares it with tasks.size()
     * to tell whether all tasks are selected.
     */
    private int selectedCount;
    
    public TodoListFragment(@org.jetbrains.annotations.NotNull()
    TodoListActivity toDoListActivity, @org.jetbrains.annotations.NotNull()
    java.util.ArrayList<TaskDetailsModel> lstTask, @org.jetbrains.annotations.NotNull()
    AdapterHost previewTaskInterface, @org.jetbrains.annotations.NotNull()
    ShareTaskInterface shareTaskInterface) {
        super();
        this.activity = toDoListActivity;
        this.tasks = lstTask;
        this.previewInterface = previewTaskInterface;
        this.shareInterface = shareTaskInterface;
    }

    /**
     * The fragment manager rebuilds fragments through this constructor after a restart; the pager
     * drops such a fragment and shows the one its activity built.
     */
    public TodoListFragment() {
        this(null, new java.util.ArrayList<>(), null, null);
    }
    
    private final void initDatabase() {
        // requireContext throws when the fragment has no context, but it is reached from onCreate,
        // when the fragment is already attached.
        Context applicationContext = requireContext().getApplicationContext();
        database = applicationContext != null ? TaskDatabase.Companion.getInstance(applicationContext) : null;
        setupRecyclerView();
    }
    
    private final void updateSelectionUi() {
        if (selectedCount > 0) {
            activity.showSelectionMode();
            // For example, 3 of 3 tasks selected reports all selected, while 2 of 3 does not.
            activity.setAllSelected(selectedCount == tasks.size());
        } else {
            activity.setAllSelected(false);
            activity.hideSelectionMode();
            if (adapter != null) {
                adapter.setSelectionMode(false);
            }
        }
    }
    
    private final void setupRecyclerView() {
        getBinding().todoListTasks.setEmptyView(getBinding().emptyView.llEmptyViewMain);
        getBinding().todoListTasks.setEmptyData(getString(R.string.no_task_found), true, false);
        Context applicationContext = requireContext().getApplicationContext();
        adapter = applicationContext != null ? new TodoListAdapter(applicationContext, tasks, this, isAllSelected, this) : null;
        getBinding().todoListTasks.setAdapter(adapter);
        // The list stops taking part in nested scrolling with an enclosing scrolling parent.
        ViewCompat.setNestedScrollingEnabled(getBinding().todoListTasks, false);
    }
    
    @java.lang.Override()
    public void openTaskPreview(@org.jetbrains.annotations.NotNull()
    TaskDetailsModel taskDetailsModel) {
        previewInterface.openTaskPreview(taskDetailsModel);
    }
    
    @java.lang.Override()
    public void shareTask(@org.jetbrains.annotations.NotNull()
    TaskDetailsModel taskDetailsModel) {
        // Forwards to the share host that was given to the constructor.
        shareInterface.shareTask(taskDetailsModel);
    }
    
    public final void deleteSelectedTasks() {
        // Example: with [A selected, B selected, C], A is removed at 0 and i returns to 0, so B is
        // removed there too. C at index 0 is then kept, and the loop ends at size 1.
        for (int i = 0; tasks.size() > i; i++) {
            if (tasks.get(i).isSelected()) {
                TaskDetailsDao dao = database != null ? database.taskDetailDao() : null;
                // The attachment rows are read before they are deleted below, because their paths
                // locate the files on disk.
                Iterable attachDocOfTask = dao != null ? dao.getAttachDocOfTask(tasks.get(i).getTaskId()) : null;
                if (attachDocOfTask != null) {
                    for (AttachmentDocumentModel model : (Iterable<AttachmentDocumentModel>) attachDocOfTask) {
                        File file = new File(model.getPath());
                        if (file.exists()) {
                            file.delete();
                            // Tells the media scanner about the deleted path so it can drop the
                            // file from the media index.
                            MediaScannerConnection.scanFile(getContext(), new String[]{file.toString()}, null, null);
                        }
                    }
                }
                if (dao != null) {
                    dao.deleteAttachmentFromDatabase(tasks.get(i).getTaskId());
                }
                Context context = getContext();
                if (context != null) {
                    // Cancels only work tagged with exactly "tag" followed by this task id.
                    WorkManager.getInstance(context).cancelAllWorkByTag("tag" + tasks.get(i).getTaskId());
                }
                if (dao != null) {
                    // The task row goes last, after its attachments and pending work are cleared.
                    dao.deleteTaskFromId(tasks.get(i).getTaskId());
                }
                tasks.remove(i);
                if (adapter != null) {
                    // Notified once per removal, so the adapter's positions shift in step with the
                    // list.
                    adapter.notifyItemRemoved(i);
                }
                // step back so the item shifted into this index is checked too
                i--;
            }
        }
        // The count is zeroed first, so updateSelectionUi takes its reset branch and hides the
        // activity's selection bar.
        selectedCount = 0;
        updateSelectionUi();
        isAllSelected = false;
        if (adapter != null) {
            // A full refresh follows the per-item removals to redraw every remaining row after the
            // selection reset.
            adapter.notifyDataSetChanged();
        }
    }
    
    @java.lang.Override()
    public void onTaskAction(@org.jetbrains.annotations.NotNull()
    TaskDetailsModel detailsModel) {
        // Toggles the tapped task: a selected one is deselected and the count drops, otherwise it
        // is selected and the count rises.
        if (detailsModel.isSelected()) {
            selectedCount--;
            detailsModel.setSelected(false);
            // Example: when one task is selected and tapped again, the count goes from 1 to 0,
            // which ends selection on both the activity and the adapter.
            if (selectedCount <= 0) {
                isAllSelected = false;
                activity.setSelectionActive(false);
                if (adapter != null) {
                    adapter.setSelectionMode(false);
                }
            }
        } else {
            selectedCount++;
            detailsModel.setSelected(true);
            activity.setSelectionActive(true);
        }
        // Runs after the count changes, so the activity's bar reflects the new total.
        updateSelectionUi();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        // The interface's default handling runs only after the fragment's own bookkeeping is done.
        AdapterHost.DefaultImpls.onTaskAction(this, detailsModel);
    }
    
    public final void clearSelection() {
        // Every task's flag is cleared, so the zero count set below matches the models.
        for (TaskDetailsModel model : tasks) {
            model.setSelected(false);
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        if (adapter != null) {
            adapter.setSelectionMode(false);
        }
        // With the count at zero, updateSelectionUi resets and hides the activity's selection bar.
        selectedCount = 0;
        isAllSelected = false;
        updateSelectionUi();
    }
    
    @org.jetbrains.annotations.NotNull()
    public final FragmentTodoListBinding getBinding() {
        return binding;
    }
    
    public final void selectAll() {
        for (TaskDetailsModel model : tasks) {
            model.setSelected(true);
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        // The count now equals the list size, so the next updateSelectionUi reports all selected;
        // the activity is not updated here.
        selectedCount = tasks.size();
    }
    
    public final void setBinding(@org.jetbrains.annotations.NotNull()
    FragmentTodoListBinding binding) {
        this.binding = binding;
    }
    
    public final void updateTasks(@org.jetbrains.annotations.NotNull()
    java.util.ArrayList<TaskDetailsModel> lstTask) {
        if (adapter != null) {
            // Replaces the adapter's list, and the call is skipped when no adapter was built.
            adapter.updateList(lstTask);
        }
    }
    
    @java.lang.Override()
    public void onCreate(@org.jetbrains.annotations.Nullable()
    android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must exist before initDatabase, which reads it in setupRecyclerView.
        setBinding(FragmentTodoListBinding.inflate(getLayoutInflater()));
        initDatabase();
    }
    
    @java.lang.Override()
    @org.jetbrains.annotations.Nullable()
    public android.view.View onCreateView(@org.jetbrains.annotations.NotNull()
    android.view.LayoutInflater inflater, @org.jetbrains.annotations.Nullable()
    android.view.ViewGroup container, @org.jetbrains.annotations.Nullable()
    android.os.Bundle savedInstanceState) {
        // Returns the root inflated in onCreate.
        RelativeLayout root = getBinding().getRoot();
        return root;
    }
    
    @java.lang.Override()
    public void onResume() {
        super.onResume();
    }
}
