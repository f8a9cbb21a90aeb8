/*
 * Binds a category list row to its selection icon, name text and default-category label. bind
 * looks up ivSelectionForCategory, tvCategoryNameName and tvDefaultCat in that order, throwing
 * with the first missing one's resource name. The name field is filled from an id spelled
 * tvCategoryNameName, so renaming that id in the layout requires updating this lookup too.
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

public final class ItemCategoryBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView ivSelectionForCategory;

  /**
   * Filled from id tvCategoryNameName, not tvCategoryName.
   */
  @NonNull
  public final AppCompatTextView tvCategoryName;

  @NonNull
  public final AppCompatTextView tvDefaultCat;

  private ItemCategoryBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView ivSelectionForCategory,
      @NonNull AppCompatTextView tvCategoryName, @NonNull AppCompatTextView tvDefaultCat) {
    this.rootView = rootView;
    this.ivSelectionForCategory = ivSelectionForCategory;
    this.tvCategoryName = tvCategoryName;
    this.tvDefaultCat = tvDefaultCat;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, so the returned view is the row root even when attachToParent is true.
    View root = inflater.inflate(R.layout.item_category, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCategoryBinding bind(@NonNull View rootView) {
    int id;
    // Any missing child breaks out with its id for the error message.
    missingId: {
      id = R.id.ivSelectionForCategory;
      AppCompatImageView ivSelectionForCategory = ViewBindings.findChildViewById(rootView, id);
      if (ivSelectionForCategory == null) {
        break missingId;
      }

      // Example: if the layout declared only tvCategoryName, this lookup would return null, and
      // the exception would name tvCategoryNameName.
      id = R.id.tvCategoryNameName;
      AppCompatTextView tvCategoryName = ViewBindings.findChildViewById(rootView, id);
      if (tvCategoryName == null) {
        break missingId;
      }

      id = R.id.tvDefaultCat;
      AppCompatTextView tvDefaultCat = ViewBindings.findChildViewById(rootView, id);
      if (tvDefaultCat == null) {
        break missingId;
      }

      // Arguments follow the constructor's order, and a root that is not a RelativeLayout fails
      // the cast.
      return new ItemCategoryBinding((RelativeLayout) rootView, ivSelectionForCategory,
          tvCategoryName, tvDefaultCat);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
