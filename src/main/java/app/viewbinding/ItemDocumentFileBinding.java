/*
 * Wraps one row layout made of an icon, a name, date and size texts and a checker image, rooted in
 * a ConstraintLayout. Callers get the holder from an inflate overload or by calling bind on an
 * existing view. bind checks icon, name, date_text, size_text and checker in that order and
 * constructs the holder only once all five are found. The public fields are final, so a holder
 * stays tied to the one view tree it was bound to.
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
 * Views of one row of the document list (DocumentListAdapter).
 */
public final class ItemDocumentFileBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final TextView sizeText;

  @NonNull
  public final ImageView checker;

  private ItemDocumentFileBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView icon, @NonNull TextView name, @NonNull TextView dateText, @NonNull TextView sizeText, @NonNull ImageView checker) {
    this.rootView = rootView;
    this.icon = icon;
    this.name = name;
    this.dateText = dateText;
    this.sizeText = sizeText;
    this.checker = checker;
  }

  /**
   * Returns the same view bind received, only cast, so adding or recycling it acts on the bound
   * tree itself.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDocumentFileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDocumentFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the row root instead of parent. parent is used only
    // to produce layout params, so the row's own width and height attributes apply.
    View root = inflater.inflate(R.layout.item_document_file, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDocumentFileBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in a fixed order. If several views are absent, only the first in this order
    // is reported.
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

      id = R.id.date_text;
      TextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.size_text;
      TextView sizeText = ViewBindings.findChildViewById(rootView, id);
      if (sizeText == null) {
        break missingId;
      }

      id = R.id.checker;
      ImageView checker = ViewBindings.findChildViewById(rootView, id);
      if (checker == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout, for instance
      // when bind is given a child view instead of the row root.
      return new ItemDocumentFileBinding((ConstraintLayout) rootView, icon, name, dateText, sizeText, checker);
    }
    // For example, a missing size_text gives "Missing required view with ID: " followed by the
    // full resource name of size_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
