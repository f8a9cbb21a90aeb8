/*
 * Binds a pager page layout holding one CustomRecyclerView. inflate builds the page from
 * item_custom_calendar_view_pager, and bind resolves rvGridCustomCalender, throwing with its
 * resource name if it is absent.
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

public final class ItemCustomCalendarViewPagerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The page's only bound child. The root itself is reachable only through getRoot.
   */
  @NonNull
  public final CustomRecyclerView rvGridCustomCalender;

  private ItemCustomCalendarViewPagerBinding(@NonNull RelativeLayout rootView,
      @NonNull CustomRecyclerView rvGridCustomCalender) {
    this.rootView = rootView;
    this.rvGridCustomCalender = rvGridCustomCalender;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCustomCalendarViewPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A parent, if given, supplies layout parameters only; attachment happens below.
    View root = inflater.inflate(R.layout.item_custom_calendar_view_pager, parent, false);
    if (attachToParent) {
      // A true flag with a null parent throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCustomCalendarViewPagerBinding bind(@NonNull View rootView) {
    int id;
    // A missing child breaks out with its id for the error message.
    missingId: {
      id = R.id.rvGridCustomCalender;
      CustomRecyclerView rvGridCustomCalender = ViewBindings.findChildViewById(rootView, id);
      if (rvGridCustomCalender == null) {
        // With a single lookup, rvGridCustomCalender is the only id the exception can ever name.
        break missingId;
      }

      // The root must be a RelativeLayout, or the cast throws ClassCastException.
      return new ItemCustomCalendarViewPagerBinding((RelativeLayout) rootView,
          rvGridCustomCalender);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
