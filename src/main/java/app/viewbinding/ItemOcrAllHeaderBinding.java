/*
 * Binds the item_ocr_all_header layout, whose FrameLayout root holds a Lottie animation view and a
 * second child kept as a plain View. The inflate overloads inflate the layout and pass its root to
 * bind. bind checks both children in order and builds the binding only when both exist.
 */
package app.viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.airbnb.lottie.LottieAnimationView;
import com.hnmg.scanner.dog.R;

/** Binding of layout/item_ocr_all_header.xml. */
public final class ItemOcrAllHeaderBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LottieAnimationView lottie;

  /**
   * Typed as View, so bind accepts any view class under this ID; callers that need a specific type
   * must cast it themselves.
   */
  @NonNull
  public final View ocr;

  private ItemOcrAllHeaderBinding(@NonNull FrameLayout rootView, @NonNull LottieAnimationView lottie, @NonNull View ocr) {
    this.rootView = rootView;
    this.lottie = lottie;
    this.ocr = ocr;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOcrAllHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOcrAllHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_ocr_all_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOcrAllHeaderBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: each failed lookup breaks out to the code below it, skipping the constructor,
    // so a missing child never yields a partly filled binding.
    missingId: {
      id = R.id.lottie;
      LottieAnimationView lottie = ViewBindings.findChildViewById(rootView, id);
      if (lottie == null) {
        break missingId;
      }
      id = R.id.ocr;
      View ocr = ViewBindings.findChildViewById(rootView, id);
      if (ocr == null) {
        break missingId;
      }
      return new ItemOcrAllHeaderBinding((FrameLayout) rootView, lottie, ocr);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
