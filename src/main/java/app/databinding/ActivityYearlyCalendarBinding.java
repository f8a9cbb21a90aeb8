/*
 * Maps the yearly calendar screen's layout onto typed fields so activity code can reach the
 * loader, ad area, toolbar and pager without repeated lookups. Both inflate overloads build the
 * view tree and pass it to bind, which resolves each required child by id in a fixed order. bind
 * fails fast, naming the first id it cannot find. The ad area and toolbar are wrapped in their own
 * binding objects rather than exposed as raw views. All fields are final and set once, so an
 * instance stays tied to the one tree it was built from.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.b01t.dailytodoplanner.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityYearlyCalendarBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ProgressBar loadingProgress;

  @NonNull
  public final AdsBinding rlAds;

  @NonNull
  public final YearlyCalendarToolbarBinding tbCustomMain;

  @NonNull
  public final ViewPager vpYearlyCalenderSwipping;

  private ActivityYearlyCalendarBinding(@NonNull RelativeLayout rootView,
      @NonNull ProgressBar loadingProgress, @NonNull AdsBinding rlAds,
      @NonNull YearlyCalendarToolbarBinding tbCustomMain,
      @NonNull ViewPager vpYearlyCalenderSwipping) {
    this.rootView = rootView;
    this.loadingProgress = loadingProgress;
    this.rlAds = rlAds;
    this.tbCustomMain = tbCustomMain;
    this.vpYearlyCalenderSwipping = vpYearlyCalenderSwipping;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityYearlyCalendarBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for a null parent with no attachment, so the root gets no parent layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityYearlyCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never told to attach. A non-null parent only supplies layout parameters, and
    // attachment happens below, so the returned root is the layout's own root rather than the
    // parent.
    View root = inflater.inflate(R.layout.activity_yearly_calendar, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true, and a null parent then throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityYearlyCalendarBinding bind(@NonNull View rootView) {
    int id;
    // Any missing child breaks out with its id for the error message.
    missingId: {
      id = R.id.pbLoaderForLoading;
      ProgressBar loadingProgress = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgress == null) {
        break missingId;
      }

      id = R.id.rlAds;
      View rlAds = ViewBindings.findChildViewById(rootView, id);
      if (rlAds == null) {
        break missingId;
      }
      // The nested binding is built before tbCustomMain is checked, so anything its bind throws
      // surfaces ahead of the later lookups.
      AdsBinding binding_rlAds = AdsBinding.bind(rlAds);

      id = R.id.tbCustomMain;
      View tbCustomMain = ViewBindings.findChildViewById(rootView, id);
      if (tbCustomMain == null) {
        break missingId;
      }
      YearlyCalendarToolbarBinding binding_tbCustomMain = YearlyCalendarToolbarBinding.bind(tbCustomMain);

      id = R.id.vpYearlyCalenderSwipping;
      ViewPager vpYearlyCalenderSwipping = ViewBindings.findChildViewById(rootView, id);
      if (vpYearlyCalenderSwipping == null) {
        break missingId;
      }

      // The cast expects a RelativeLayout root. Another root type throws ClassCastException here,
      // after every child has already been found.
      return new ActivityYearlyCalendarBinding((RelativeLayout) rootView, loadingProgress,
          binding_rlAds, binding_tbCustomMain, vpYearlyCalenderSwipping);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
