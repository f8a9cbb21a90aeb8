/*
 * Shows categories in a RecyclerView and reports taps to a CategorySelectionListener, drawing the
 * row at selectedPosition with the selected background and white text and every other row plainly.
 * onCreateViewHolder inflates one CategoryItemBinding per holder. onBindViewHolder fills it from
 * the categories list at the bound position and compares that position with selectedPosition. The
 * list and the selected position are replaced together through updateCategories, which redraws
 * every row. The adapter keeps the caller's list reference, so any other change the caller makes
 * to that list shows only after a notify call.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.b01t.dailytodoplanner.R;
import com.b01t.dailytodoplanner.datalayers.database.CategoryModel;

import databinding.CategoryItemBinding;

import interfaces.CategorySelectionListener;

import java.util.ArrayList;

/**
 * Category list in which only the row at selectedPosition is drawn highlighted.
 */
public final class CategoryChipAdapter extends RecyclerView.Adapter<CategoryChipAdapter.CategoryViewHolder> {

    private final Context context;
    /**
     * This is the caller's list itself, not a copy, and updateCategories replaces it whole.
     */
    private ArrayList<CategoryModel> categories;
    private final CategorySelectionListener selectionListener;
    /**
     * This is an adapter position in the same list, so 2 highlights the third category.
     */
    private int selectedPosition;

    public CategoryChipAdapter(Context context, ArrayList<CategoryModel> lstCategory, int selectedPosition, CategorySelectionListener selectionListener) {
        this.context = context;
        this.categories = lstCategory;
        this.selectedPosition = selectedPosition;
        this.selectionListener = selectionListener;
    }

    @Override
    public void onBindViewHolder(CategoryViewHolder holder, int position) {
        CategoryModel categoryModel = this.categories.get(position);
        holder.getBinding().categoryNameText.setText(categoryModel.getCategoryName());
        // Both branches set background and text colour, because a recycled holder keeps whatever
        // styling its previous row had.
        if (selectedPosition == position) {
            holder.getBinding().categoryNameText.setBackground(ContextCompat.getDrawable(context, R.drawable.drawable_selected_cat_bg));
            holder.getBinding().categoryNameText.setTextColor(ContextCompat.getColor(context, com.module.R.color.white));
        } else {
            holder.getBinding().categoryNameText.setBackground(ContextCompat.getDrawable(context, R.drawable.drawable_icon_and_text_bg));
            holder.getBinding().categoryNameText.setTextColor(ContextCompat.getColor(context, com.module.R.color.text_color));
        }
        // The listener is set on every bind so a recycled row reports its current category, not
        // the one it showed before. Tapping does not move the highlight; only updateCategories
        // changes selectedPosition.
        holder.itemView.setOnClickListener(v -> selectionListener.onCategoryClicked(categoryModel));
    }

    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // attachToParent is false because RecyclerView adds the row view itself. The parent is
        // passed only so the row's layout params are built for it.
        CategoryItemBinding binding = CategoryItemBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup, false);
        return new CategoryViewHolder(binding);
    }

    /**
     * Keeps the given list reference and redraws every row. A position outside the list, such as
     * -1, leaves no row highlighted.
     */
    public final void updateCategories(ArrayList<CategoryModel> categoryList, int position) {
        categories = categoryList;
        selectedPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // The count follows whichever list updateCategories last set.
        return categories.size();
    }

    /**
     * Keeps the inflated binding, so each bind reaches the row's views without looking them up
     * again.
     */
    public final class CategoryViewHolder extends RecyclerView.ViewHolder {
        private final CategoryItemBinding binding;

        public CategoryViewHolder(CategoryItemBinding categoryItemBinding) {
            super(categoryItemBinding.getRoot());
            this.binding = categoryItemBinding;
        }

        public final CategoryItemBinding getBinding() {
            return binding;
        }
    }
}
