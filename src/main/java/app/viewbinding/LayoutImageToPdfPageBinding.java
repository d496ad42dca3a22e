/*
 * Binds the layout_image_to_pdf_page tree, exposing two ImageViews and a WaterMarkView under a
 * FrameLayout root. inflate creates the tree without attaching it, optionally adds it to parent,
 * then calls bind. bind checks image1, image2 and water_mark_view in that order. The first one not
 * found stops the checks and its resource name goes into the thrown NullPointerException, so at
 * most one missing ID is reported per call.
 */
package app.viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import com.tools.app.ui.view.WaterMarkView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.hnmg.scanner.dog.R;

/** Binding of layout/layout_image_to_pdf_page.xml. */
public final class LayoutImageToPdfPageBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView image1;

  @NonNull
  public final ImageView image2;

  @NonNull
  public final WaterMarkView waterMarkView;

  private LayoutImageToPdfPageBinding(@NonNull FrameLayout rootView, @NonNull ImageView image1, @NonNull ImageView image2, @NonNull WaterMarkView waterMarkView) {
    this.rootView = rootView;
    this.image1 = image1;
    this.image2 = image2;
    this.waterMarkView = waterMarkView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutImageToPdfPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutImageToPdfPageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_image_to_pdf_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutImageToPdfPageBinding bind(@NonNull View rootView) {
    // id is declared outside the labeled block so that, after a break, it still holds the ID whose
    // lookup failed. For example, if image1 is found but image2 is not, the message names image2
    // and water_mark_view is never searched.
    int id;
    missingId: {
      id = R.id.image1;
      ImageView image1 = ViewBindings.findChildViewById(rootView, id);
      if (image1 == null) {
        break missingId;
      }

      id = R.id.image2;
      ImageView image2 = ViewBindings.findChildViewById(rootView, id);
      if (image2 == null) {
        break missingId;
      }

      id = R.id.water_mark_view;
      WaterMarkView waterMarkView = ViewBindings.findChildViewById(rootView, id);
      if (waterMarkView == null) {
        break missingId;
      }

      return new LayoutImageToPdfPageBinding((FrameLayout) rootView, image1, image2, waterMarkView);
    }
    // getResourceName turns the numeric ID into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
