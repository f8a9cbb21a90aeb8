/*
 * Holds the three views of the activity_splash layout under its RelativeLayout root. inflate
 * creates the tree and delegates to bind. bind finds ivSplash, tvAppVersion and tvSplashName in
 * that order and builds the binding, or throws a NullPointerException naming the first id not
 * found.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.b01t.dailytodoplanner.R;

public final class SplashBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatTextView appVersion;

  @NonNull
  public final AppCompatImageView splash;

  @NonNull
  public final AppCompatTextView splashName;

  /**
   * Parameters run text, image, text, while bind looks up the image first; the call at the end of
   * bind matches this signature.
   */
  private SplashBinding(@NonNull RelativeLayout rootView, @NonNull AppCompatTextView appVersion,
      @NonNull AppCompatImageView splash, @NonNull AppCompatTextView splashName) {
    this.rootView = rootView;
    this.appVersion = appVersion;
    this.splash = splash;
    this.splashName = splashName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SplashBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent and not attaching, so the root has no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SplashBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SplashBinding bind(@NonNull View rootView) {
    int id;
    // A break leaves this block with id set to the missing view and skips the constructor call.
    missingId: {
      id = R.id.ivSplash;
      AppCompatImageView splash = ViewBindings.findChildViewById(rootView, id);
      if (splash == null) {
        break missingId;
      }

      id = R.id.tvAppVersion;
      AppCompatTextView appVersion = ViewBindings.findChildViewById(rootView, id);
      if (appVersion == null) {
        break missingId;
      }

      id = R.id.tvSplashName;
      AppCompatTextView splashName = ViewBindings.findChildViewById(rootView, id);
      if (splashName == null) {
        break missingId;
      }

      // The root cast fails with ClassCastException if the root is not a RelativeLayout.
      return new SplashBinding((RelativeLayout) rootView, appVersion, splash, splashName);
    }
    // Converts the failing id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
