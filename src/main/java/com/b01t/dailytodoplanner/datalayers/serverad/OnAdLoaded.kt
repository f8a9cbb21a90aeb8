/*
 * A callback that carries whether an ad loaded. It also receives false when ads are off.
 */
package com.b01t.dailytodoplanner.datalayers.serverad

/**
 * Told by BaseActivity.loadAdsFor whether the screen's ad loaded.
 */
interface OnAdLoaded {
    fun adLoad(loaded: Boolean)
}
