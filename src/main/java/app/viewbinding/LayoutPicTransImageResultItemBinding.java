/*
 * Holds the two ImageViews, original and image, of layout_pic_trans_image_result_item under a
 * FrameLayout root. inflate creates the view tree and passes it to bind. bind resolves original
 * first and image second, and throws with the name of the first missing ID, so both fields are
 * non-null after construction.
 */
package app.viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.hnmg.scanner.dog.R;

/** Binding of layout/layout_pic_trans_image_result_item.xml. */
public final class LayoutPicTransImageResultItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView original;

  @NonNull
  public final ImageView image;

  private LayoutPicTransImageResultItemBinding(@NonNull FrameLayout rootView, @NonNull ImageView original, @NonNull ImageView image) {
    this.rootView = rootView;
    this.original = original;
    this.image = image;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPicTransImageResultItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPicTransImageResultItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and calling addView below keeps inflation and attachment as separate
    // steps. The inflated layout root is always what inflate returns rather than the parent, and
    // bind receives that root.
    View root = inflater.inflate(R.layout.layout_pic_trans_image_result_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPicTransImageResultItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.original;
      ImageView original = ViewBindings.findChildViewById(rootView, id);
      if (original == null) {
        break missingId;
      }
      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }
      // The cast assumes the layout's root is a FrameLayout; binding any other root type throws
      // ClassCastException.
      return new LayoutPicTransImageResultItemBinding((FrameLayout) rootView, original, image);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
