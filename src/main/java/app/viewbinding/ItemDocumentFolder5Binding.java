/*
 * Holds the file_name and modified_date text views of a LinearLayout-rooted folder row. Inflation
 * always goes through bind. bind checks file_name first, then modified_date. A holder exists only
 * if both are found; otherwise a NullPointerException names the first one missing.
 */
package app.viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.hnmg.scanner.dog.R;

/**
 * Views of one folder row of the folder picker (DocumentFolder5Adapter).
 */
public final class ItemDocumentFolder5Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView fileName;

  @NonNull
  public final TextView modifiedDate;

  /**
   * Private, so the non-null guarantees on both text views rest on the checks in bind.
   */
  private ItemDocumentFolder5Binding(@NonNull LinearLayout rootView, @NonNull TextView fileName, @NonNull TextView modifiedDate) {
    this.rootView = rootView;
    this.fileName = fileName;
    this.modifiedDate = modifiedDate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDocumentFolder5Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDocumentFolder5Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true needs a non-null parent, since addView is then called on it.
    View root = inflater.inflate(R.layout.item_document_folder5, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDocumentFolder5Binding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so at the throw it names whichever view broke out of
    // the block.
    missingId: {
      id = R.id.file_name;
      TextView fileName = ViewBindings.findChildViewById(rootView, id);
      if (fileName == null) {
        break missingId;
      }

      id = R.id.modified_date;
      TextView modifiedDate = ViewBindings.findChildViewById(rootView, id);
      if (modifiedDate == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails here with ClassCastException rather than with the
      // missing-view error.
      return new ItemDocumentFolder5Binding((LinearLayout) rootView, fileName, modifiedDate);
    }
    // The resource name is resolved through the root's own Resources, so the message shows the
    // id's full name rather than its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
