/*
 * Gives typed access to the views of one task row built from
 * R.layout.item_show_task_for_todo_list: status, attachment, share and selection icons plus name,
 * time, category and attachment texts. inflate creates the row and calls bind, which finds each
 * view by id in a fixed order and returns an instance only when all are present. A missing view
 * ends bind with an exception naming the first absent id.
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

/**
 * Each call to bind creates a new instance, so one instance belongs to exactly one inflated row.
 */
public final class TaskItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView attachDocImage;

  @NonNull
  public final AppCompatImageView selectionImage;

  @NonNull
  public final AppCompatImageView shareTaskImage;

  @NonNull
  public final AppCompatImageView taskStatusImage;

  /**
   * The container for the share and selection icons has its own id, rlShareAndSelection, and is
   * bound apart from the two icons inside it.
   */
  @NonNull
  public final RelativeLayout shareAndSelectionLayout;

  @NonNull
  public final AppCompatTextView attachDocText;

  @NonNull
  public final AppCompatTextView taskCategoryText;

  @NonNull
  public final AppCompatTextView taskNameText;

  @NonNull
  public final AppCompatTextView taskTimeText;

  private TaskItemBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView attachDocImage, @NonNull AppCompatImageView selectionImage,
      @NonNull AppCompatImageView shareTaskImage, @NonNull AppCompatImageView taskStatusImage,
      @NonNull RelativeLayout shareAndSelectionLayout, @NonNull AppCompatTextView attachDocText,
      @NonNull AppCompatTextView taskCategoryText, @NonNull AppCompatTextView taskNameText,
      @NonNull AppCompatTextView taskTimeText) {
    this.rootView = rootView;
    this.attachDocImage = attachDocImage;
    this.selectionImage = selectionImage;
    this.shareTaskImage = shareTaskImage;
    this.taskStatusImage = taskStatusImage;
    this.shareAndSelectionLayout = shareAndSelectionLayout;
    this.attachDocText = attachDocText;
    this.taskCategoryText = taskCategoryText;
    this.taskNameText = taskNameText;
    this.taskTimeText = taskTimeText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Only the parent-taking overload exists here, so a parent, or an explicit null, must always be
   * passed.
   */
  @NonNull
  public static TaskItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes the inflater return the row's own root; parent, when given, supplies that root's
    // layout params without attaching it.
    View root = inflater.inflate(R.layout.item_show_task_for_todo_list, parent, false);
    // addView is called directly on parent, so a true attachToParent requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run from ivAttachDoc through tvTaskTime in the order below; when several ids are
   * missing, the first one in that order is reported.
   */
  @NonNull
  public static TaskItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      // Setting id before each lookup keeps the failing id available after the break.
      id = R.id.ivAttachDoc;
      AppCompatImageView attachDocImage = ViewBindings.findChildViewById(rootView, id);
      if (attachDocImage == null) {
        break missingId;
      }

      id = R.id.ivSelection;
      AppCompatImageView selectionImage = ViewBindings.findChildViewById(rootView, id);
      if (selectionImage == null) {
        break missingId;
      }

      id = R.id.ivShareTask;
      AppCompatImageView shareTaskImage = ViewBindings.findChildViewById(rootView, id);
      if (shareTaskImage == null) {
        break missingId;
      }

      id = R.id.ivTaskStatus;
      AppCompatImageView taskStatusImage = ViewBindings.findChildViewById(rootView, id);
      if (taskStatusImage == null) {
        break missingId;
      }

      id = R.id.rlShareAndSelection;
      RelativeLayout shareAndSelectionLayout = ViewBindings.findChildViewById(rootView, id);
      if (shareAndSelectionLayout == null) {
        break missingId;
      }

      id = R.id.tvAttachDoc;
      AppCompatTextView attachDocText = ViewBindings.findChildViewById(rootView, id);
      if (attachDocText == null) {
        break missingId;
      }

      id = R.id.tvTaskCategory;
      AppCompatTextView taskCategoryText = ViewBindings.findChildViewById(rootView, id);
      if (taskCategoryText == null) {
        break missingId;
      }

      id = R.id.tvTaskName;
      // Searching only under rootView means the same tvTaskName id in another layout is never
      // picked up here.
      AppCompatTextView taskNameText = ViewBindings.findChildViewById(rootView, id);
      if (taskNameText == null) {
        break missingId;
      }

      id = R.id.tvTaskTime;
      AppCompatTextView taskTimeText = ViewBindings.findChildViewById(rootView, id);
      if (taskTimeText == null) {
        break missingId;
      }

      // The root must be a RelativeLayout; the cast throws ClassCastException otherwise, after
      // every lookup has succeeded.
      return new TaskItemBinding((RelativeLayout) rootView, attachDocImage, selectionImage,
          shareTaskImage, taskStatusImage, shareAndSelectionLayout, attachDocText,
          taskCategoryText, taskNameText, taskTimeText);
    }
    // getResourceName gives the package:type/entry name of the missing id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
