/*
 * Callback for a tap on a category, given the tapped CategoryModel.
 */
package interfaces

import com.b01t.dailytodoplanner.datalayers.database.CategoryModel

interface CategoryClickListener {
    fun onCategoryClick(category: CategoryModel)
}
