/*
 * Inflates or binds the category bottom-sheet layout and keeps typed references to its views. Both
 * inflate overloads end in bind. bind looks up each required child by ID in a fixed order and
 * wraps the included empty-state view in its own binding. It then either builds the instance or
 * throws an exception naming the first ID it could not find.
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
import com.common.module.databinding.LayoutRecyclerEmptyviewBinding;
import com.common.module.view.CustomRecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CategoryBottomSheetBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LayoutRecyclerEmptyviewBinding emptyView;

  @NonNull
  public final AppCompatImageView ivDash;

  @NonNull
  public final CustomRecyclerView rvCategory;

  @NonNull
  public final CustomRecyclerView rvShowTasksOfCategory;

  @NonNull
  public final AppCompatTextView tvChooseCategory;

  private CategoryBottomSheetBinding(@NonNull RelativeLayout rootView,
      @NonNull LayoutRecyclerEmptyviewBinding emptyView, @NonNull AppCompatImageView ivDash,
      @NonNull CustomRecyclerView rvCategory, @NonNull CustomRecyclerView rvShowTasksOfCategory,
      @NonNull AppCompatTextView tvChooseCategory) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.ivDash = ivDash;
    this.rvCategory = rvCategory;
    this.rvShowTasksOfCategory = rvShowTasksOfCategory;
    this.tvChooseCategory = tvChooseCategory;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CategoryBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CategoryBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false lets the parent supply layout params without adding the
    // view; the view is added by hand below, so passing true requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_bottom_sheet_dialogue_for_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CategoryBottomSheetBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its ID in id before searching, so a break leaves id holding the ID that was
    // not found; if ivDash is absent, for example, the exception names R.id.ivDash even though
    // emptyView was already bound.
    missingId: {
      id = R.id.emptyView;
      View emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }
      // The view found under emptyView is handed to that layout's own binding class rather than
      // kept as a plain View.
      LayoutRecyclerEmptyviewBinding binding_emptyView = LayoutRecyclerEmptyviewBinding.bind(emptyView);

      id = R.id.ivDash;
      AppCompatImageView ivDash = ViewBindings.findChildViewById(rootView, id);
      if (ivDash == null) {
        break missingId;
      }

      id = R.id.rvCategory;
      CustomRecyclerView rvCategory = ViewBindings.findChildViewById(rootView, id);
      if (rvCategory == null) {
        break missingId;
      }

      id = R.id.rvShowTasksOfCategory;
      CustomRecyclerView rvShowTasksOfCategory = ViewBindings.findChildViewById(rootView, id);
      if (rvShowTasksOfCategory == null) {
        break missingId;
      }

      id = R.id.tvChooseCategory;
      AppCompatTextView tvChooseCategory = ViewBindings.findChildViewById(rootView, id);
      if (tvChooseCategory == null) {
        break missingId;
      }

      // The root is cast, not searched for, because findChildViewById only covers its descendants;
      // a root that is not a RelativeLayout throws ClassCastException.
      return new CategoryBottomSheetBinding((RelativeLayout) rootView, binding_emptyView, ivDash,
          rvCategory, rvShowTasksOfCategory, tvChooseCategory);
    }
    // Reached only through a break; the resource name turns the int ID into readable text for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
