/*
 * Gives typed access to the category screen: two add buttons, a tab layout, the RelativeLayout
 * that contains it, a ViewPager2, and nested bindings for the ads and toolbar subtrees. The
 * inflate methods create R.layout.activity_category and call bind. bind checks each id in a fixed
 * order and builds the instance only when every view exists, so none of the public fields can be
 * null. If any view is missing it throws, naming the first absent id.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewpager2.widget.ViewPager2;

import com.b01t.dailytodoplanner.R;
import com.google.android.material.tabs.TabLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CategoryBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView addCategoryImage;

  @NonNull
  public final AppCompatImageView addTaskImage;

  @NonNull
  public final AdsBinding adsBinding;

  /**
   * Found under its own id, rlTabLayout, separately from tabLayout, so code can change the
   * container without touching the tabs.
   */
  @NonNull
  public final RelativeLayout tabLayoutContainer;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final YearlyCalendarToolbarBinding toolbarBinding;

  @NonNull
  public final ViewPager2 taskPager;

  private CategoryBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView addCategoryImage, @NonNull AppCompatImageView addTaskImage,
      @NonNull AdsBinding adsBinding, @NonNull RelativeLayout tabLayoutContainer,
      @NonNull TabLayout tabLayout, @NonNull YearlyCalendarToolbarBinding toolbarBinding,
      @NonNull ViewPager2 taskPager) {
    this.rootView = rootView;
    this.addCategoryImage = addCategoryImage;
    this.addTaskImage = addTaskImage;
    this.adsBinding = adsBinding;
    this.tabLayoutContainer = tabLayoutContainer;
    this.tabLayout = tabLayout;
    this.toolbarBinding = toolbarBinding;
    this.taskPager = taskPager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater returns the layout root rather than parent because false is passed; parent, if
    // given, only shapes the root's layout params.
    View root = inflater.inflate(R.layout.activity_category, parent, false);
    // With attachToParent true and parent null, the addView call throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CategoryBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    // Lookup order is ivAddNewCategory, ivAddNewTaskForCat, rlAds, rlTabLayout, tabLayoutMain,
    // tbCustomMain, vpTask; the exception names the first missing id in this order.
    missingId: {
      id = R.id.ivAddNewCategory;
      AppCompatImageView addCategoryImage = ViewBindings.findChildViewById(rootView, id);
      if (addCategoryImage == null) {
        break missingId;
      }

      id = R.id.ivAddNewTaskForCat;
      AppCompatImageView addTaskImage = ViewBindings.findChildViewById(rootView, id);
      if (addTaskImage == null) {
        break missingId;
      }

      // rlAds and tbCustomMain are fetched as plain Views and turned into nested bindings, so the
      // views themselves are not kept as fields.
      id = R.id.rlAds;
      View rlAds = ViewBindings.findChildViewById(rootView, id);
      if (rlAds == null) {
        break missingId;
      }
      AdsBinding adsBinding = AdsBinding.bind(rlAds);

      id = R.id.rlTabLayout;
      RelativeLayout tabLayoutContainer = ViewBindings.findChildViewById(rootView, id);
      if (tabLayoutContainer == null) {
        break missingId;
      }

      id = R.id.tabLayoutMain;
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

      id = R.id.vpTask;
      ViewPager2 taskPager = ViewBindings.findChildViewById(rootView, id);
      if (taskPager == null) {
        break missingId;
      }

      // The RelativeLayout cast runs only after all lookups succeed and throws ClassCastException
      // if the root is some other type.
      return new CategoryBinding((RelativeLayout) rootView, addCategoryImage, addTaskImage,
          adsBinding, tabLayoutContainer, tabLayout, toolbarBinding, taskPager);
    }
    // getResourceName maps the failed id to its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
