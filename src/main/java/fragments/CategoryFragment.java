/*
 * Lists tasks grouped by category in a recycler view and lets the user delete one after confirming
 * in a dialog. Factory.newInstance stores the activity, the list and a click listener on a new
 * instance. onCreate inflates the binding and, through setupView, builds the adapter over that
 * same list, passing this fragment as both click and delete listener. A confirmed delete removes
 * the row through the task DAO, drops the item from the shared list and hands the list back to the
 * adapter.
 */
package fragments;

import android.content.Context;
import android.widget.RelativeLayout;

import adapter.TasksAdapter;

import androidx.fragment.app.Fragment;

import app.databinding.FragmentCategoryBinding;

import com.b01t.dailytodoplanner.activities.CategoryActivity;
import com.b01t.dailytodoplanner.datalayers.database.TaskDatabase;
import com.b01t.dailytodoplanner.datalayers.database.TasksOfDifferentCategoryModel;
import com.module.R;

import dialogs.DialogsKt;

import interfaces.DeleteTaskListener;
import interfaces.TaskClickListener;

public final class CategoryFragment extends Fragment implements TaskClickListener, DeleteTaskListener {
    public FragmentCategoryBinding binding;
    private TasksAdapter adapter;
    private CategoryActivity activity;
    @org.jetbrains.annotations.NotNull()
    private java.util.ArrayList<TasksOfDifferentCategoryModel> tasks = new java.util.ArrayList<>();
    private TaskClickListener taskClickListener;
    @org.jetbrains.annotations.NotNull()
    public static final fragments.CategoryFragment.Factory factoryCategory = new fragments.CategoryFragment.Factory();
    
    public CategoryFragment() {
        super();
    }
    
    private final void setupView() {
        setupRecyclerView();
    }
    
    private final void setupRecyclerView() {
        getBinding().rvTasksOfCategory.setEmptyView(getBinding().emptyView.llEmptyViewMain);
        getBinding().rvTasksOfCategory.setEmptyData(getString(R.string.no_task_found), true, false);
        Context context = activity;
        Context applicationContext = context != null ? context.getApplicationContext() : null;
        // Built only when the factory supplied an activity; with none, the recycler gets a null
        // adapter and updateTasks does nothing.
        adapter = applicationContext != null ? new TasksAdapter(applicationContext, tasks, this, true, this) : null;
        getBinding().rvTasksOfCategory.setAdapter(adapter);
    }
    
    @java.lang.Override()
    public void onTaskClicked(@org.jetbrains.annotations.NotNull()
    TasksOfDifferentCategoryModel tasksOfDifferentCategoryModel) {
    }
    
    @java.lang.Override()
    public void onDeleteTaskClicked(@org.jetbrains.annotations.NotNull()
    TasksOfDifferentCategoryModel tasksOfDifferentCategoryModel) {
        // getContext returns null once the fragment is detached, and then no dialog is shown.
        Context context = getContext();
        if (context != null) {
            // The same delete string serves as both the dialog title and the positive button text.
            String title = getString(R.string.delete);
            String message = getString(R.string.delete_task_of_category);
            String negativeText = getString(R.string.cancel);
            String positiveText = getString(R.string.delete);
            // The callback keeps the context, the tapped model and this fragment, so
            // deleteCategoryTask can act on them whenever the dialog invokes it.
            DialogsKt.showDeleteDialog(context, title, message, negativeText, positiveText,
                    view -> deleteCategoryTask(context, tasksOfDifferentCategoryModel, this, view));
        }
    }
    
    /**
     * Deletes the category's task row, then removes the item from the list and refreshes the
     * adapter.
     */
    private static final void deleteCategoryTask(android.content.Context context, TasksOfDifferentCategoryModel task, fragments.CategoryFragment fragment, android.view.View view) {
        // The database row goes first, and the in-memory list and the adapter follow.
        TaskDatabase.Companion.getInstance(context).taskDetailDao().deleteTaskOfCategory(task);
        // Removes the first entry equal to the task; if it is already gone, the list stays
        // unchanged.
        fragment.tasks.remove(task);
        // Passes the fragment's own list back, so the adapter receives the list with the item
        // already removed.
        fragment.updateTasks(fragment.tasks);
    }
    
    @org.jetbrains.annotations.NotNull()
    public final FragmentCategoryBinding getBinding() {
        return binding;
    }
    
    public final void setBinding(@org.jetbrains.annotations.NotNull()
    FragmentCategoryBinding binding) {
        this.binding = binding;
    }
    
    public final void updateTasks(@org.jetbrains.annotations.NotNull()
    java.util.ArrayList<TasksOfDifferentCategoryModel> lstTask) {
        if (adapter != null) {
            // Forwards to the adapter, and nothing happens when no adapter was built.
            adapter.updateTasks(lstTask);
        }
    }
    
    @java.lang.Override()
    public void onCreate(@org.jetbrains.annotations.Nullable()
    android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding is set before setupView, so setupRecyclerView can read it.
        setBinding(FragmentCategoryBinding.inflate(getLayoutInflater()));
        setupView();
    }
    
    @java.lang.Override()
    @org.jetbrains.annotations.Nullable()
    public android.view.View onCreateView(@org.jetbrains.annotations.NotNull()
    android.view.LayoutInflater inflater, @org.jetbrains.annotations.Nullable()
    android.view.ViewGroup container, @org.jetbrains.annotations.Nullable()
    android.os.Bundle savedInstanceState) {
        // Returns the root inflated in onCreate rather than inflating here.
        RelativeLayout root = getBinding().getRoot();
        return root;
    }
    
    public static final class Factory {
        
        private Factory() {
            super();
        }
        
        @org.jetbrains.annotations.NotNull()
        public final fragments.CategoryFragment newInstance(@org.jetbrains.annotations.NotNull()
        com.b01t.dailytodoplanner.activities.CategoryActivity activity, @org.jetbrains.annotations.NotNull()
        java.util.ArrayList<TasksOfDifferentCategoryModel> lstTask, @org.jetbrains.annotations.NotNull()
        TaskClickListener taskClickListener) {
            // Fields are assigned directly, before onCreate, which builds the adapter from them.
            CategoryFragment fragment = new CategoryFragment();
            fragment.activity = activity;
            fragment.tasks = lstTask;
            fragment.taskClickListener = taskClickListener;
            return fragment;
        }
    }
}
