/*
 * Gives typed access to the analytics screen's views: a loading bar, a tab layout, a ViewPager2,
 * and nested bindings for the ads and toolbar subtrees. The inflate methods build
 * R.layout.activity_analytics and pass its root to bind. bind looks up each id in order and builds
 * an instance only when all of them are found; otherwise it throws, naming the first missing id.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager2.widget.ViewPager2;

import com.b01t.dailytodoplanner.R;
import com.google.android.material.tabs.TabLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class AnalyticsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ProgressBar loadingBar;

  @NonNull
  public final AdsBinding adsBinding;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final YearlyCalendarToolbarBinding toolbarBinding;

  @NonNull
  public final ViewPager2 tasksPager;

  private AnalyticsBinding(@NonNull RelativeLayout rootView, @NonNull ProgressBar loadingBar,
      @NonNull AdsBinding adsBinding, @NonNull TabLayout tabLayout,
      @NonNull YearlyCalendarToolbarBinding toolbarBinding, @NonNull ViewPager2 tasksPager) {
    this.rootView = rootView;
    this.loadingBar = loadingBar;
    this.adsBinding = adsBinding;
    this.tabLayout = tabLayout;
    this.toolbarBinding = toolbarBinding;
    this.tasksPager = tasksPager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AnalyticsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AnalyticsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the layout's own root, and parent only supplies layout
    // params; if attachToParent is true, parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.activity_analytics, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AnalyticsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    // Lookup order is pbLoaderForLoading, rlAds, tabLayoutAnalytic, tbCustomMain, vpTasks; when
    // several are missing, the earliest one in this list is reported.
    missingId: {
      id = R.id.pbLoaderForLoading;
      ProgressBar loadingBar = ViewBindings.findChildViewById(rootView, id);
      if (loadingBar == null) {
        break missingId;
      }

      id = R.id.rlAds;
      View rlAds = ViewBindings.findChildViewById(rootView, id);
      if (rlAds == null) {
        break missingId;
      }
      // The ads subtree is bound from the found view, so adsBinding covers only the part under
      // rlAds.
      AdsBinding adsBinding = AdsBinding.bind(rlAds);

      id = R.id.tabLayoutAnalytic;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tbCustomMain;
      View tbCustomMain = ViewBindings.findChildViewById(rootView, id);
      if (tbCustomMain == null) {
        break missingId;
      }
      YearlyCalendarToolbarBinding toolbarBinding = YearlyCalendarToolbarBinding.bind(tbCustomMain);

      id = R.id.vpTasks;
      ViewPager2 tasksPager = ViewBindings.findChildViewById(rootView, id);
      if (tasksPager == null) {
        break missingId;
      }

      // The cast requires the root to be a RelativeLayout; any other root type throws
      // ClassCastException here, after every lookup has passed.
      return new AnalyticsBinding((RelativeLayout) rootView, loadingBar, adsBinding, tabLayout,
          toolbarBinding, tasksPager);
    }
    // id still holds the value set just before the failed lookup, which getResourceName turns into
    // a readable resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
