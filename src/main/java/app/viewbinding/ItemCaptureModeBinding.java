/*
 * Inflates the capture-mode item layout, or wraps an already inflated one, and exposes its label
 * text view through a typed holder. Both inflate overloads end in bind. bind looks up the label
 * inside the given root and either builds the holder or throws a NullPointerException naming the
 * missing id. Callers then read label and getRoot from the returned object.
 */
package app.viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.hnmg.scanner.dog.R;

/** Binding of layout/item_capture_mode.xml. */
public final class ItemCaptureModeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView label;

  /**
   * Private, so every instance comes from bind, which has already checked that label is non-null.
   */
  private ItemCaptureModeBinding(@NonNull FrameLayout rootView, @NonNull TextView label) {
    this.rootView = rootView;
    this.label = label;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCaptureModeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCaptureModeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while keeping attach false lets the parent supply layout params for the root.
    // inflate still returns the inflated root rather than parent, which is the view bind needs;
    // attaching happens separately below.
    View root = inflater.inflate(R.layout.item_capture_mode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCaptureModeBinding bind(@NonNull View rootView) {
    int id;
    // id keeps the last id tried, so the throw after the block can name the exact view that was
    // absent.
    missingId: {
      id = R.id.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }
      return new ItemCaptureModeBinding((FrameLayout) rootView, label);
    }
    // With label missing, the message ends in the full resource name of label, in the form
    // package:id/label.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
