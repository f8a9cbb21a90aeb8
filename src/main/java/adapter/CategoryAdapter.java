/*
 * Lists task categories by name. Built-in categories are marked with a default label, and every
 * other category gets a selection icon that reflects its selected flag. A tap on any row passes
 * that category to the listener supplied at construction, and the adapter itself changes no state.
 * updateCategories replaces the whole list and redraws all rows.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.b01t.dailytodoplanner.datalayers.database.CategoryModel;
import com.module.R;

import app.databinding.ItemCategoryBinding;

import interfaces.CategoryClickListener;

import java.util.ArrayList;
import java.util.Objects;

public final class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder> {

    private CategoryClickListener categoryClickListener;
    private final Context context;
    /**
     * Held by reference. Each model's isSelected flag is read at bind time, so a change to it
     * shows only after the rows are rebound.
     */
    private ArrayList<CategoryModel> categories;

    public CategoryAdapter(Context context,
                           ArrayList<CategoryModel> lstCategories,
                           CategoryClickListener categoryClickListener) {
        this.context = context;
        this.categories = lstCategories;
        this.categoryClickListener = categoryClickListener;
    }

    @Override
    public void onBindViewHolder(@NonNull CategoryAdapter.CategoryViewHolder categoryViewHolder, int i) {
        // Built-in detection compares the stored name with the strings of the current resources,
        // so it depends on the device language. Objects.equals lets a null name simply count as
        // not built-in instead of throwing.
        final CategoryModel category = categories.get(i);
        categoryViewHolder.getBinding().tvCategoryName.setText(category.getCategoryName());
        // Built-in categories show a label instead of the selection icon
        if (Objects.equals(category.getCategoryName(), context.getString(R.string.home_cat)) ||
                Objects.equals(category.getCategoryName(), context.getString(R.string.office)) ||
                Objects.equals(category.getCategoryName(), context.getString(R.string.personal))) {
            categoryViewHolder.getBinding().tvDefaultCat.setVisibility(View.VISIBLE);
            categoryViewHolder.getBinding().ivSelectionForCategory.setVisibility(View.GONE);
        } else {
            categoryViewHolder.getBinding().tvDefaultCat.setVisibility(View.GONE);
            categoryViewHolder.getBinding().ivSelectionForCategory.setVisibility(View.VISIBLE);
        }
        // The icon image is set from isSelected for every row, including built-in rows whose icon
        // is hidden, so visibility alone decides whether the icon is seen.
        if (category.isSelected()) {
            categoryViewHolder.getBinding().ivSelectionForCategory.setImageResource(com.b01t.dailytodoplanner.R.drawable.ic_select_task);
        } else {
            categoryViewHolder.getBinding().ivSelectionForCategory.setImageResource(com.b01t.dailytodoplanner.R.drawable.ic_deselect_task);
        }
        // The click only reports the category. For the icon to change, the flag must be updated
        // and the rows redrawn, for example through updateCategories.
        categoryViewHolder.itemView.setOnClickListener(view ->
                categoryClickListener.onCategoryClick(category)
        );
    }

    @NonNull
    @Override
    public CategoryAdapter.CategoryViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        ItemCategoryBinding binding =
                ItemCategoryBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup, false);
        return new CategoryViewHolder(binding);
    }

    /**
     * Replaces the list reference and rebinds every row, which is how selection changes made by
     * the listener become visible.
     */
    public void updateCategories(ArrayList<CategoryModel> categories) {
        this.categories = categories;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }


    public final class CategoryViewHolder extends RecyclerView.ViewHolder {

        private final ItemCategoryBinding binding;

        public CategoryViewHolder(ItemCategoryBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public ItemCategoryBinding getBinding() {
            return binding;
        }

    }

}
