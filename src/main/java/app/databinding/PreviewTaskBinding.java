/*
 * Holds typed references to the views of the activity_preview_task layout, whose root is a
 * RelativeLayout. Callers either inflate the layout, which then calls bind, or call bind directly
 * on an existing tree. bind searches the root for twenty-two required views and turns the rlAds
 * and tbCustomMain subtrees into AdsBinding and YearlyCalendarToolbarBinding. It stops at the
 * first missing id with a NullPointerException naming it. All fields are final and set once, in
 * the private constructor.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.b01t.dailytodoplanner.R;
import com.common.module.view.CustomRecyclerView;

public final class PreviewTaskBinding implements ViewBinding {
  /**
   * Returned by getRoot; kept private, unlike the child views.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView cancelTask;

  @NonNull
  public final AppCompatImageView complete;

  @NonNull
  public final AppCompatImageView completedTask;

  @NonNull
  public final LinearLayout belowCompleteInComplete;

  @NonNull
  public final LinearLayout editShare;

  /**
   * Wraps the rlAds view; only this wrapper is exposed, and the raw view is not stored.
   */
  @NonNull
  public final AdsBinding ads;

  @NonNull
  public final RelativeLayout done;

  @NonNull
  public final RelativeLayout myReminder;

  @NonNull
  public final AppCompatImageView notComplete;

  @NonNull
  public final RelativeLayout taskStatus;

  /**
   * A CustomRecyclerView, looked up by the rvShowDocument id the same way as the platform views.
   */
  @NonNull
  public final CustomRecyclerView showDocument;

  /**
   * Built by YearlyCalendarToolbarBinding.bind on the tbCustomMain view, so the toolbar's own
   * children are reached through this field.
   */
  @NonNull
  public final YearlyCalendarToolbarBinding customMain;

  @NonNull
  public final AppCompatTextView attachMentTask;

  @NonNull
  public final AppCompatTextView categoryOfTask;

  @NonNull
  public final AppCompatTextView completed;

  @NonNull
  public final AppCompatTextView completedBelow;

  @NonNull
  public final AppCompatTextView dateOfTask;

  @NonNull
  public final AppCompatTextView editTask;

  @NonNull
  public final AppCompatTextView repeatTypeTask;

  @NonNull
  public final AppCompatTextView shareTask;

  @NonNull
  public final AppCompatTextView taskName;

  @NonNull
  public final AppCompatTextView timeOfTask;

  /**
   * Takes the views in roughly the order bind collects them, which is not the field order; for
   * example notComplete comes after myReminder here but is looked up fourth. bind holds the only
   * call.
   */
  private PreviewTaskBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView cancelTask, @NonNull AppCompatImageView complete,
      @NonNull AppCompatImageView completedTask,
      @NonNull LinearLayout belowCompleteInComplete, @NonNull LinearLayout editShare,
      @NonNull AdsBinding ads, @NonNull RelativeLayout done, @NonNull RelativeLayout myReminder,
      @NonNull AppCompatImageView notComplete, @NonNull RelativeLayout taskStatus,
      @NonNull CustomRecyclerView showDocument, @NonNull YearlyCalendarToolbarBinding customMain,
      @NonNull AppCompatTextView attachMentTask, @NonNull AppCompatTextView categoryOfTask,
      @NonNull AppCompatTextView completed, @NonNull AppCompatTextView completedBelow,
      @NonNull AppCompatTextView dateOfTask, @NonNull AppCompatTextView editTask,
      @NonNull AppCompatTextView repeatTypeTask, @NonNull AppCompatTextView shareTask,
      @NonNull AppCompatTextView taskName, @NonNull AppCompatTextView timeOfTask) {
    this.rootView = rootView;
    this.cancelTask = cancelTask;
    this.complete = complete;
    this.completedTask = completedTask;
    this.belowCompleteInComplete = belowCompleteInComplete;
    this.editShare = editShare;
    this.ads = ads;
    this.done = done;
    this.myReminder = myReminder;
    this.notComplete = notComplete;
    this.taskStatus = taskStatus;
    this.showDocument = showDocument;
    this.customMain = customMain;
    this.attachMentTask = attachMentTask;
    this.categoryOfTask = categoryOfTask;
    this.completed = completed;
    this.completedBelow = completedBelow;
    this.dateOfTask = dateOfTask;
    this.editTask = editTask;
    this.repeatTypeTask = repeatTypeTask;
    this.shareTask = shareTask;
    this.taskName = taskName;
    this.timeOfTask = timeOfTask;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PreviewTaskBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PreviewTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout's own root rather than the parent;
    // a non-null parent still supplies layout params.
    View root = inflater.inflate(R.layout.activity_preview_task, parent, false);
    // Needs a non-null parent when true, otherwise addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PreviewTaskBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in a fixed order, and the first null breaks out with id naming that view, so
    // later views are never searched; if both ivComplete and tvTaskName are absent, only
    // ivComplete is reported.
    missingId: {
      id = R.id.ivCancelTask;
      AppCompatImageView cancelTask = ViewBindings.findChildViewById(rootView, id);
      if (cancelTask == null) {
        break missingId;
      }

      id = R.id.ivComplete;
      AppCompatImageView complete = ViewBindings.findChildViewById(rootView, id);
      if (complete == null) {
        break missingId;
      }

      id = R.id.ivCompletedTask;
      AppCompatImageView completedTask = ViewBindings.findChildViewById(rootView, id);
      if (completedTask == null) {
        break missingId;
      }

      id = R.id.ivNotComplete;
      AppCompatImageView notComplete = ViewBindings.findChildViewById(rootView, id);
      if (notComplete == null) {
        break missingId;
      }

      id = R.id.llBelowCompleteInComplete;
      LinearLayout belowCompleteInComplete = ViewBindings.findChildViewById(rootView, id);
      if (belowCompleteInComplete == null) {
        break missingId;
      }

      id = R.id.llEditShare;
      LinearLayout editShare = ViewBindings.findChildViewById(rootView, id);
      if (editShare == null) {
        break missingId;
      }

      id = R.id.rlAds;
      // Fetched as a plain View because only the binding built from it is stored.
      View rlAds = ViewBindings.findChildViewById(rootView, id);
      if (rlAds == null) {
        break missingId;
      }
      // Runs only after the null check, so AdsBinding.bind always receives a real view.
      AdsBinding ads = AdsBinding.bind(rlAds);

      id = R.id.rlDone;
      RelativeLayout done = ViewBindings.findChildViewById(rootView, id);
      if (done == null) {
        break missingId;
      }

      id = R.id.rlMyReminder;
      RelativeLayout myReminder = ViewBindings.findChildViewById(rootView, id);
      if (myReminder == null) {
        break missingId;
      }

      id = R.id.rlTaskStatus;
      RelativeLayout taskStatus = ViewBindings.findChildViewById(rootView, id);
      if (taskStatus == null) {
        break missingId;
      }

      id = R.id.rvShowDocument;
      CustomRecyclerView showDocument = ViewBindings.findChildViewById(rootView, id);
      if (showDocument == null) {
        break missingId;
      }

      id = R.id.tbCustomMain;
      View tbCustomMain = ViewBindings.findChildViewById(rootView, id);
      if (tbCustomMain == null) {
        break missingId;
      }
      // Binding the nested toolbar throws on its own if one of the toolbar's required children is
      // missing, before the remaining text views here are checked.
      YearlyCalendarToolbarBinding customMain = YearlyCalendarToolbarBinding.bind(tbCustomMain);

      id = R.id.tvAttachMentTask;
      AppCompatTextView attachMentTask = ViewBindings.findChildViewById(rootView, id);
      if (attachMentTask == null) {
        break missingId;
      }

      id = R.id.tvCategoryOfTask;
      AppCompatTextView categoryOfTask = ViewBindings.findChildViewById(rootView, id);
      if (categoryOfTask == null) {
        break missingId;
      }

      id = R.id.tvCompleted;
      AppCompatTextView completed = ViewBindings.findChildViewById(rootView, id);
      if (completed == null) {
        break missingId;
      }

      id = R.id.tvCompletedBelow;
      AppCompatTextView completedBelow = ViewBindings.findChildViewById(rootView, id);
      if (completedBelow == null) {
        break missingId;
      }

      id = R.id.tvDateOfTask;
      AppCompatTextView dateOfTask = ViewBindings.findChildViewById(rootView, id);
      if (dateOfTask == null) {
        break missingId;
      }

      id = R.id.tvEditTask;
      AppCompatTextView editTask = ViewBindings.findChildViewById(rootView, id);
      if (editTask == null) {
        break missingId;
      }

      id = R.id.tvRepeatTypeTask;
      AppCompatTextView repeatTypeTask = ViewBindings.findChildViewById(rootView, id);
      if (repeatTypeTask == null) {
        break missingId;
      }

      id = R.id.tvShareTask;
      AppCompatTextView shareTask = ViewBindings.findChildViewById(rootView, id);
      if (shareTask == null) {
        break missingId;
      }

      id = R.id.tvTaskName;
      AppCompatTextView taskName = ViewBindings.findChildViewById(rootView, id);
      if (taskName == null) {
        break missingId;
      }

      id = R.id.tvTimeOfTask;
      AppCompatTextView timeOfTask = ViewBindings.findChildViewById(rootView, id);
      if (timeOfTask == null) {
        break missingId;
      }

      // Reached only when all twenty-two lookups succeeded; casting rootView assumes the layout
      // root is a RelativeLayout.
      return new PreviewTaskBinding((RelativeLayout) rootView, cancelTask, complete, completedTask,
          belowCompleteInComplete, editShare, ads, done, myReminder, notComplete, taskStatus,
          showDocument, customMain, attachMentTask, categoryOfTask, completed, completedBelow,
          dateOfTask, editTask, repeatTypeTask, shareTask, taskName, timeOfTask);
    }
    // id still holds the value from the failing step; getResourceName throws
    // Resources.NotFoundException if the id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is signalled as a NullPointerException with a message such as one ending in
    // id/tvShareTask.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
