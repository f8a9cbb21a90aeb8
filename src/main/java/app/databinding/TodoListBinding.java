/*
 * Binds the activity_todo_list layout: a RelativeLayout root holding an image view, a ProgressBar,
 * a TabLayout, a ViewPager2, and two nested bindings for rlAds and the tbCustomMain toolbar.
 * inflate delegates to bind, which checks six ids in order and throws a NullPointerException
 * naming the first one absent. The toolbar uses the same YearlyCalendarToolbarBinding type and the
 * same tbCustomMain id as PreviewTaskBinding.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.b01t.dailytodoplanner.R;
import com.google.android.material.tabs.TabLayout;

public final class TodoListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView addNewTask;

  @NonNull
  public final AdsBinding ads;

  @NonNull
  public final ProgressBar loader;

  @NonNull
  public final TabLayout tabLayout;

  /**
   * Unlike SettingsBinding, this screen binds its toolbar as YearlyCalendarToolbarBinding, so the
   * toolbar view must contain every required child of that binding.
   */
  @NonNull
  public final YearlyCalendarToolbarBinding toolbarLayout;

  @NonNull
  public final ViewPager2 tasks;

  /**
   * Takes loader before ads, matching the lookup order in bind rather than the field order.
   */
  private TodoListBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView addNewTask, @NonNull ProgressBar loader,
      @NonNull AdsBinding ads, @NonNull TabLayout tabLayout,
      @NonNull YearlyCalendarToolbarBinding toolbarLayout, @NonNull ViewPager2 tasks) {
    this.rootView = rootView;
    this.addNewTask = addNewTask;
    this.ads = ads;
    this.loader = loader;
    this.tabLayout = tabLayout;
    this.toolbarLayout = toolbarLayout;
    this.tasks = tasks;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TodoListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TodoListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout root itself, which is what bind
    // needs; attaching happens separately below.
    View root = inflater.inflate(R.layout.activity_todo_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TodoListBinding bind(@NonNull View rootView) {
    int id;
    // The first lookup that returns null breaks out with id pointing at that view, which the code
    // after the block reports.
    missingId: {
      id = R.id.ivAddNewTaskFromTodolist;
      AppCompatImageView addNewTask = ViewBindings.findChildViewById(rootView, id);
      if (addNewTask == null) {
        break missingId;
      }

      id = R.id.pbLoaderForLoading;
      ProgressBar loader = ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }

      id = R.id.rlAds;
      View rlAds = ViewBindings.findChildViewById(rootView, id);
      if (rlAds == null) {
        break missingId;
      }
      AdsBinding ads = AdsBinding.bind(rlAds);

      id = R.id.tabLayoutTodoList;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tbCustomMain;
      View tbCustomMain = ViewBindings.findChildViewById(rootView, id);
      if (tbCustomMain == null) {
        break missingId;
      }
      // Throws for a missing child inside the toolbar before vpTasks is ever checked.
      YearlyCalendarToolbarBinding toolbarLayout = YearlyCalendarToolbarBinding.bind(tbCustomMain);

      id = R.id.vpTasks;
      ViewPager2 tasks = ViewBindings.findChildViewById(rootView, id);
      if (tasks == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded; the cast requires a RelativeLayout root.
      return new TodoListBinding((RelativeLayout) rootView, addNewTask, loader, ads, tabLayout,
          toolbarLayout, tasks);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
