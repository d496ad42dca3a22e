/*
 * Wraps the inflated layout_image_edit view tree and holds typed references to its PhotoView and
 * CropView, so callers avoid repeated lookups. Callers either call inflate, which builds the tree
 * and then hands it to bind, or call bind directly on a tree they already inflated. bind resolves
 * both views in order and throws if either is absent, so any constructed instance has non-null
 * fields.
 */
package app.viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import com.github.chrisbanes.photoview.PhotoView;
import com.tools.app.ui.view.CropView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.hnmg.scanner.dog.R;

/** Binding of layout/layout_image_edit.xml. */
public final class LayoutImageEditBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final PhotoView imageView;

  @NonNull
  public final CropView cropView;

  private LayoutImageEditBinding(@NonNull FrameLayout rootView, @NonNull PhotoView imageView, @NonNull CropView cropView) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.cropView = cropView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutImageEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutImageEditBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. parent is passed only so the root gets layout
    // parameters suited to it, and attaching is done below by addView when asked.
    View root = inflater.inflate(R.layout.layout_image_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutImageEditBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.image_view;
      PhotoView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.crop_view;
      CropView cropView = ViewBindings.findChildViewById(rootView, id);
      if (cropView == null) {
        break missingId;
      }

      return new LayoutImageEditBinding((FrameLayout) rootView, imageView, cropView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
