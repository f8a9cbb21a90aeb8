// Stand-in for the maker's common module (com.common.module.databinding): the view binding of
// comman_activity_webview_all, a screen with a small toolbar and a WebView.
package com.common.module.databinding

import android.view.LayoutInflater
import android.view.View
import android.webkit.WebView
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.b01t.dailytodoplanner.R

class CommanActivityWebviewAllBinding private constructor(
    private val rootView: LinearLayout,
    @JvmField val ivSettings: AppCompatImageView,
    @JvmField val tvToolbarTitle: AppCompatTextView,
    @JvmField val wvAll: WebView
) : ViewBinding {

    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): CommanActivityWebviewAllBinding =
            bind(inflater.inflate(R.layout.comman_activity_webview_all, null, false))

        @JvmStatic
        fun bind(rootView: View): CommanActivityWebviewAllBinding {
            var id = R.id.ivSettings
            val ivSettings = ViewBindings.findChildViewById<AppCompatImageView>(rootView, id)
            if (ivSettings != null) {
                id = R.id.tvToolbarTitle
                val tvToolbarTitle = ViewBindings.findChildViewById<AppCompatTextView>(rootView, id)
                if (tvToolbarTitle != null) {
                    id = R.id.wvAll
                    val wvAll = ViewBindings.findChildViewById<WebView>(rootView, id)
                    if (wvAll != null) {
                        return CommanActivityWebviewAllBinding(rootView as LinearLayout, ivSettings, tvToolbarTitle, wvAll)
                    }
                }
            }
            throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
        }
    }
}
