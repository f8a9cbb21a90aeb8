/*
 * Supplies, as a function object, the inflation of CommanActivityWebviewAllBinding from a
 * LayoutInflater; LicenseDetailActivity hands it to BaseActivity.
 */
package com.b01t.dailytodoplanner.activities

import android.view.LayoutInflater
import com.common.module.databinding.CommanActivityWebviewAllBinding

internal object LicenseBindingInflater : (LayoutInflater) -> CommanActivityWebviewAllBinding {
    override fun invoke(layoutInflater: LayoutInflater): CommanActivityWebviewAllBinding {
        return CommanActivityWebviewAllBinding.inflate(layoutInflater)
    }
}
