/*
 * Binds a list row for an attached document to a delete icon, a file-type icon, a rounded image
 * view, a file container and path text. Only the three-argument inflate exists, so callers always
 * state a parent and whether to attach. bind resolves the five children in the order the
 * constructor takes them, and throws with the resource name of the first one missing. Every field
 * name equals its layout id.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.b01t.dailytodoplanner.R;
import com.b01t.dailytodoplanner.utils.view.RoundedImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemAttachDocumentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView ivDeleteDocFile;

  @NonNull
  public final AppCompatImageView ivFileType;

  /**
   * Declared as RoundedImageView, so that class's own members are reachable through this field
   * without a cast.
   */
  @NonNull
  public final RoundedImageView ivForImageDocument;

  /**
   * A child container found by id, separate from the row root returned by getRoot.
   */
  @NonNull
  public final RelativeLayout rlForFile;

  @NonNull
  public final AppCompatTextView tvFilePath;

  private ItemAttachDocumentBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView ivDeleteDocFile, @NonNull AppCompatImageView ivFileType,
      @NonNull RoundedImageView ivForImageDocument, @NonNull RelativeLayout rlForFile,
      @NonNull AppCompatTextView tvFilePath) {
    this.rootView = rootView;
    this.ivDeleteDocFile = ivDeleteDocFile;
    this.ivFileType = ivFileType;
    this.ivForImageDocument = ivForImageDocument;
    this.rlForFile = rlForFile;
    this.tvFilePath = tvFilePath;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAttachDocumentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, so the row root is returned and attachment is left to the flag below.
    View root = inflater.inflate(R.layout.item_attach_document, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true, and the parent must then be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAttachDocumentBinding bind(@NonNull View rootView) {
    int id;
    // Any missing child breaks out with its id for the error message.
    missingId: {
      id = R.id.ivDeleteDocFile;
      AppCompatImageView ivDeleteDocFile = ViewBindings.findChildViewById(rootView, id);
      if (ivDeleteDocFile == null) {
        break missingId;
      }

      id = R.id.ivFileType;
      AppCompatImageView ivFileType = ViewBindings.findChildViewById(rootView, id);
      if (ivFileType == null) {
        break missingId;
      }

      // The lookup is typed to RoundedImageView. A view of another class under this id throws
      // ClassCastException on assignment instead of breaking out.
      id = R.id.ivForImageDocument;
      RoundedImageView ivForImageDocument = ViewBindings.findChildViewById(rootView, id);
      if (ivForImageDocument == null) {
        break missingId;
      }

      id = R.id.rlForFile;
      RelativeLayout rlForFile = ViewBindings.findChildViewById(rootView, id);
      if (rlForFile == null) {
        break missingId;
      }

      id = R.id.tvFilePath;
      AppCompatTextView tvFilePath = ViewBindings.findChildViewById(rootView, id);
      if (tvFilePath == null) {
        break missingId;
      }

      // Arguments follow constructor order, and the root cast needs a RelativeLayout.
      return new ItemAttachDocumentBinding((RelativeLayout) rootView, ivDeleteDocFile, ivFileType,
          ivForImageDocument, rlForFile, tvFilePath);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
