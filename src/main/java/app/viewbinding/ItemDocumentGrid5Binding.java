/*
 * Wraps one grid cell laid out in a ConstraintLayout with a cover image and name and time texts.
 * Either inflate overload creates the cell and passes it to bind. bind checks cover, name and time
 * in sequence and returns a holder only when all three exist. A missing view surfaces as a
 * NullPointerException naming that id.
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
 * Views of one cell of the cover grid (DocumentGrid5Adapter).
 */
public final class ItemDocumentGrid5Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView cover;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView time;

  /**
   * Reached only through bind, so cover, name and time are non-null for the holder's lifetime.
   */
  private ItemDocumentGrid5Binding(@NonNull ConstraintLayout rootView, @NonNull ImageView cover, @NonNull TextView name, @NonNull TextView time) {
    this.rootView = rootView;
    this.cover = cover;
    this.name = name;
    this.time = time;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDocumentGrid5Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDocumentGrid5Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only provides layout params here. The cell joins parent only when attachToParent is
    // true, and then parent must be non-null.
    View root = inflater.inflate(R.layout.item_document_grid5, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDocumentGrid5Binding bind(@NonNull View rootView) {
    int id;
    // If cover is missing, neither name nor time is looked up; the block is left at once and id
    // still holds cover.
    missingId: {
      id = R.id.cover;
      ImageView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      // A root of any type other than ConstraintLayout throws ClassCastException at this cast.
      return new ItemDocumentGrid5Binding((ConstraintLayout) rootView, cover, name, time);
    }
    // The message carries the resource name, such as the full name of time when only that view is
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
