/*
 * Binds a repeat-task-type list row, made of a LinearLayout root and one text view. bind resolves
 * tvTaskTypeName and throws with its resource name if it is absent.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.b01t.dailytodoplanner.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemRepeatTaskTypeListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The row's only bound child; the root is reachable through getRoot.
   */
  @NonNull
  public final AppCompatTextView tvTaskTypeName;

  private ItemRepeatTaskTypeListBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView tvTaskTypeName) {
    this.rootView = rootView;
    this.tvTaskTypeName = tvTaskTypeName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRepeatTaskTypeListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, so the row root is returned whatever the flag.
    View root = inflater.inflate(R.layout.item_repeat_task_type_list, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRepeatTaskTypeListBinding bind(@NonNull View rootView) {
    int id;
    // A missing child breaks out with its id for the error message.
    missingId: {
      id = R.id.tvTaskTypeName;
      AppCompatTextView tvTaskTypeName = ViewBindings.findChildViewById(rootView, id);
      if (tvTaskTypeName == null) {
        // This is the only id the exception can ever name.
        break missingId;
      }

      // The root cast requires a LinearLayout. A root of another type, such as RelativeLayout,
      // throws ClassCastException.
      return new ItemRepeatTaskTypeListBinding((LinearLayout) rootView, tvTaskTypeName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
