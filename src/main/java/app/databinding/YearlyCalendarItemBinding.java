/*
 * Gives typed access to one month block from R.layout.item_yearly_calendar: a header LinearLayout,
 * a month heading text and a grid CustomRecyclerView. inflate creates the block and calls bind,
 * which looks up each id and returns an instance only when all are found. The root is stored
 * twice, as the private root and as the public calendarRoot.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.b01t.dailytodoplanner.R;
import com.common.module.view.CustomRecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class YearlyCalendarItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout calendarHeader;

  /**
   * Refers to the same object as the private root; it is not looked up by id.
   */
  @NonNull
  public final RelativeLayout calendarRoot;

  @NonNull
  public final CustomRecyclerView gridRecyclerView;

  @NonNull
  public final AppCompatTextView monthHeadingText;

  private YearlyCalendarItemBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout calendarHeader, @NonNull RelativeLayout calendarRoot,
      @NonNull CustomRecyclerView gridRecyclerView, @NonNull AppCompatTextView monthHeadingText) {
    this.rootView = rootView;
    this.calendarHeader = calendarHeader;
    this.calendarRoot = calendarRoot;
    this.gridRecyclerView = gridRecyclerView;
    this.monthHeadingText = monthHeadingText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static YearlyCalendarItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the block's own root; if attachToParent is true, parent
    // must be non-null for addView.
    View root = inflater.inflate(R.layout.item_yearly_calendar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static YearlyCalendarItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.llCalenderHeader;
      LinearLayout calendarHeader = ViewBindings.findChildViewById(rootView, id);
      if (calendarHeader == null) {
        break missingId;
      }

      // The root is cast here, between lookups, so a root that is not a RelativeLayout throws
      // ClassCastException once llCalenderHeader has been found and before the remaining ids are
      // checked.
      RelativeLayout calendarRoot = (RelativeLayout) rootView;

      id = R.id.rvGridCustomYearlyCalender;
      CustomRecyclerView gridRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (gridRecyclerView == null) {
        break missingId;
      }

      id = R.id.tvMonthHeadingName;
      AppCompatTextView monthHeadingText = ViewBindings.findChildViewById(rootView, id);
      if (monthHeadingText == null) {
        break missingId;
      }

      // calendarRoot is passed twice, once as the root and once as the calendarRoot field, so
      // getRoot() and calendarRoot return the same view.
      return new YearlyCalendarItemBinding(calendarRoot, calendarHeader, calendarRoot,
          gridRecyclerView, monthHeadingText);
    }
    // getResourceName turns the failing id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
