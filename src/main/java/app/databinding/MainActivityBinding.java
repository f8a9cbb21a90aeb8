/*
 * Binds a layout whose root is a DrawerLayout containing a NavigationView, image views, linear and
 * relative layouts, text views, an included ad container and an included toolbar. inflate hands
 * the inflated tree to bind. bind casts the root, then looks up thirteen children in a fixed
 * order, wrapping the two includes in AdsBinding and SettingsToolbarBinding. The first missing ID
 * stops binding with a NullPointerException that names it.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.drawerlayout.widget.DrawerLayout;

import com.b01t.dailytodoplanner.R;
import com.google.android.material.navigation.NavigationView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class MainActivityBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  /**
   * Always the same object as rootView, because bind passes the cast root for both.
   */
  @NonNull
  public final DrawerLayout drawer;

  @NonNull
  public final AppCompatImageView ivMainEnd;

  @NonNull
  public final AppCompatImageView ivTodoList;

  @NonNull
  public final LinearLayout llOptions;

  @NonNull
  public final NavigationView navItem;

  @NonNull
  public final RelativeLayout rlAddTask;

  @NonNull
  public final RelativeLayout rlAddTaskBg;

  @NonNull
  public final AdsBinding rlAds;

  @NonNull
  public final RelativeLayout rlMain;

  @NonNull
  public final RelativeLayout rlTodoList;

  /**
   * Wraps the included toolbar; unlike the ad include it is bound with SettingsToolbarBinding.
   */
  @NonNull
  public final SettingsToolbarBinding tbMain;

  @NonNull
  public final AppCompatTextView tvAnalytics;

  @NonNull
  public final AppCompatTextView tvCalendar;

  @NonNull
  public final AppCompatTextView tvCategories;

  private MainActivityBinding(@NonNull DrawerLayout rootView, @NonNull DrawerLayout drawer,
      @NonNull AppCompatImageView ivMainEnd, @NonNull AppCompatImageView ivTodoList,
      @NonNull LinearLayout llOptions, @NonNull NavigationView navItem,
      @NonNull RelativeLayout rlAddTask, @NonNull RelativeLayout rlAddTaskBg,
      @NonNull AdsBinding rlAds, @NonNull RelativeLayout rlMain,
      @NonNull RelativeLayout rlTodoList, @NonNull SettingsToolbarBinding tbMain,
      @NonNull AppCompatTextView tvAnalytics, @NonNull AppCompatTextView tvCalendar,
      @NonNull AppCompatTextView tvCategories) {
    this.rootView = rootView;
    this.drawer = drawer;
    this.ivMainEnd = ivMainEnd;
    this.ivTodoList = ivTodoList;
    this.llOptions = llOptions;
    this.navItem = navItem;
    this.rlAddTask = rlAddTask;
    this.rlAddTaskBg = rlAddTaskBg;
    this.rlAds = rlAds;
    this.rlMain = rlMain;
    this.rlTodoList = rlTodoList;
    this.tbMain = tbMain;
    this.tvAnalytics = tvAnalytics;
    this.tvCalendar = tvCalendar;
    this.tvCategories = tvCategories;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only supplies layout params during inflation; attaching happens below
    // and then needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainActivityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The DrawerLayout is the root itself, which findChildViewById would not return since it
      // searches only descendants. This cast runs before any lookup, so a root of another class
      // fails with ClassCastException rather than the missing-view message.
      DrawerLayout drawer = (DrawerLayout) rootView;

      // From here on, every lookup records its ID in id before searching so the break path can
      // report it.
      id = R.id.ivMainEnd;
      AppCompatImageView ivMainEnd = ViewBindings.findChildViewById(rootView, id);
      if (ivMainEnd == null) {
        break missingId;
      }

      id = R.id.ivTodoList;
      AppCompatImageView ivTodoList = ViewBindings.findChildViewById(rootView, id);
      if (ivTodoList == null) {
        break missingId;
      }

      id = R.id.llOptions;
      LinearLayout llOptions = ViewBindings.findChildViewById(rootView, id);
      if (llOptions == null) {
        break missingId;
      }

      id = R.id.navItem;
      NavigationView navItem = ViewBindings.findChildViewById(rootView, id);
      if (navItem == null) {
        break missingId;
      }

      id = R.id.rlAddTask;
      RelativeLayout rlAddTask = ViewBindings.findChildViewById(rootView, id);
      if (rlAddTask == null) {
        break missingId;
      }

      id = R.id.rlAddTaskBg;
      RelativeLayout rlAddTaskBg = ViewBindings.findChildViewById(rootView, id);
      if (rlAddTaskBg == null) {
        break missingId;
      }

      id = R.id.rlAds;
      View rlAds = ViewBindings.findChildViewById(rootView, id);
      if (rlAds == null) {
        break missingId;
      }
      // AdsBinding.bind casts the included view to RelativeLayout, so an ad include of another
      // class fails here.
      AdsBinding binding_rlAds = AdsBinding.bind(rlAds);

      id = R.id.rlMain;
      RelativeLayout rlMain = ViewBindings.findChildViewById(rootView, id);
      if (rlMain == null) {
        break missingId;
      }

      id = R.id.rlTodoList;
      RelativeLayout rlTodoList = ViewBindings.findChildViewById(rootView, id);
      if (rlTodoList == null) {
        break missingId;
      }

      // This ID is resolved through com.module.R rather than the app's R, so the toolbar element
      // must carry an ID declared in that module's resources; it is still searched under this root
      // like the others.
      id = com.module.R.id.tbMain;
      View tbMain = ViewBindings.findChildViewById(rootView, id);
      if (tbMain == null) {
        break missingId;
      }
      SettingsToolbarBinding binding_tbMain = SettingsToolbarBinding.bind(tbMain);

      id = R.id.tvAnalytics;
      AppCompatTextView tvAnalytics = ViewBindings.findChildViewById(rootView, id);
      if (tvAnalytics == null) {
        break missingId;
      }

      id = R.id.tvCalendar;
      AppCompatTextView tvCalendar = ViewBindings.findChildViewById(rootView, id);
      if (tvCalendar == null) {
        break missingId;
      }

      id = R.id.tvCategories;
      AppCompatTextView tvCategories = ViewBindings.findChildViewById(rootView, id);
      if (tvCategories == null) {
        break missingId;
      }

      // The same drawer reference fills the rootView and drawer parameters, and the nested
      // bindings take the place of their raw views.
      return new MainActivityBinding(drawer, drawer, ivMainEnd, ivTodoList,
          llOptions, navItem, rlAddTask, rlAddTaskBg, binding_rlAds, rlMain, rlTodoList,
          binding_tbMain, tvAnalytics, tvCalendar, tvCategories);
    }
    // Reached only via break; id then holds the ID whose lookup returned null, for example
    // R.id.tvCalendar when only that text view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
