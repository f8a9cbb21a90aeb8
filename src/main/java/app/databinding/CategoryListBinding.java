/*
 * Binds the category-list screen: the root RelativeLayout, an ad container, a category list and a
 * toolbar. Two of the three lookups are included layouts. They are found as plain Views and then
 * wrapped in AdsBinding and YearlyCalendarToolbarBinding, so this binding holds those nested
 * objects in its public fields.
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

public final class CategoryListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AdsBinding rlAds;

  @NonNull
  public final CustomRecyclerView rvShowCategory;

  @NonNull
  public final YearlyCalendarToolbarBinding tbCustomMain;

  private CategoryListBinding(@NonNull RelativeLayout rootView, @NonNull AdsBinding rlAds,
      @NonNull CustomRecyclerView rvShowCategory, @NonNull YearlyCalendarToolbarBinding tbCustomMain) {
    this.rootView = rootView;
    this.rlAds = rlAds;
    this.rvShowCategory = rvShowCategory;
    this.tbCustomMain = tbCustomMain;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CategoryListBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with attachToParent false means the view is inflated without parent layout
    // params and left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CategoryListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_list_of_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CategoryListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.rlAds;
      View rlAds = ViewBindings.findChildViewById(rootView, id);
      if (rlAds == null) {
        break missingId;
      }
      // AdsBinding.bind casts the found view, so the rlAds element must be a RelativeLayout or
      // binding fails with ClassCastException.
      AdsBinding binding_rlAds = AdsBinding.bind(rlAds);

      id = R.id.rvShowCategory;
      CustomRecyclerView rvShowCategory = ViewBindings.findChildViewById(rootView, id);
      if (rvShowCategory == null) {
        break missingId;
      }

      id = R.id.tbCustomMain;
      View tbCustomMain = ViewBindings.findChildViewById(rootView, id);
      if (tbCustomMain == null) {
        break missingId;
      }
      YearlyCalendarToolbarBinding binding_tbCustomMain = YearlyCalendarToolbarBinding.bind(tbCustomMain);

      // The nested bindings, not their raw views, go into the constructor, so callers reach the ad
      // container through rlAds.adContainer.
      return new CategoryListBinding((RelativeLayout) rootView, binding_rlAds, rvShowCategory,
          binding_tbCustomMain);
    }
    // id still holds the last ID tried, which is the one that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
