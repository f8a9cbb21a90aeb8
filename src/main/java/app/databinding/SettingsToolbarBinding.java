/*
 * Binds a toolbar subtree whose root must be a Toolbar. The class offers only bind, so the tree
 * comes from an enclosing layout, such as the tbMain view in SettingsBinding. Four child ids are
 * checked in order, from both this app's R and the com.module R, and the first missing one raises
 * a NullPointerException naming it.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.b01t.dailytodoplanner.R;

public final class SettingsToolbarBinding implements ViewBinding {
  @NonNull
  private final Toolbar rootView;

  @NonNull
  public final AppCompatImageView inApp;

  @NonNull
  public final AppCompatImageView rateHome;

  @NonNull
  public final AppCompatImageView settings;

  /**
   * The same object as rootView, because bind passes the cast root for both.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final AppCompatTextView toolbarTitle;

  private SettingsToolbarBinding(@NonNull Toolbar rootView, @NonNull AppCompatImageView inApp,
      @NonNull AppCompatImageView rateHome, @NonNull AppCompatImageView settings,
      @NonNull Toolbar toolbar, @NonNull AppCompatTextView toolbarTitle) {
    this.rootView = rootView;
    this.inApp = inApp;
    this.rateHome = rateHome;
    this.settings = settings;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public Toolbar getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsToolbarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ivInApp;
      AppCompatImageView inApp = ViewBindings.findChildViewById(rootView, id);
      if (inApp == null) {
        break missingId;
      }

      id = R.id.ivRateHome;
      AppCompatImageView rateHome = ViewBindings.findChildViewById(rootView, id);
      if (rateHome == null) {
        break missingId;
      }

      id = com.module.R.id.ivSettings;
      AppCompatImageView settings = ViewBindings.findChildViewById(rootView, id);
      if (settings == null) {
        break missingId;
      }

      // The root itself is the toolbar, so no lookup is needed. The cast throws ClassCastException
      // if rootView is not a Toolbar, and because it runs before the title lookup, that error
      // takes precedence over a missing tvToolbarTitle.
      Toolbar toolbar = (Toolbar) rootView;

      id = com.module.R.id.tvToolbarTitle;
      AppCompatTextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      // toolbar fills two parameters, rootView and the public toolbar field.
      return new SettingsToolbarBinding(toolbar, inApp, rateHome, settings, toolbar,
          toolbarTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
