/*
 * Binds a layout whose root is a RelativeLayout holding image views, linear and relative layouts,
 * a ProgressBar, two recycler views, a ViewPager, text views and two included layouts. inflate
 * always goes through bind. bind resolves eighteen children in declaration order, fails on the
 * first absent one, and casts the root itself to RelativeLayout. The result exposes every view as
 * a final public field, with the two includes wrapped in their own binding objects.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.b01t.dailytodoplanner.R;
import com.common.module.view.CustomRecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CustomCalendarBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView ivAddNewTask;

  @NonNull
  public final AppCompatImageView ivNextButtonForDayView;

  @NonNull
  public final AppCompatImageView ivNextButtonn;

  @NonNull
  public final AppCompatImageView ivPreviousButton;

  @NonNull
  public final AppCompatImageView ivPreviousButtonForDayView;

  @NonNull
  public final LinearLayout llCalendarView;

  @NonNull
  public final LinearLayout llCalenderHeader;

  /**
   * Despite the ll prefix, this field and llMonthHeaderForMonthView are typed RelativeLayout, so
   * the matching layout elements must be RelativeLayouts for the casts in bind to succeed.
   */
  @NonNull
  public final RelativeLayout llMonthHeaderForDayView;

  @NonNull
  public final RelativeLayout llMonthHeaderForMonthView;

  @NonNull
  public final ProgressBar pbLoaderForLoading;

  /**
   * Holds the nested AdsBinding rather than the raw view; its adContainer is the same view as its
   * root.
   */
  @NonNull
  public final AdsBinding rlAds;

  @NonNull
  public final RelativeLayout rlHeader;

  /**
   * rvShowTask is the common module's CustomRecyclerView while rvWeeklyCalender is a plain
   * RecyclerView; each element's class must match these declared types.
   */
  @NonNull
  public final CustomRecyclerView rvShowTask;

  @NonNull
  public final RecyclerView rvWeeklyCalender;

  @NonNull
  public final YearlyCalendarToolbarBinding tbCustomMain;

  @NonNull
  public final AppCompatTextView tvMonthName;

  @NonNull
  public final AppCompatTextView tvMonthNameForDayView;

  @NonNull
  public final ViewPager vpCalenderSwipping;

  /**
   * Private, so instances come only from bind, which reaches this call only after every lookup has
   * returned a non-null view.
   */
  private CustomCalendarBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView ivAddNewTask, @NonNull AppCompatImageView ivNextButtonForDayView,
      @NonNull AppCompatImageView ivNextButtonn,
      @NonNull AppCompatImageView ivPreviousButton,
      @NonNull AppCompatImageView ivPreviousButtonForDayView,
      @NonNull LinearLayout llCalendarView, @NonNull LinearLayout llCalenderHeader,
      @NonNull RelativeLayout llMonthHeaderForDayView,
      @NonNull RelativeLayout llMonthHeaderForMonthView, @NonNull ProgressBar pbLoaderForLoading,
      @NonNull AdsBinding rlAds, @NonNull RelativeLayout rlHeader,
      @NonNull CustomRecyclerView rvShowTask, @NonNull RecyclerView rvWeeklyCalender,
      @NonNull YearlyCalendarToolbarBinding tbCustomMain, @NonNull AppCompatTextView tvMonthName,
      @NonNull AppCompatTextView tvMonthNameForDayView, @NonNull ViewPager vpCalenderSwipping) {
    this.rootView = rootView;
    this.ivAddNewTask = ivAddNewTask;
    this.ivNextButtonForDayView = ivNextButtonForDayView;
    this.ivNextButtonn = ivNextButtonn;
    this.ivPreviousButton = ivPreviousButton;
    this.ivPreviousButtonForDayView = ivPreviousButtonForDayView;
    this.llCalendarView = llCalendarView;
    this.llCalenderHeader = llCalenderHeader;
    this.llMonthHeaderForDayView = llMonthHeaderForDayView;
    this.llMonthHeaderForMonthView = llMonthHeaderForMonthView;
    this.pbLoaderForLoading = pbLoaderForLoading;
    this.rlAds = rlAds;
    this.rlHeader = rlHeader;
    this.rvShowTask = rvShowTask;
    this.rvWeeklyCalender = rvWeeklyCalender;
    this.tbCustomMain = tbCustomMain;
    this.tvMonthName = tvMonthName;
    this.tvMonthNameForDayView = tvMonthNameForDayView;
    this.vpCalenderSwipping = vpCalenderSwipping;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomCalendarBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no parent layout params and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The flag is not passed to the inflater; with attachToParent true and a null parent, the
    // addView call below throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_custom_calendar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomCalendarBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block gives every failed lookup a single exit: each step writes its ID to id
    // before searching, then breaks on null. With every view present up to pbLoaderForLoading but
    // no rlAds, for example, id is R.id.rlAds when control reaches the throw below.
    missingId: {
      id = R.id.ivAddNewTask;
      // findChildViewById infers its return type from the assignment, so a view with this ID but
      // of another class fails with ClassCastException instead of being reported as missing.
      AppCompatImageView ivAddNewTask = ViewBindings.findChildViewById(rootView, id);
      if (ivAddNewTask == null) {
        break missingId;
      }

      id = R.id.ivNextButtonForDayView;
      AppCompatImageView ivNextButtonForDayView = ViewBindings.findChildViewById(rootView, id);
      if (ivNextButtonForDayView == null) {
        break missingId;
      }

      id = R.id.ivNextButtonn;
      AppCompatImageView ivNextButtonn = ViewBindings.findChildViewById(rootView, id);
      if (ivNextButtonn == null) {
        break missingId;
      }

      id = R.id.ivPreviousButton;
      AppCompatImageView ivPreviousButton = ViewBindings.findChildViewById(rootView, id);
      if (ivPreviousButton == null) {
        break missingId;
      }

      id = R.id.ivPreviousButtonForDayView;
      AppCompatImageView ivPreviousButtonForDayView = ViewBindings.findChildViewById(rootView, id);
      if (ivPreviousButtonForDayView == null) {
        break missingId;
      }

      id = R.id.llCalendarView;
      LinearLayout llCalendarView = ViewBindings.findChildViewById(rootView, id);
      if (llCalendarView == null) {
        break missingId;
      }

      id = R.id.llCalenderHeader;
      LinearLayout llCalenderHeader = ViewBindings.findChildViewById(rootView, id);
      if (llCalenderHeader == null) {
        break missingId;
      }

      id = R.id.llMonthHeaderForDayView;
      RelativeLayout llMonthHeaderForDayView = ViewBindings.findChildViewById(rootView, id);
      if (llMonthHeaderForDayView == null) {
        break missingId;
      }

      id = R.id.llMonthHeaderForMonthView;
      RelativeLayout llMonthHeaderForMonthView = ViewBindings.findChildViewById(rootView, id);
      if (llMonthHeaderForMonthView == null) {
        break missingId;
      }

      id = R.id.pbLoaderForLoading;
      ProgressBar pbLoaderForLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoaderForLoading == null) {
        break missingId;
      }

      id = R.id.rlAds;
      // Looked up as a plain View because the element is an included layout that AdsBinding.bind
      // then wraps.
      View rlAds = ViewBindings.findChildViewById(rootView, id);
      if (rlAds == null) {
        break missingId;
      }
      // A ClassCastException from AdsBinding.bind surfaces here, before the remaining IDs are
      // checked.
      AdsBinding binding_rlAds = AdsBinding.bind(rlAds);

      id = R.id.rlHeader;
      RelativeLayout rlHeader = ViewBindings.findChildViewById(rootView, id);
      if (rlHeader == null) {
        break missingId;
      }

      id = R.id.rvShowTask;
      CustomRecyclerView rvShowTask = ViewBindings.findChildViewById(rootView, id);
      if (rvShowTask == null) {
        break missingId;
      }

      id = R.id.rvWeeklyCalender;
      RecyclerView rvWeeklyCalender = ViewBindings.findChildViewById(rootView, id);
      if (rvWeeklyCalender == null) {
        break missingId;
      }

      id = R.id.tbCustomMain;
      View tbCustomMain = ViewBindings.findChildViewById(rootView, id);
      if (tbCustomMain == null) {
        break missingId;
      }
      // The toolbar include is wrapped the same way, by YearlyCalendarToolbarBinding.bind.
      YearlyCalendarToolbarBinding binding_tbCustomMain = YearlyCalendarToolbarBinding.bind(tbCustomMain);

      id = R.id.tvMonthName;
      AppCompatTextView tvMonthName = ViewBindings.findChildViewById(rootView, id);
      if (tvMonthName == null) {
        break missingId;
      }

      id = R.id.tvMonthNameForDayView;
      AppCompatTextView tvMonthNameForDayView = ViewBindings.findChildViewById(rootView, id);
      if (tvMonthNameForDayView == null) {
        break missingId;
      }

      id = R.id.vpCalenderSwipping;
      ViewPager vpCalenderSwipping = ViewBindings.findChildViewById(rootView, id);
      if (vpCalenderSwipping == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameter list; every argument is non-null
      // here because each null result broke out earlier.
      return new CustomCalendarBinding((RelativeLayout) rootView, ivAddNewTask,
          ivNextButtonForDayView, ivNextButtonn, ivPreviousButton, ivPreviousButtonForDayView,
          llCalendarView, llCalenderHeader, llMonthHeaderForDayView, llMonthHeaderForMonthView,
          pbLoaderForLoading, binding_rlAds, rlHeader, rvShowTask, rvWeeklyCalender,
          binding_tbCustomMain, tvMonthName, tvMonthNameForDayView, vpCalenderSwipping);
    }
    // Converts the integer ID into its resource name so the exception text identifies the missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
