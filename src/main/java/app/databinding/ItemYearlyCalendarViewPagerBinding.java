/*
 * Holds the single CustomRecyclerView of the item_yearly_calendar_view_pager layout as a typed
 * field, found once when the layout is bound. inflate inflates the layout unattached, adds it to
 * parent by hand when asked, and passes the root to bind. bind either returns the binding or
 * throws a NullPointerException that names the missing id.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.b01t.dailytodoplanner.R;
import com.common.module.view.CustomRecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binding for item_yearly_calendar_view_pager. It offers only the three-argument inflate, so
 * callers always state the parent, or null, and the attach flag.
 */
public final class ItemYearlyCalendarViewPagerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CustomRecyclerView yearlyCalendarList;

  private ItemYearlyCalendarViewPagerBinding(@NonNull RelativeLayout rootView,
      @NonNull CustomRecyclerView yearlyCalendarList) {
    this.rootView = rootView;
    this.yearlyCalendarList = yearlyCalendarList;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemYearlyCalendarViewPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false makes inflate return the layout root, which bind needs.
    // Passing true would return the parent instead.
    View root = inflater.inflate(R.layout.item_yearly_calendar_view_pager, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or addView throws.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws if rvTwelveMonth is absent, and needs a RelativeLayout root.
   */
  @NonNull
  public static ItemYearlyCalendarViewPagerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The field is named yearlyCalendarList but is looked up under rvTwelveMonth. The error
      // message therefore names rvTwelveMonth, not the field.
      id = R.id.rvTwelveMonth;
      CustomRecyclerView yearlyCalendarList = ViewBindings.findChildViewById(rootView, id);
      if (yearlyCalendarList == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root is any other view type.
      return new ItemYearlyCalendarViewPagerBinding((RelativeLayout) rootView, yearlyCalendarList);
    }
    // id can only hold rvTwelveMonth here, the one lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
