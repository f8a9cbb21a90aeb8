/*
 * Holds typed references to the views of the activity_settings layout, whose root is a
 * RelativeLayout. inflate builds the view tree and hands it to bind. bind looks up each required
 * child by id, wraps the rlAds and tbMain subtrees in AdsBinding and SettingsToolbarBinding, and
 * passes everything to the private constructor. The first missing view aborts binding with a
 * NullPointerException naming its resource, so a returned binding has every field set.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.b01t.dailytodoplanner.R;

public final class SettingsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout checkUpdate;

  @NonNull
  public final LinearLayout consent;

  /**
   * Wraps the view found under R.id.rlAds, as passed to AdsBinding.bind; the raw view itself is
   * not kept as a field.
   */
  @NonNull
  public final AdsBinding ads;

  @NonNull
  public final LinearLayout inApp;

  @NonNull
  public final LinearLayout licenses;

  @NonNull
  public final LinearLayout privacy;

  @NonNull
  public final LinearLayout rateApp;

  @NonNull
  public final LinearLayout shareApp;

  /**
   * Wraps the view found under the tbMain id, which comes from the com.module R class rather than
   * this app's R.
   */
  @NonNull
  public final SettingsToolbarBinding toolbarLayout;

  /**
   * Parameter order differs from field order, since ads comes after shareApp, so the call at the
   * end of bind must keep this positional order.
   */
  private SettingsBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout checkUpdate,
      @NonNull LinearLayout consent, @NonNull LinearLayout inApp, @NonNull LinearLayout licenses,
      @NonNull LinearLayout privacy, @NonNull LinearLayout rateApp,
      @NonNull LinearLayout shareApp, @NonNull AdsBinding ads,
      @NonNull SettingsToolbarBinding toolbarLayout) {
    this.rootView = rootView;
    this.checkUpdate = checkUpdate;
    this.consent = consent;
    this.ads = ads;
    this.inApp = inApp;
    this.licenses = licenses;
    this.privacy = privacy;
    this.rateApp = rateApp;
    this.shareApp = shareApp;
    this.toolbarLayout = toolbarLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false even when attaching, so inflate returns the layout's own root and
    // parent only supplies layout params; attaching happens explicitly next.
    View root = inflater.inflate(R.layout.activity_settings, parent, false);
    // When attachToParent is true the parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the view that was
    // not found, so the code after the block can report it.
    missingId: {
      id = R.id.llCheckUpdate;
      LinearLayout checkUpdate = ViewBindings.findChildViewById(rootView, id);
      if (checkUpdate == null) {
        break missingId;
      }

      id = R.id.llConsent;
      LinearLayout consent = ViewBindings.findChildViewById(rootView, id);
      if (consent == null) {
        break missingId;
      }

      id = R.id.llInApp;
      LinearLayout inApp = ViewBindings.findChildViewById(rootView, id);
      if (inApp == null) {
        break missingId;
      }

      id = R.id.llLicenses;
      LinearLayout licenses = ViewBindings.findChildViewById(rootView, id);
      if (licenses == null) {
        break missingId;
      }

      id = R.id.llPrivacy;
      LinearLayout privacy = ViewBindings.findChildViewById(rootView, id);
      if (privacy == null) {
        break missingId;
      }

      id = R.id.llRateApp;
      LinearLayout rateApp = ViewBindings.findChildViewById(rootView, id);
      if (rateApp == null) {
        break missingId;
      }

      id = R.id.llShareApp;
      LinearLayout shareApp = ViewBindings.findChildViewById(rootView, id);
      if (shareApp == null) {
        break missingId;
      }

      id = R.id.rlAds;
      View rlAds = ViewBindings.findChildViewById(rootView, id);
      if (rlAds == null) {
        break missingId;
      }
      AdsBinding ads = AdsBinding.bind(rlAds);

      id = com.module.R.id.tbMain;
      View tbMain = ViewBindings.findChildViewById(rootView, id);
      if (tbMain == null) {
        break missingId;
      }
      SettingsToolbarBinding toolbarLayout = SettingsToolbarBinding.bind(tbMain);

      // Reached only when all nine lookups succeeded; the cast assumes the root is a
      // RelativeLayout and throws ClassCastException otherwise.
      return new SettingsBinding((RelativeLayout) rootView, checkUpdate, consent, inApp, licenses,
          privacy, rateApp, shareApp, ads, toolbarLayout);
    }
    // getResourceName turns the numeric id into its package:type/entry name, for example one
    // ending in id/llConsent when only that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
