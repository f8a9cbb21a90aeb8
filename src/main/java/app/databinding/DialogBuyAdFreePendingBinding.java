/*
 * Binds the pending ad-free purchase dialog, exposing a nested linear container and two text
 * views. inflate produces a LinearLayout-rooted tree, and bind checks llapp, tvBuy and tvDesc in
 * that order, stopping at the first id it cannot find. Each field here carries the same name as
 * its layout id.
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

public final class DialogBuyAdFreePendingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llapp;

  @NonNull
  public final AppCompatTextView tvBuy;

  @NonNull
  public final AppCompatTextView tvDesc;

  private DialogBuyAdFreePendingBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llapp, @NonNull AppCompatTextView tvBuy,
      @NonNull AppCompatTextView tvDesc) {
    this.rootView = rootView;
    this.llapp = llapp;
    this.tvBuy = tvBuy;
    this.tvDesc = tvDesc;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBuyAdFreePendingBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent, so no parent layout parameters apply.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBuyAdFreePendingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done separately below, so the method returns the inflated root, not the
    // parent.
    View root = inflater.inflate(R.layout.dialog_buy_adfree_pending, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBuyAdFreePendingBinding bind(@NonNull View rootView) {
    int id;
    // Any missing child breaks out with its id for the error message.
    missingId: {
      id = R.id.llapp;
      LinearLayout llapp = ViewBindings.findChildViewById(rootView, id);
      if (llapp == null) {
        break missingId;
      }

      // Reached only when llapp was found. A missing llapp ends the search before tvBuy is tried.
      id = R.id.tvBuy;
      AppCompatTextView tvBuy = ViewBindings.findChildViewById(rootView, id);
      if (tvBuy == null) {
        break missingId;
      }

      id = R.id.tvDesc;
      AppCompatTextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the layout root is not a LinearLayout.
      return new DialogBuyAdFreePendingBinding((LinearLayout) rootView, llapp, tvBuy, tvDesc);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
