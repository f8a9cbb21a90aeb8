// Stand-in for the maker's common module (com.common.module.databinding): the view binding of
// layout_recycler_emptyview, the view a CustomRecyclerView shows while its list is empty.
package com.common.module.databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.b01t.dailytodoplanner.R

class LayoutRecyclerEmptyviewBinding private constructor(
    @JvmField val llEmptyViewMain: LinearLayout,
    @JvmField val ivEmptyImage: AppCompatImageView,
    @JvmField val tvEmptyMessage: AppCompatTextView,
    @JvmField val pbEmptyLoader: ProgressBar
) : ViewBinding {

    override fun getRoot(): LinearLayout = llEmptyViewMain

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): LayoutRecyclerEmptyviewBinding =
            bind(inflater.inflate(R.layout.layout_recycler_emptyview, null, false))

        /** The root is the empty view itself: an include's id replaces the root's id. */
        @JvmStatic
        fun bind(rootView: View): LayoutRecyclerEmptyviewBinding {
            var id = R.id.ivEmptyImage
            val ivEmptyImage = ViewBindings.findChildViewById<AppCompatImageView>(rootView, id)
            if (ivEmptyImage != null) {
                id = R.id.tvEmptyMessage
                val tvEmptyMessage = ViewBindings.findChildViewById<AppCompatTextView>(rootView, id)
                if (tvEmptyMessage != null) {
                    id = R.id.pbEmptyLoader
                    val pbEmptyLoader = ViewBindings.findChildViewById<ProgressBar>(rootView, id)
                    if (pbEmptyLoader != null) {
                        return LayoutRecyclerEmptyviewBinding(rootView as LinearLayout, ivEmptyImage, tvEmptyMessage, pbEmptyLoader)
                    }
                }
            }
            throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
        }
    }
}
