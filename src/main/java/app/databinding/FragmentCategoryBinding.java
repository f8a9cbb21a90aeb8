/*
 * Binds the category fragment layout to a list of a category's tasks and its empty-state layout.
 * bind finds emptyView, wraps it in its own binding, then finds rvTasksOfCategory. The first id
 * not found is named in the thrown NullPointerException. Lookups run only against the
 * fragment_category layout, so that layout must define both ids itself.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.b01t.dailytodoplanner.R;
import com.common.module.databinding.LayoutRecyclerEmptyviewBinding;
import com.common.module.view.CustomRecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentCategoryBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LayoutRecyclerEmptyviewBinding emptyView;

  /**
   * Found under an id of the same name. Renaming it in the layout means changing the matching
   * lookup below.
   */
  @NonNull
  public final CustomRecyclerView rvTasksOfCategory;

  private FragmentCategoryBinding(@NonNull RelativeLayout rootView,
      @NonNull LayoutRecyclerEmptyviewBinding emptyView,
      @NonNull CustomRecyclerView rvTasksOfCategory) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.rvTasksOfCategory = rvTasksOfCategory;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root unattached and without parent layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater read layout parameters from it, while
    // attachment stays under the flag below.
    View root = inflater.inflate(R.layout.fragment_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCategoryBinding bind(@NonNull View rootView) {
    int id;
    // Any missing child breaks out with its id for the error message.
    missingId: {
      id = R.id.emptyView;
      View emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }
      LayoutRecyclerEmptyviewBinding binding_emptyView = LayoutRecyclerEmptyviewBinding.bind(emptyView);

      // Reached only after emptyView has been found and its nested binding built.
      id = R.id.rvTasksOfCategory;
      CustomRecyclerView rvTasksOfCategory = ViewBindings.findChildViewById(rootView, id);
      if (rvTasksOfCategory == null) {
        break missingId;
      }

      // ClassCastException results if the layout root is not a RelativeLayout.
      return new FragmentCategoryBinding((RelativeLayout) rootView, binding_emptyView,
          rvTasksOfCategory);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
