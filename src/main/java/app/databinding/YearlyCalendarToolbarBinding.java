package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.b01t.dailytodoplanner.R;

public final class YearlyCalendarToolbarBinding implements ViewBinding {
  /**
   * Returned by getRoot and identical to the public toolbar field.
   */
  @NonNull
  private final Toolbar rootView;

  @NonNull
  public final AppCompatImageView backArrow;

  @NonNull
  public final AppCompatImageView categoryFilter;

  @NonNull
  public final AppCompatImageView delete;

  @NonNull
  public final AppCompatImageView deleteCategory;

  @NonNull
  public final LinearLayout dayMonthCalendarHeading;

  @NonNull
  public final AppCompatTextView dayCalendar;

  @NonNull
  public final AppCompatImageView nextButtonForYearlyCalendar;

  /**
   * Held as a RelativeLayout, so the view under llMonthHeaderForYearlyCalendar must be one; the
   * result of the generic lookup is checked against this type on assignment.
   */
  @NonNull
  public final RelativeLayout monthHeaderForYearlyCalendar;

  @NonNull
  public final AppCompatTextView monthCalendar;

  @NonNull
  public final AppCompatTextView monthNameForYearlyCalendar;

  @NonNull
  public final AppCompatImageView previousButtonForYearlyCalendar;

  @NonNull
  public final AppCompatImageView selectTask;

  @NonNull
  public final AppCompatTextView saveTask;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Looked up with an id from the com.module R class, the same id SettingsToolbarBinding uses for
   * its title.
   */
  @NonNull
  public final AppCompatTextView toolbarTitle;

  @NonNull
  public final AppCompatImageView yearlyCalendar;

  /**
   * Parameters follow neither field order nor lookup order; yearlyCalendar, looked up eighth,
   * comes last, and the call in bind must match this order by position.
   */
  private YearlyCalendarToolbarBinding(@NonNull Toolbar rootView,
      @NonNull AppCompatImageView backArrow, @NonNull AppCompatImageView categoryFilter,
      @NonNull AppCompatImageView delete, @NonNull AppCompatImageView deleteCategory,
      @NonNull LinearLayout dayMonthCalendarHeading, @NonNull AppCompatTextView dayCalendar,
      @NonNull AppCompatImageView nextButtonForYearlyCalendar,
      @NonNull RelativeLayout monthHeaderForYearlyCalendar,
      @NonNull AppCompatTextView monthCalendar,
      @NonNull AppCompatTextView monthNameForYearlyCalendar,
      @NonNull AppCompatImageView previousButtonForYearlyCalendar,
      @NonNull AppCompatImageView selectTask, @NonNull AppCompatTextView saveTask,
      @NonNull Toolbar toolbar, @NonNull AppCompatTextView toolbarTitle,
      @NonNull AppCompatImageView yearlyCalendar) {
    this.rootView = rootView;
    this.backArrow = backArrow;
    this.categoryFilter = categoryFilter;
    this.delete = delete;
    this.deleteCategory = deleteCategory;
    this.dayMonthCalendarHeading = dayMonthCalendarHeading;
    this.dayCalendar = dayCalendar;
    this.nextButtonForYearlyCalendar = nextButtonForYearlyCalendar;
    this.monthHeaderForYearlyCalendar = monthHeaderForYearlyCalendar;
    this.monthCalendar = monthCalendar;
    this.monthNameForYearlyCalendar = monthNameForYearlyCalendar;
    this.previousButtonForYearlyCalendar = previousButtonForYearlyCalendar;
    this.selectTask = selectTask;
    this.saveTask = saveTask;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
    this.yearlyCalendar = yearlyCalendar;
  }

  @Override
  @NonNull
  public Toolbar getRoot() {
    return rootView;
  }

