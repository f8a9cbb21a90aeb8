/*
 * Gives typed access to a row from R.layout.item_week_date_view: a date text, a day text and a dot
 * image. inflate creates the row and calls bind, which looks up ivTaskDot, tvDate and tvDay in
 * that order. It returns an instance only when all three exist and otherwise throws, naming the
 * first missing id.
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

public final class WeekDateItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView taskDotImage;

  @NonNull
  public final AppCompatTextView dateText;

  @NonNull
  public final AppCompatTextView dayText;

  private WeekDateItemBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView taskDotImage, @NonNull AppCompatTextView dateText,
      @NonNull AppCompatTextView dayText) {
    this.rootView = rootView;
    this.taskDotImage = taskDotImage;
    this.dateText = dateText;
    this.dayText = dayText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * false makes the inflater return the row's own root, and parent only supplies its layout
   * params; attaching is done by hand below, which requires a non-null parent.
   */
  @NonNull
  public static WeekDateItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_week_date_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WeekDateItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.ivTaskDot;
      AppCompatImageView taskDotImage = ViewBindings.findChildViewById(rootView, id);
      if (taskDotImage == null) {
        break missingId;
      }

      // The tvDate id appears in other layouts too, but the lookup is limited to views under
      // rootView.
      id = R.id.tvDate;
      AppCompatTextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.tvDay;
      AppCompatTextView dayText = ViewBindings.findChildViewById(rootView, id);
      if (dayText == null) {
        break missingId;
      }

      // The cast requires the row root to be a RelativeLayout; otherwise it throws
      // ClassCastException after all three lookups pass.
      return new WeekDateItemBinding((RelativeLayout) rootView, taskDotImage, dateText, dayText);
    }
    // id holds whichever of the three ids failed, and getResourceName turns it into its full
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
