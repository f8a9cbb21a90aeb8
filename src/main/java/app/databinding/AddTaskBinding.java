/*
 * Gives typed access to the views of the add-task screen, so callers reach each one through a
 * field instead of looking it up again. Both inflate methods build the tree from
 * R.layout.activity_add_task and pass its root to bind. bind finds each view by id in a fixed
 * order and wraps the rlAds and tbCustomMain subtrees in their own binding objects. It constructs
 * an instance only after every lookup has succeeded, so a returned object never has an unset
 * field. If any lookup fails, bind throws and nothing is built.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.b01t.dailytodoplanner.R;
import com.common.module.view.CustomRecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Implementing ViewBinding lets code that only knows the interface get the root through getRoot.
 */
public final class AddTaskBinding implements ViewBinding {
  /**
   * The root of the inflated tree, kept private and exposed only through getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatEditText taskNameEditText;

  @NonNull
  public final AppCompatImageView attachImage;

  @NonNull
  public final AppCompatImageView calendarImage;

  @NonNull
  public final AppCompatImageView clockImage;

  @NonNull
  public final ProgressBar docLoadingBar;

  /**
   * A nested binding rather than a view, built from the view whose id is rlAds; reach that
   * included layout's children through it.
   */
  @NonNull
  public final AdsBinding adsBinding;

  @NonNull
  public final RelativeLayout categoryAndTaskLayout;

  @NonNull
  public final RelativeLayout dateAndTimeLayout;

  @NonNull
  public final RelativeLayout loadingLayout;

  @NonNull
  public final CustomRecyclerView documentRecyclerView;

  /**
   * A nested binding built from the view with id tbCustomMain, so the toolbar's children are
   * reached through this object.
   */
  @NonNull
  public final YearlyCalendarToolbarBinding toolbarBinding;

  @NonNull
  public final AppCompatTextView addMediaText;

  @NonNull
  public final AppCompatTextView categoryText;

  @NonNull
  public final AppCompatTextView chooseCategoryText;

  @NonNull
  public final AppCompatTextView dateText;

  @NonNull
  public final AppCompatTextView repeatTaskText;

  @NonNull
  public final AppCompatTextView selectedDateText;

  @NonNull
  public final AppCompatTextView selectedMonthlyText;

  @NonNull
  public final AppCompatTextView selectedRepeatText;

  @NonNull
  public final AppCompatTextView selectedTimeText;

  @NonNull
  public final AppCompatTextView timeText;

  /**
   * line1 to line3 are typed as plain View, so only View methods are available on them without a
   * cast.
   */
  @NonNull
  public final View line1;

  @NonNull
  public final View line2;

  @NonNull
  public final View line3;