  @NonNull
  public static YearlyCalendarToolbarBinding bind(@NonNull View rootView) {
    int id;
    // Image views are checked first, then the two layouts, then the text views; a break at any
    // step leaves id set for the error after the block.
    missingId: {
      id = R.id.ivBackArrow;
      AppCompatImageView backArrow = ViewBindings.findChildViewById(rootView, id);
      if (backArrow == null) {
        break missingId;
      }

      id = R.id.ivCategoryFilter;
      AppCompatImageView categoryFilter = ViewBindings.findChildViewById(rootView, id);
      if (categoryFilter == null) {
        break missingId;
      }

      id = R.id.ivDelete;
      AppCompatImageView delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.ivDeleteCategory;
      AppCompatImageView deleteCategory = ViewBindings.findChildViewById(rootView, id);
      if (deleteCategory == null) {
        break missingId;
      }

      id = R.id.ivNextButtonForYearlyCalendar;
      AppCompatImageView nextButtonForYearlyCalendar = ViewBindings.findChildViewById(rootView, id);
      if (nextButtonForYearlyCalendar == null) {
        break missingId;
      }

      id = R.id.ivPreviousButtonForYearlyCalendar;
      AppCompatImageView previousButtonForYearlyCalendar = ViewBindings.findChildViewById(rootView, id);
      if (previousButtonForYearlyCalendar == null) {
        break missingId;
      }

      id = R.id.ivSelectTask;
      AppCompatImageView selectTask = ViewBindings.findChildViewById(rootView, id);
      if (selectTask == null) {
        break missingId;
      }

      id = R.id.ivYearlyCalendar;
      AppCompatImageView yearlyCalendar = ViewBindings.findChildViewById(rootView, id);
      if (yearlyCalendar == null) {
        break missingId;
      }

      id = R.id.llDayMonthCalendarHeading;
      LinearLayout dayMonthCalendarHeading = ViewBindings.findChildViewById(rootView, id);
      if (dayMonthCalendarHeading == null) {
        break missingId;
      }

      id = R.id.llMonthHeaderForYearlyCalendar;
      RelativeLayout monthHeaderForYearlyCalendar = ViewBindings.findChildViewById(rootView, id);
      if (monthHeaderForYearlyCalendar == null) {
        break missingId;
      }

      // Placed between lookups, so a non-Toolbar root throws ClassCastException only after the ten
      // earlier children were found; if one of those is missing, that child is reported instead.
      Toolbar toolbar = (Toolbar) rootView;

      id = R.id.tvDayCalendar;
      AppCompatTextView dayCalendar = ViewBindings.findChildViewById(rootView, id);
      if (dayCalendar == null) {
        break missingId;
      }

      id = R.id.tvMonthCalendar;
      AppCompatTextView monthCalendar = ViewBindings.findChildViewById(rootView, id);
      if (monthCalendar == null) {
        break missingId;
      }

      id = R.id.tvMonthNameForYearlyCalendar;
      AppCompatTextView monthNameForYearlyCalendar = ViewBindings.findChildViewById(rootView, id);
      if (monthNameForYearlyCalendar == null) {
        break missingId;
      }

      id = R.id.tvSaveTask;
      AppCompatTextView saveTask = ViewBindings.findChildViewById(rootView, id);
      if (saveTask == null) {
        break missingId;
      }

      // This is the only id in this method that is not taken from this app's R class.
      id = com.module.R.id.tvToolbarTitle;
      AppCompatTextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      // toolbar is passed twice, once as rootView and once as the toolbar field.
      return new YearlyCalendarToolbarBinding(toolbar, backArrow, categoryFilter, delete,
          deleteCategory, dayMonthCalendarHeading, dayCalendar, nextButtonForYearlyCalendar,
          monthHeaderForYearlyCalendar, monthCalendar, monthNameForYearlyCalendar,
          previousButtonForYearlyCalendar, selectTask, saveTask, toolbar, toolbarTitle,
          yearlyCalendar);
    }
    // Resolves the numeric id to its full resource name, for example one ending in id/ivSelectTask
    // when only that child is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
