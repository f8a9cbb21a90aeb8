/*
 * A stateless function object that inflates CategoryListBinding from a LayoutInflater with no
 * parent. As an object, one shared instance serves every caller.
 */
package com.b01t.dailytodoplanner.activities

import android.view.LayoutInflater
import app.databinding.CategoryListBinding

/**
 * Given to BaseActivity so it can inflate the category list binding.
 */
internal object CategoryListBindingInflater : (LayoutInflater) -> CategoryListBinding {
    override fun invoke(layoutInflater: LayoutInflater): CategoryListBinding {
        return CategoryListBinding.inflate(layoutInflater)
    }
}
