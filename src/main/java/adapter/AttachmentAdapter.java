/*
 * Shows a list of attached documents with the file name on each row, and either an image preview
 * loaded from the file path or a generic file layout below it. The owner passes the list and two
 * callbacks at construction. Tapping the delete icon reports the row's model to the delete
 * listener, and tapping anywhere else on the row reports it to the click listener. updateDocuments
 * replaces the whole list reference and redraws every row.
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

import interfaces.DeleteDocumentListener;
import interfaces.DocumentClickListener;

import dialogs.FileUtils;

import java.io.File;
import java.util.ArrayList;

public final class AttachmentAdapter extends RecyclerView.Adapter<AttachmentAdapter.AttachmentViewHolder> {

    private final Context context;
    private DeleteDocumentListener deleteListener;
    private DocumentClickListener docClickListener;
    /**
     * The caller's list object itself is stored, so items added to or removed from it outside show
     * up only after the next bind or notify call.
     */
    private ArrayList<AttachDocumentModel> documents;


    public AttachmentAdapter(Context context,
                             ArrayList<AttachDocumentModel> lstData,
                             DeleteDocumentListener deleteListener,
                             DocumentClickListener docClickListener) {
        this.context = context;
        this.documents = lstData;
        this.deleteListener = deleteListener;
        this.docClickListener = docClickListener;
    }

    @Override
    public void onBindViewHolder(@NonNull AttachmentAdapter.AttachmentViewHolder attachmentViewHolder, int i) {
        final AttachDocumentModel model = documents.get(i);
        attachmentViewHolder.getBinding().tvFilePath.setText(model.getFileName());
        ItemAttachDocumentBinding binding = attachmentViewHolder.getBinding();
        // Both branches set both visibilities because holders are recycled. A row that showed an
        // image must hide it again when it is rebound to a non-image file, and the reverse.
        if (FileUtils.isImageFile(model.getFilePath())) {
            binding.rlForFile.setVisibility(View.GONE);
            binding.ivForImageDocument.setVisibility(View.VISIBLE);
            // Glide loads the file asynchronously and shows the placeholder drawable until the
            // decoded image is ready.
            Glide.with(context)
                    .load(new File(model.getFilePath()))
                    .placeholder(R.drawable.drawable_icon_and_text_bg)
                    .into(attachmentViewHolder.getBinding().ivForImageDocument);
        } else {
            binding.ivForImageDocument.setVisibility(View.GONE);
            binding.rlForFile.setVisibility(View.VISIBLE);
        }
        // Listeners are set again on every bind so that each lambda captures the model now at this
        // position, not one from an earlier use of this holder.
        attachmentViewHolder.getBinding().ivDeleteDocFile.setOnClickListener(view ->
                deleteListener.onDeleteDocument(model)
        );
        attachmentViewHolder.itemView.setOnClickListener(view ->
                docClickListener.onDocumentClick(model)
        );
    }

    @Override
    public int getItemCount() {
        return documents.size();
    }

    @NonNull
    @Override
    public AttachmentAdapter.AttachmentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int i) {
        ItemAttachDocumentBinding binding =
                ItemAttachDocumentBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new AttachmentViewHolder(binding);
    }

    /**
     * Swaps in the new list and calls notifyDataSetChanged, so every visible row is rebound; no
     * per-item change events are sent.
     */
    public void updateDocuments(ArrayList<AttachDocumentModel> documents) {
        this.documents = documents;
        notifyDataSetChanged();
    }

    public final class AttachmentViewHolder extends RecyclerView.ViewHolder {

        private final ItemAttachDocumentBinding binding;

        public AttachmentViewHolder(ItemAttachDocumentBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public ItemAttachDocumentBinding getBinding() {
            return binding;
        }
    }
}
