/*
 * A read-only version of the attachment list. Each row shows the file name and either an image
 * preview or a generic file layout, and the delete icon of the shared row layout is hidden.
 * Tapping a row hands its model to the click listener given at construction. updateDocuments swaps
 * the whole list and redraws every row.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.b01t.dailytodoplanner.R;
import com.b01t.dailytodoplanner.datalayers.model.AttachDocumentModel;
import com.bumptech.glide.Glide;

import app.databinding.ItemAttachDocumentBinding;

import interfaces.DocumentClickListener;

import dialogs.FileUtils;

import java.io.File;
import java.util.ArrayList;

public final class AttachmentListAdapter extends RecyclerView.Adapter<AttachmentListAdapter.AttachmentListViewHolder> {

    /**
     * The caller's list is held by reference and replaced only through updateDocuments.
     */
    private ArrayList<AttachDocumentModel> documents;
    private final Context context;
    private DocumentClickListener docClickListener;

    public AttachmentListAdapter(Context context,
                                 ArrayList<AttachDocumentModel> lstData,
                                 DocumentClickListener docClickListener) {
        this.context = context;
        this.documents = lstData;
        this.docClickListener = docClickListener;
    }

    @Override
    public void onBindViewHolder(@NonNull AttachmentListViewHolder attachmentListViewHolder, int i) {
        final AttachDocumentModel document = documents.get(i);
        attachmentListViewHolder.getBinding().tvFilePath.setText(document.getFileName());
        // The row layout also carries a delete icon, so it is hidden on every bind; this adapter
        // has no delete callback to wire to it.
        attachmentListViewHolder.getBinding().ivDeleteDocFile.setVisibility(View.GONE);
        ItemAttachDocumentBinding binding = attachmentListViewHolder.getBinding();
        // Image files get a Glide preview with a placeholder shown while loading, and other files
        // show the file layout. Each branch sets both views because a recycled holder may still
        // carry the other state.
        if (FileUtils.isImageFile(document.getFilePath())) {
            binding.rlForFile.setVisibility(View.GONE);
            binding.ivForImageDocument.setVisibility(View.VISIBLE);
            Glide.with(context)
                    .load(new File(document.getFilePath()))
                    .placeholder(R.drawable.drawable_icon_and_text_bg)
                    .into(attachmentListViewHolder.getBinding().ivForImageDocument);
        } else {
            binding.ivForImageDocument.setVisibility(View.GONE);
            binding.rlForFile.setVisibility(View.VISIBLE);
        }

        // The lambda captures this bind's document, so a recycled holder always reports the item
        // it currently shows.
        attachmentListViewHolder.itemView.setOnClickListener(view ->
                docClickListener.onDocumentClick(document)
        );
    }

    @NonNull
    @Override
    public AttachmentListAdapter.AttachmentListViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        ItemAttachDocumentBinding binding =
                ItemAttachDocumentBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup, false);
        return new AttachmentListViewHolder(binding);
    }

    /**
     * Stores the new list reference and calls notifyDataSetChanged, so every visible row is
     * rebound and getItemCount follows the new list.
     */
    public void updateDocuments(ArrayList<AttachDocumentModel> documents) {
        this.documents = documents;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return documents.size();
    }


    public final class AttachmentListViewHolder extends RecyclerView.ViewHolder {

        private final ItemAttachDocumentBinding binding;

        public AttachmentListViewHolder(ItemAttachDocumentBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public ItemAttachDocumentBinding getBinding() {
            return binding;
        }

    }
}