  /**
   * Private so that instances come only from bind, which has already checked every argument for
   * null; the constructor itself only stores the references.
   */
  private AddTaskBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatEditText taskNameEditText, @NonNull AppCompatImageView attachImage,
      @NonNull AppCompatImageView calendarImage, @NonNull AppCompatImageView clockImage,
      @NonNull ProgressBar docLoadingBar, @NonNull AdsBinding adsBinding,
      @NonNull RelativeLayout categoryAndTaskLayout, @NonNull RelativeLayout dateAndTimeLayout,
      @NonNull RelativeLayout loadingLayout, @NonNull CustomRecyclerView documentRecyclerView,
      @NonNull YearlyCalendarToolbarBinding toolbarBinding,
      @NonNull AppCompatTextView addMediaText, @NonNull AppCompatTextView categoryText,
      @NonNull AppCompatTextView chooseCategoryText, @NonNull AppCompatTextView dateText,
      @NonNull AppCompatTextView repeatTaskText, @NonNull AppCompatTextView selectedDateText,
      @NonNull AppCompatTextView selectedMonthlyText, @NonNull AppCompatTextView selectedRepeatText,
      @NonNull AppCompatTextView selectedTimeText, @NonNull AppCompatTextView timeText,
      @NonNull View line1, @NonNull View line2, @NonNull View line3) {
    this.rootView = rootView;
    this.taskNameEditText = taskNameEditText;
    this.attachImage = attachImage;
    this.calendarImage = calendarImage;
    this.clockImage = clockImage;
    this.docLoadingBar = docLoadingBar;
    this.adsBinding = adsBinding;
    this.categoryAndTaskLayout = categoryAndTaskLayout;
    this.dateAndTimeLayout = dateAndTimeLayout;
    this.loadingLayout = loadingLayout;
    this.documentRecyclerView = documentRecyclerView;
    this.toolbarBinding = toolbarBinding;
    this.addMediaText = addMediaText;
    this.categoryText = categoryText;
    this.chooseCategoryText = chooseCategoryText;
    this.dateText = dateText;
    this.repeatTaskText = repeatTaskText;
    this.selectedDateText = selectedDateText;
    this.selectedMonthlyText = selectedMonthlyText;
    this.selectedRepeatText = selectedRepeatText;
    this.selectedTimeText = selectedTimeText;
    this.timeText = timeText;
    this.line1 = line1;
    this.line2 = line2;
    this.line3 = line3;
  }

  /**
   * Returns the same object bind received as rootView, typed as RelativeLayout; this is the view
   * to put on screen, for example with setContentView.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root gets no layout params from a container and is attached nowhere.
   */
  @NonNull
  public static AddTaskBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the layout's own root rather than parent, while a
    // non-null parent still supplies the root's layout params; attaching is then done by hand, so
    // bind always gets the inflated root.
    View root = inflater.inflate(R.layout.activity_add_task, parent, false);
    // A true attachToParent requires a non-null parent, because addView is called on it directly;
    // with parent null this throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any already inflated tree, not only one built by inflate. Lookups run in the order
   * below, so if several ids are missing the message names the earliest, for example edtTaskName
   * before ivAttach.
   */
  @NonNull
  public static AddTaskBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      // id is assigned before each lookup so that, after a break, it still holds the id whose view
      // was not found.
      id = R.id.edtTaskName;
      AppCompatEditText taskNameEditText = ViewBindings.findChildViewById(rootView, id);
      if (taskNameEditText == null) {
        break missingId;
      }

      id = R.id.ivAttach;
      AppCompatImageView attachImage = ViewBindings.findChildViewById(rootView, id);
      if (attachImage == null) {
        break missingId;
      }

      id = R.id.ivCalendar;
      AppCompatImageView calendarImage = ViewBindings.findChildViewById(rootView, id);
      if (calendarImage == null) {
        break missingId;
      }

      id = R.id.ivClock;
      AppCompatImageView clockImage = ViewBindings.findChildViewById(rootView, id);
      if (clockImage == null) {
        break missingId;
      }

      id = R.id.pbLoadingForDoc;
      ProgressBar docLoadingBar = ViewBindings.findChildViewById(rootView, id);
      if (docLoadingBar == null) {
        break missingId;
      }

      // rlAds is fetched as a plain View because it is not stored directly; AdsBinding.bind
      // receives this view rather than rootView.
      id = R.id.rlAds;
      View rlAds = ViewBindings.findChildViewById(rootView, id);
      if (rlAds == null) {
        break missingId;
      }
      AdsBinding adsBinding = AdsBinding.bind(rlAds);

      id = R.id.rlCategoryAndTask;
      RelativeLayout categoryAndTaskLayout = ViewBindings.findChildViewById(rootView, id);
      if (categoryAndTaskLayout == null) {
        break missingId;
      }

      id = R.id.rlDateAndTime;
      RelativeLayout dateAndTimeLayout = ViewBindings.findChildViewById(rootView, id);
      if (dateAndTimeLayout == null) {
        break missingId;
      }

      id = R.id.rlLoading;
      RelativeLayout loadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadingLayout == null) {
        break missingId;
      }

      id = R.id.rvShowDocument;
      CustomRecyclerView documentRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (documentRecyclerView == null) {
        break missingId;
      }

      // Same pattern as rlAds: the view is handed to YearlyCalendarToolbarBinding.bind and the
      // result, not the view, is kept.
      id = R.id.tbCustomMain;
      View tbCustomMain = ViewBindings.findChildViewById(rootView, id);
      if (tbCustomMain == null) {
        break missingId;
      }
      YearlyCalendarToolbarBinding toolbarBinding = YearlyCalendarToolbarBinding.bind(tbCustomMain);

      id = R.id.tvAddMedia;
      AppCompatTextView addMediaText = ViewBindings.findChildViewById(rootView, id);
      if (addMediaText == null) {
        break missingId;
      }

      id = R.id.tvCategory;
      AppCompatTextView categoryText = ViewBindings.findChildViewById(rootView, id);
      if (categoryText == null) {
        break missingId;
      }

      id = R.id.tvChooseCategory;
      AppCompatTextView chooseCategoryText = ViewBindings.findChildViewById(rootView, id);
      if (chooseCategoryText == null) {
        break missingId;
      }

      id = R.id.tvDate;
      AppCompatTextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.tvRepeatTask;
      AppCompatTextView repeatTaskText = ViewBindings.findChildViewById(rootView, id);
      if (repeatTaskText == null) {
        break missingId;
      }

      id = R.id.tvSelectedDate;
      AppCompatTextView selectedDateText = ViewBindings.findChildViewById(rootView, id);
      if (selectedDateText == null) {
        break missingId;
      }

      id = R.id.tvSelectedMonthly;
      AppCompatTextView selectedMonthlyText = ViewBindings.findChildViewById(rootView, id);
      if (selectedMonthlyText == null) {
        break missingId;
      }

      id = R.id.tvSelectedRepeat;
      AppCompatTextView selectedRepeatText = ViewBindings.findChildViewById(rootView, id);
      if (selectedRepeatText == null) {
        break missingId;
      }

      id = R.id.tvSelectedTime;
      AppCompatTextView selectedTimeText = ViewBindings.findChildViewById(rootView, id);
      if (selectedTimeText == null) {
        break missingId;
      }

      id = R.id.tvTime;
      AppCompatTextView timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      // The three divider views are checked like any other; a layout without them fails here even
      // though they are only plain Views.
      id = R.id.viewLine1;
      View line1 = ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.viewLine2;
      View line2 = ViewBindings.findChildViewById(rootView, id);
      if (line2 == null) {
        break missingId;
      }

      id = R.id.viewLine3;
      View line3 = ViewBindings.findChildViewById(rootView, id);
      if (line3 == null) {
        break missingId;
      }

      // Reached only when all lookups succeeded. The cast throws ClassCastException if rootView is
      // not a RelativeLayout, and that happens only after all lookups have run.
      return new AddTaskBinding((RelativeLayout) rootView, taskNameEditText, attachImage,
          calendarImage, clockImage, docLoadingBar, adsBinding, categoryAndTaskLayout,
          dateAndTimeLayout, loadingLayout, documentRecyclerView, toolbarBinding, addMediaText,
          categoryText, chooseCategoryText, dateText, repeatTaskText, selectedDateText,
          selectedMonthlyText, selectedRepeatText, selectedTimeText, timeText, line1, line2, line3);
    }
    // Reached only through a break. getResourceName turns the numeric id into its full name in
    // package:type/entry form, so the message names the view instead of showing a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here makes a missing view show up at bind time, not later when a field is first
    // used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
