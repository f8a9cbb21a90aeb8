/*
 * Binds the no-internet dialog to a close icon, a secondary text view and a container that is the
 * root layout itself. bind looks up ivClose and then tvSecondaryText, throwing with the first
 * missing one's resource name. The container needs no lookup, so it can never be the view the
 * exception reports. rootView and container hold the same object, so changes made through either
 * field affect one view.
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

public final class DialogInternetConnectionBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Filled from id ivClose. It shares that id name with the update dialog's close icon, but is
   * resolved only within this layout.
   */
  @NonNull
  public final AppCompatImageView closeIcon;

  /**
   * Same reference as rootView; only the field name and its public access differ.
   */
  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final AppCompatTextView secondaryText;

  private DialogInternetConnectionBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView closeIcon, @NonNull RelativeLayout container,
      @NonNull AppCompatTextView secondaryText) {
    this.rootView = rootView;
    this.closeIcon = closeIcon;
    this.container = container;
    this.secondaryText = secondaryText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogInternetConnectionBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root stays detached and gets no parent layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogInternetConnectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is passed as false so the inflated root, not the parent, is what bind receives.
    View root = inflater.inflate(R.layout.dialog_internet_connection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogInternetConnectionBinding bind(@NonNull View rootView) {
    int id;
    // Any missing child breaks out with its id for the error message.
    missingId: {
      id = R.id.ivClose;
      AppCompatImageView closeIcon = ViewBindings.findChildViewById(rootView, id);
      if (closeIcon == null) {
        break missingId;
      }

      // The root layout itself doubles as the container.
      RelativeLayout container = (RelativeLayout) rootView;

      // The root cast above has already run, so a root of another type fails with
      // ClassCastException before tvSecondaryText is looked up.
      id = R.id.tvSecondaryText;
      AppCompatTextView secondaryText = ViewBindings.findChildViewById(rootView, id);
      if (secondaryText == null) {
        break missingId;
      }

      // container is passed twice, as the root and as the container field, so getRoot() and
      // container return the same view.
      return new DialogInternetConnectionBinding(container, closeIcon, container,
          secondaryText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
