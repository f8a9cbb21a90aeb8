/*
 * Generic over each screen's ViewBinding: the constructor takes the inflate function, and onCreate
 * runs it and sets its root as the content view. Subclasses may therefore use binding only after
 * super.onCreate. onStart and onStop count started screens through a static counter shared by all
 * instances. When the counter reaches zero outside a configuration change, isHomeClick is set. The
 * next onResume then shows an ad if showAdOnReturn is still true and ads are enabled, and resets
 * both flags. openScreen and loadAdsFor skip the ad when ActivityUtils reports ads disabled.
 */
package com.b01t.dailytodoplanner.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewbinding.ViewBinding;

import com.b01t.dailytodoplanner.datalayers.serverad.OnAdLoaded;
import com.common.module.storage.AppPref;
import com.module.services.AdsStandIn;
import com.module.services.BillingStandIn;
import com.module.services.ConsentStandIn;

import dialogs.ActivityUtils;
import interfaces.AdStateListener;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Base of the app's screens: inflates the screen's binding, opens screens, loads ads and runs the
 * ad-free purchase and the consent form. When the app comes back from the background, an ad is
 * shown unless a screen cleared isHomeClick or turned it off with setShouldShowAd(false).
 */
public abstract class BaseActivity<VB extends ViewBinding> extends AppCompatActivity {

    /** Set when the app goes to the background; screens clear it after returning from another app. */
    public static boolean isHomeClick = false;

    /**
     * Static, so setShouldShowAd on one screen affects whichever screen resumes next.
     */
    private static boolean showAdOnReturn = true;
    /**
     * Opening B from A runs B.onStart before A.onStop, so the count goes 1, 2, 1 and never reaches
     * zero.
     */
    private static int startedScreens = 0;

    private final Function1<LayoutInflater, VB> inflate;

    protected VB binding;

    protected BaseActivity(Function1<LayoutInflater, VB> inflate) {
        this.inflate = inflate;
    }

    /** false: no ad the next time a screen resumes. */
    public static void setShouldShowAd(boolean show) {
        showAdOnReturn = show;
    }

    /** Told when a purchase or the consent form completes; null on screens that have none. */
    @Nullable
    public abstract AdStateListener getAdStateListener();

    public VB getViewBinding() {
        return binding;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // binding is null until this line runs.
        binding = inflate.invoke(getLayoutInflater());
        setContentView(binding.getRoot());
    }

    @Override
    protected void onStart() {
        super.onStart();
        startedScreens++;
    }

    @Override
    protected void onStop() {
        super.onStop();
        startedScreens--;
        // No screen of the app is left in view: the app went to the background.
        if (startedScreens == 0 && !isChangingConfigurations()) {
            isHomeClick = true;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isHomeClick && showAdOnReturn && ActivityUtils.INSTANCE.isAdsEnabled()) {
            // The ad's completion callback does nothing, because the screen is already showing.
            AdsStandIn.INSTANCE.showAd(this, () -> Unit.INSTANCE);
        }
        // Both flags reset on every resume, so setShouldShowAd(false) suppresses only one ad.
        isHomeClick = false;
        showAdOnReturn = true;
    }

    public void openScreen(Intent intent) {
        if (ActivityUtils.INSTANCE.isAdsEnabled()) {
            // With ads on, the screen opens only from the ad's completion callback.
            AdsStandIn.INSTANCE.showAd(this, () -> {
                startActivity(intent);
                return Unit.INSTANCE;
            });
        } else {
            startActivity(intent);
        }
    }

    public void loadAdsFor(OnAdLoaded onAdLoaded) {
        if (ActivityUtils.INSTANCE.isAdsEnabled()) {
            AdsStandIn.INSTANCE.loadAd(loaded -> {
                onAdLoaded.adLoad(loaded);
                return Unit.INSTANCE;
            });
        } else {
            // With ads off, the callback still runs, at once and with false.
            onAdLoaded.adLoad(false);
        }
    }

    public void buyAdFree() {
        BillingStandIn.INSTANCE.purchaseAdFree(this, paid -> {
            if (paid) {
                // When paid is false, nothing is stored and no listener is told.
                AppPref.Companion.getInstance().setValue("REMOVE_ADS_KEY", true);
                AdStateListener listener = getAdStateListener();
                if (listener != null) {
                    listener.onComplete();
                }
            }
            return Unit.INSTANCE;
        });
    }

    public void showConsentForm() {
        // The listener is told whenever the form's callback runs, because that callback carries no
        // result.
        ConsentStandIn.INSTANCE.showConsentForm(this, () -> {
            AdStateListener listener = getAdStateListener();
            if (listener != null) {
                listener.onComplete();
            }
            return Unit.INSTANCE;
        });
    }

    public void showMessage(String message, boolean isLong) {
        Toast.makeText(this, message, isLong ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }
}
