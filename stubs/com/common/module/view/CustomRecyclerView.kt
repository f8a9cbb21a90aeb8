// Stand-in for the maker's common module (com.common.module.view.CustomRecyclerView): a RecyclerView
// that shows an empty view while its adapter has no items.
package com.common.module.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.common.module.databinding.LayoutRecyclerEmptyviewBinding

class CustomRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    private var emptyView: View? = null

    private val emptyObserver = object : AdapterDataObserver() {
        override fun onChanged() = checkIfEmpty()
        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) = checkIfEmpty()
        override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) = checkIfEmpty()
    }

    /** The root of a layout_recycler_emptyview (llEmptyViewMain). */
    fun setEmptyView(emptyView: View?) {
        this.emptyView = emptyView
        checkIfEmpty()
    }

    /** Fills the empty view: its message, whether its image shows and whether its loader shows. */
    fun setEmptyData(message: String, showImage: Boolean, showLoader: Boolean) {
        val view = emptyView ?: return
        val emptyBinding = LayoutRecyclerEmptyviewBinding.bind(view)
        emptyBinding.tvEmptyMessage.text = message
        emptyBinding.ivEmptyImage.visibility = if (showImage) View.VISIBLE else View.GONE
        emptyBinding.pbEmptyLoader.visibility = if (showLoader) View.VISIBLE else View.GONE
    }

    override fun setAdapter(adapter: Adapter<*>?) {
        getAdapter()?.unregisterAdapterDataObserver(emptyObserver)
        super.setAdapter(adapter)
        adapter?.registerAdapterDataObserver(emptyObserver)
        checkIfEmpty()
    }

    private fun checkIfEmpty() {
        val isEmpty = (adapter?.itemCount ?: 0) == 0
        emptyView?.visibility = if (isEmpty) View.VISIBLE else View.GONE
    }
}
