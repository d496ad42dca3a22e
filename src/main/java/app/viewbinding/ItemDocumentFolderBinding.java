/*
 * Binds a ConstraintLayout folder row holding an icon, a name, a date text, a checker image and a
 * folder_more image. bind resolves the five views in that order, stops at the first absent one and
 * reports it by resource name. Otherwise it hands all of them to the private constructor. The
 * inflate overloads only create or attach the root before delegating to bind.
 */
package app.viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.hnmg.scanner.dog.R;

/**
 * Views of one folder row (DocumentFolderAdapter).
 */
public final class ItemDocumentFolderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView date;

  @NonNull
  public final ImageView checker;

  @NonNull
  public final ImageView folderMore;

  /**
   * Parameter order must match the order bind passes the views; the two ImageView pairs would
   * still compile if swapped.
   */
  private ItemDocumentFolderBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView icon, @NonNull TextView name, @NonNull TextView date, @NonNull ImageView checker, @NonNull ImageView folderMore) {
    this.rootView = rootView;
    this.icon = icon;
    this.name = name;
    this.date = date;
    this.checker = checker;
    this.folderMore = folderMore;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDocumentFolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDocumentFolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Keeping attach false here makes inflate return the row itself. Passing true would return
    // parent, and bind would then search the wrong tree.
    View root = inflater.inflate(R.layout.item_document_folder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDocumentFolderBinding bind(@NonNull View rootView) {
    int id;
    // Lookups are confined to rootView, so ids such as icon, name and checker can recur in other
    // layouts without clashing.
    missingId: {
      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.checker;
      ImageView checker = ViewBindings.findChildViewById(rootView, id);
      if (checker == null) {
        break missingId;
      }

      id = R.id.folder_more;
      ImageView folderMore = ViewBindings.findChildViewById(rootView, id);
      if (folderMore == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout; any other root type throws
      // ClassCastException.
      return new ItemDocumentFolderBinding((ConstraintLayout) rootView, icon, name, date, checker, folderMore);
    }
    // For example, a missing folder_more yields a NullPointerException whose message ends with the
    // resource name of folder_more.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
