/*
 * View binding for the category_item layout: it wraps the inflated RelativeLayout root and its one
 * text view so callers reach the chip's text without looking it up again. inflate builds the view
 * and hands its root to bind, which finds the child by id and fails at once when the layout lacks
 * it. getRoot returns the same root that bind was given.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.b01t.dailytodoplanner.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Holds the single text view of category_item, the category chip of CategoryChipAdapter.
 */
public final class CategoryItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatTextView categoryNameText;

  private CategoryItemBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatTextView categoryNameText) {
    this.rootView = rootView;
    this.categoryNameText = categoryNameText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CategoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached and added by hand so bind gets the item root. Parent must be non-null
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.category_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CategoryItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tvCategoryChip;
      AppCompatTextView categoryNameText = ViewBindings.findChildViewById(rootView, id);
      if (categoryNameText == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a RelativeLayout.
      return new CategoryItemBinding((RelativeLayout) rootView, categoryNameText);
    }
    // getResourceName turns the numeric id into its full name, such as package:id/tvCategoryChip,
    // so the message names the view that is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
