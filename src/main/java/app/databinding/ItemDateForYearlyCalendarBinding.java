/*
 * Binds a date cell for the yearly calendar to a rounded image, an icon view and the date text.
 * Its fields, ids and lookup order match ItemDateBinding, but inflate uses
 * item_date_for_yearly_calendar, so the two cells can differ in layout while sharing names in
 * code. bind throws with the resource name of the first id not found.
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
import com.b01t.dailytodoplanner.utils.view.RoundedImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemDateForYearlyCalendarBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Found under id ivCustomCalender in this layout, independent of the same id in the other date
   * layout.
   */
  @NonNull
  public final RoundedImageView ivCustomCalender;

  @NonNull
  public final AppCompatImageView ivTaskDot;

  @NonNull
  public final AppCompatTextView tvCalenderDate;

  private ItemDateForYearlyCalendarBinding(@NonNull RelativeLayout rootView,
      @NonNull RoundedImageView ivCustomCalender, @NonNull AppCompatImageView ivTaskDot,
      @NonNull AppCompatTextView tvCalenderDate) {
    this.rootView = rootView;
    this.ivCustomCalender = ivCustomCalender;
    this.ivTaskDot = ivTaskDot;
    this.tvCalenderDate = tvCalenderDate;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDateForYearlyCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the layout root instead of the parent, because attach is passed as false.
    View root = inflater.inflate(R.layout.item_date_for_yearly_calendar, parent, false);
    if (attachToParent) {
      // Runs only for a true flag, which needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDateForYearlyCalendarBinding bind(@NonNull View rootView) {
    int id;
    // Any missing child breaks out with its id for the error message.
    missingId: {
      id = R.id.ivCustomCalender;
      RoundedImageView ivCustomCalender = ViewBindings.findChildViewById(rootView, id);
      if (ivCustomCalender == null) {
        break missingId;
      }

      // Example: a layout with ivCustomCalender but no ivTaskDot breaks here, the message names
      // ivTaskDot, and tvCalenderDate is never checked.
      id = R.id.ivTaskDot;
      AppCompatImageView ivTaskDot = ViewBindings.findChildViewById(rootView, id);
      if (ivTaskDot == null) {
        break missingId;
      }

      id = R.id.tvCalenderDate;
      AppCompatTextView tvCalenderDate = ViewBindings.findChildViewById(rootView, id);
      if (tvCalenderDate == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout root.
      return new ItemDateForYearlyCalendarBinding((RelativeLayout) rootView, ivCustomCalender,
          ivTaskDot, tvCalenderDate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
