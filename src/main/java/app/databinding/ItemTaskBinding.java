/*
 * Looks up the eight child views of the item_task layout once and keeps them as typed fields, so a
 * row's views are reached without repeated lookups. inflate creates the layout and hands its root
 * to bind. bind walks the required ids in a fixed order, stops at the first one it cannot find and
 * throws a NullPointerException that names it. The fields are final and are set only by the
 * private constructor, which bind calls only after every lookup has succeeded.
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
 * Holds the views of item_task, the task row of TaskListAdapter. Every field is required, so bind
 * throws instead of leaving any field null.
 */
public final class ItemTaskBinding implements ViewBinding {
  /**
   * This is the layout root returned by getRoot, and every other field is found beneath it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView attachmentIcon;

  @NonNull
  public final AppCompatImageView deleteButton;

  @NonNull
  public final AppCompatImageView actionIcon;

  @NonNull
  public final AppCompatImageView statusIcon;

  @NonNull
  public final AppCompatTextView attachmentName;

  @NonNull
  public final AppCompatTextView categoryText;

  @NonNull
  public final AppCompatTextView taskName;

  @NonNull
  public final AppCompatTextView timeDateText;

  private ItemTaskBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView attachmentIcon, @NonNull AppCompatImageView deleteButton,
      @NonNull AppCompatImageView actionIcon, @NonNull AppCompatImageView statusIcon,
      @NonNull AppCompatTextView attachmentName, @NonNull AppCompatTextView categoryText,
      @NonNull AppCompatTextView taskName, @NonNull AppCompatTextView timeDateText) {
    this.rootView = rootView;
    this.attachmentIcon = attachmentIcon;
    this.deleteButton = deleteButton;
    this.actionIcon = actionIcon;
    this.statusIcon = statusIcon;
    this.attachmentName = attachmentName;
    this.categoryText = categoryText;
    this.taskName = taskName;
    this.timeDateText = timeDateText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached and then added by hand, so bind always receives the inflated root. When
    // attachToParent is true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.item_task, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Passing the inflated root rather than parent matters: after addView, parent holds other
    // children too.
    return bind(root);
  }

  @NonNull
  public static ItemTaskBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      // id is set before each lookup, so after a break it still holds the one that failed. For
      // example, if ivTaskAction is absent, the two views before it were found and the message
      // names ivTaskAction.
      id = R.id.ivAttachDoc;
      // findChildViewById searches below the root, not the root itself. A view with the right id
      // but another type throws ClassCastException at this assignment instead of the missing-view
      // error.
      AppCompatImageView attachmentIcon = ViewBindings.findChildViewById(rootView, id);
      if (attachmentIcon == null) {
        break missingId;
      }

      id = R.id.ivDeleteTask;
      AppCompatImageView deleteButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      id = R.id.ivTaskAction;
      AppCompatImageView actionIcon = ViewBindings.findChildViewById(rootView, id);
      if (actionIcon == null) {
        break missingId;
      }

      id = R.id.ivTaskStatus;
      AppCompatImageView statusIcon = ViewBindings.findChildViewById(rootView, id);
      if (statusIcon == null) {
        break missingId;
      }

      id = R.id.tvAttachDoc;
      AppCompatTextView attachmentName = ViewBindings.findChildViewById(rootView, id);
      if (attachmentName == null) {
        break missingId;
      }

      id = R.id.tvTaskCategory;
      AppCompatTextView categoryText = ViewBindings.findChildViewById(rootView, id);
      if (categoryText == null) {
        break missingId;
      }

      id = R.id.tvTaskName;
      AppCompatTextView taskName = ViewBindings.findChildViewById(rootView, id);
      if (taskName == null) {
        break missingId;
      }

      id = R.id.tvTaskTimeDate;
      AppCompatTextView timeDateText = ViewBindings.findChildViewById(rootView, id);
      if (timeDateText == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout root is not a RelativeLayout.
      return new ItemTaskBinding((RelativeLayout) rootView, attachmentIcon, deleteButton,
          actionIcon, statusIcon, attachmentName, categoryText, taskName, timeDateText);
    }
    // getResourceName gives a name of the form package:id/entry, which is more useful in the
    // message than the bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // A broken layout therefore fails here, and callers never receive a binding with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
