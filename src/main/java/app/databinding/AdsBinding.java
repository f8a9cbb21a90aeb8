/*
 * Wraps an existing RelativeLayout as an ad-container binding; bind casts the given view and
 * stores that one view as both root and adContainer, so those two fields always hold the same
 * object.
 */
package app.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBinding;

public final class AdsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout adContainer;

  private AdsBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout adContainer) {
    this.rootView = rootView;
    this.adContainer = adContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdsBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A view that is not a RelativeLayout fails here with ClassCastException.
    RelativeLayout adContainer = (RelativeLayout) rootView;

    return new AdsBinding(adContainer, adContainer);
  }
}
