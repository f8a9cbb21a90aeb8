/*
 * Gives the app-update dialog typed access to its close icon, app name, description and update-now
 * views. inflate builds the card-rooted tree, and bind resolves the four children in order,
 * throwing with the resource name of the first one absent. Field names differ from the layout ids:
 * closeIcon comes from ivClose, appName from tvAppName, updateDescription from tvUpdateDesc and
 * updateNowButton from tvUpdateNow. Searches by id must use the layout names.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;

import com.b01t.dailytodoplanner.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DialogAppUpdateCheckBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final AppCompatImageView closeIcon;

  @NonNull
  public final AppCompatTextView appName;

  @NonNull
  public final AppCompatTextView updateDescription;

  @NonNull
  public final AppCompatTextView updateNowButton;

  private DialogAppUpdateCheckBinding(@NonNull CardView rootView,
      @NonNull AppCompatImageView closeIcon, @NonNull AppCompatTextView appName,
      @NonNull AppCompatTextView updateDescription, @NonNull AppCompatTextView updateNowButton) {
    this.rootView = rootView;
    this.closeIcon = closeIcon;
    this.appName = appName;
    this.updateDescription = updateDescription;
    this.updateNowButton = updateNowButton;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAppUpdateCheckBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root is left unattached and gets no container layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAppUpdateCheckBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and adding the view afterwards keeps the returned view equal to
    // the layout root. A true flag with a null parent throws at addView.
    View root = inflater.inflate(R.layout.dialog_app_update_check, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAppUpdateCheckBinding bind(@NonNull View rootView) {
    int id;
    // Any missing child breaks out with its id for the error message.
    missingId: {
      id = R.id.ivClose;
      AppCompatImageView closeIcon = ViewBindings.findChildViewById(rootView, id);
      if (closeIcon == null) {
        break missingId;
      }

      id = R.id.tvAppName;
      AppCompatTextView appName = ViewBindings.findChildViewById(rootView, id);
      if (appName == null) {
        break missingId;
      }

      id = R.id.tvUpdateDesc;
      AppCompatTextView updateDescription = ViewBindings.findChildViewById(rootView, id);
      if (updateDescription == null) {
        break missingId;
      }

      // Example: if the first three views exist but tvUpdateNow does not, id still holds
      // R.id.tvUpdateNow at the break, and the exception names that entry.
      id = R.id.tvUpdateNow;
      AppCompatTextView updateNowButton = ViewBindings.findChildViewById(rootView, id);
      if (updateNowButton == null) {
        break missingId;
      }

      // A root that is not a CardView throws ClassCastException here.
      return new DialogAppUpdateCheckBinding((CardView) rootView, closeIcon, appName,
          updateDescription, updateNowButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
