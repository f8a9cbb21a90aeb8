/*
 * Gives typed access to a row from R.layout.item_tasks_of_diff_categories that holds a task name
 * and a delete icon. inflate creates the row and passes its root to bind, which returns an
 * instance only if both views are found and otherwise throws, naming the missing id.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.b01t.dailytodoplanner.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TaskOfCategoryItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView deleteImage;

  @NonNull
  public final AppCompatTextView taskNameText;

  private TaskOfCategoryItemBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView deleteImage, @NonNull AppCompatTextView taskNameText) {
    this.rootView = rootView;
    this.deleteImage = deleteImage;
    this.taskNameText = taskNameText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * false keeps the returned view as the row's root; if attachToParent is true, parent must be
   * non-null for addView.
   */
  @NonNull
  public static TaskOfCategoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_tasks_of_diff_categories, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TaskOfCategoryItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.ivDeleteTaskOfCategory;
      AppCompatImageView deleteImage = ViewBindings.findChildViewById(rootView, id);
      if (deleteImage == null) {
        break missingId;
      }

      // tvTaskName is also used in another row layout, but the search starts at rootView, so only
      // this row's view is returned.
      id = R.id.tvTaskName;
      AppCompatTextView taskNameText = ViewBindings.findChildViewById(rootView, id);
      if (taskNameText == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a RelativeLayout.
      return new TaskOfCategoryItemBinding((RelativeLayout) rootView, deleteImage, taskNameText);
    }
    // If both views are missing, the message names ivDeleteTaskOfCategory, since it is checked
    // first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
