/*
 * Shows a list of tasks in a recycler view with an empty-state view and routes item events to a
 * host. Factory.newInstance stores the activity, the task list and the preview host on a new
 * instance. onCreate then inflates the binding and calls initDatabase, which calls
 * setupRecyclerView to build the adapter over that same list. Later lists reach the adapter
 * through updateTasks, and preview requests go to the stored host.
 */
package fragments;

import android.content.Context;
import android.widget.RelativeLayout;

import adapter.TaskListAdapter;

import androidx.fragment.app.Fragment;

import app.databinding.FragmentAnalyticsBinding;

import com.b01t.dailytodoplanner.activities.AnalyticsActivity;
import com.b01t.dailytodoplanner.datalayers.database.TaskDatabase;
import com.b01t.dailytodoplanner.datalayers.database.TaskDetailsModel;
import com.module.R;

import interfaces.AdapterHost;
import interfaces.TaskDeleteListener;

public final class AnalyticsFragment extends Fragment implements TaskDeleteListener, AdapterHost {
    /**
     * Inflated in onCreate rather than in onCreateView, so it exists before setupRecyclerView
     * reads it and onCreateView only returns its root.
     */
    public FragmentAnalyticsBinding binding;
    private TaskListAdapter adapter;
    private AnalyticsActivity activity;
    private TaskDatabase database;
    private AdapterHost previewTaskInterface;
    @org.jetbrains.annotations.NotNull()
    private java.util.ArrayList<TaskDetailsModel> tasks = new java.util.ArrayList<>();
    @org.jetbrains.annotations.NotNull()
    public static final fragments.AnalyticsFragment.Factory factory = new fragments.AnalyticsFragment.Factory();
    
    public AnalyticsFragment() {
        super();
    }
    
    private final void initDatabase() {
        // Without an activity from the factory, both the context and the database stay null, and
        // setupRecyclerView runs either way.
        Context context = activity;
        Context applicationContext = context != null ? context.getApplicationContext() : null;
        database = applicationContext != null ? TaskDatabase.Companion.getInstance(applicationContext) : null;
        setupRecyclerView();
    }
    
    private final void setupRecyclerView() {
        getBinding().rvTasks.setEmptyView(getBinding().emptyView.llEmptyViewMain);
        getBinding().rvTasks.setEmptyData(getString(R.string.no_task_found), true, false);
        Context context = activity;
        Context applicationContext = context != null ? context.getApplicationContext() : null;
        // The adapter is built only when the factory supplied an activity; otherwise the recycler
        // gets null and updateTasks has nothing to forward to.
        adapter = applicationContext != null ? new TaskListAdapter(applicationContext, tasks, this, this, false) : null;
        getBinding().rvTasks.setAdapter(adapter);
    }
    
    @java.lang.Override()
    public void openTaskPreview(@org.jetbrains.annotations.NotNull()
    TaskDetailsModel taskDetailsModel) {
        // Relies on the host stored by Factory.newInstance, because a fragment created any other
        // way has none set.
        previewTaskInterface.openTaskPreview(taskDetailsModel);
    }
    
    @java.lang.Override()
    public void onTaskAction(@org.jetbrains.annotations.NotNull()
    TaskDetailsModel task) {
        // Passes the task to the interface's default handling without changing any fragment state.
        AdapterHost.DefaultImpls.onTaskAction(this, task);
    }
    
    @java.lang.Override()
    public void deleteTask(@org.jetbrains.annotations.NotNull()
    TaskDetailsModel taskDetailsModel) {
    }
    
    @org.jetbrains.annotations.NotNull()
    public final FragmentAnalyticsBinding getBinding() {
        return binding;
    }
    
    public final void setBinding(@org.jetbrains.annotations.NotNull()
    FragmentAnalyticsBinding binding) {
        this.binding = binding;
    }
    
    public final void updateTasks(@org.jetbrains.annotations.NotNull()
    java.util.ArrayList<TaskDetailsModel> lstTask) {
        // A null adapter means no activity was supplied, so the new list is dropped.
        if (adapter != null) {
            adapter.updateTaskList(lstTask);
        }
    }
    
    @java.lang.Override()
    public void onCreate(@org.jetbrains.annotations.Nullable()
    android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must be set before initDatabase, since setupRecyclerView reads it through
        // getBinding.
        setBinding(FragmentAnalyticsBinding.inflate(getLayoutInflater()));
        initDatabase();
    }
    
    @java.lang.Override()
    @org.jetbrains.annotations.Nullable()
    public android.view.View onCreateView(@org.jetbrains.annotations.NotNull()
    android.view.LayoutInflater inflater, @org.jetbrains.annotations.Nullable()
    android.view.ViewGroup container, @org.jetbrains.annotations.Nullable()
    android.os.Bundle savedInstanceState) {
        // Returns the root inflated in onCreate instead of inflating with the given inflater and
        // container.
        RelativeLayout root = getBinding().getRoot();
        return root;
    }
    
    public static final class Factory {
        
        private Factory() {
            super();
        }
        
        @org.jetbrains.annotations.NotNull()
        public final fragments.AnalyticsFragment newInstance(@org.jetbrains.annotations.NotNull()
        com.b01t.dailytodoplanner.activities.AnalyticsActivity activity, @org.jetbrains.annotations.NotNull()
        java.util.ArrayList<TaskDetailsModel> lstTask, @org.jetbrains.annotations.NotNull()
        AdapterHost previewTaskInterface) {
            // Fields are assigned directly after construction, before the fragment manager calls
            // onCreate, which builds the adapter from them.
            AnalyticsFragment fragment = new AnalyticsFragment();
            fragment.activity = activity;
            fragment.tasks = lstTask;
            fragment.previewTaskInterface = previewTaskInterface;
            return fragment;
        }
    }
}
