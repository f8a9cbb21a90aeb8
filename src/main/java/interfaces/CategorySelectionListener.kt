/*
 * Callback that is passed the CategoryModel that was clicked.
 */
package interfaces

import com.b01t.dailytodoplanner.datalayers.database.CategoryModel

interface CategorySelectionListener {
    fun onCategoryClicked(category: CategoryModel)
}
