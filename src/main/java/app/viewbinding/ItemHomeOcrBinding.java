/*
 * Binds a LinearLayout item holding a Lottie animation view and six further views, all typed as
 * plain View. Both inflate overloads pass the new root to bind. bind resolves the seven ids in
 * field order, from lottie through ocr_count. It either fills every field or throws a
 * NullPointerException naming the first absent id.
 */
package app.viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.airbnb.lottie.LottieAnimationView;
import com.hnmg.scanner.dog.R;

/** Binding of layout/item_home_ocr.xml. */
public final class ItemHomeOcrBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is the only field with a widget-specific type, so the view under this id must be a
   * LottieAnimationView.
   */
  @NonNull
  public final LottieAnimationView lottie;

  @NonNull
  public final View wordOcr;

  @NonNull
  public final View pdf;

  @NonNull
  public final View ocrType;

  @NonNull
  public final View scan;

  @NonNull
  public final View ar;

  @NonNull
  public final View ocrCount;

  /**
   * Six parameters share the View type, so a reordering would still compile; the order must match
   * the call in bind.
   */
  private ItemHomeOcrBinding(@NonNull LinearLayout rootView, @NonNull LottieAnimationView lottie, @NonNull View wordOcr, @NonNull View pdf, @NonNull View ocrType, @NonNull View scan, @NonNull View ar, @NonNull View ocrCount) {
    this.rootView = rootView;
    this.lottie = lottie;
    this.wordOcr = wordOcr;
    this.pdf = pdf;
    this.ocrType = ocrType;
    this.scan = scan;
    this.ar = ar;
    this.ocrCount = ocrCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeOcrBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeOcrBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false keeps the returned view the item root. addView later attaches it and then needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.item_home_ocr, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeOcrBinding bind(@NonNull View rootView) {
    int id;
    // When the view under the lottie id is not a LottieAnimationView, assigning it throws
    // ClassCastException before any later lookup runs.
    missingId: {
      id = R.id.lottie;
      LottieAnimationView lottie = ViewBindings.findChildViewById(rootView, id);
      if (lottie == null) {
        break missingId;
      }
      // The remaining six views are fetched as plain View, so only their presence is checked, not
      // their class.
      id = R.id.word_ocr;
      View wordOcr = ViewBindings.findChildViewById(rootView, id);
      if (wordOcr == null) {
        break missingId;
      }
      id = R.id.pdf;
      View pdf = ViewBindings.findChildViewById(rootView, id);
      if (pdf == null) {
        break missingId;
      }
      id = R.id.ocr_type;
      View ocrType = ViewBindings.findChildViewById(rootView, id);
      if (ocrType == null) {
        break missingId;
      }
      id = R.id.scan;
      View scan = ViewBindings.findChildViewById(rootView, id);
      if (scan == null) {
        break missingId;
      }
      id = R.id.ar;
      View ar = ViewBindings.findChildViewById(rootView, id);
      if (ar == null) {
        break missingId;
      }
      id = R.id.ocr_count;
      View ocrCount = ViewBindings.findChildViewById(rootView, id);
      if (ocrCount == null) {
        break missingId;
      }
      // The root itself must be a LinearLayout; another type throws ClassCastException here.
      return new ItemHomeOcrBinding((LinearLayout) rootView, lottie, wordOcr, pdf, ocrType, scan, ar, ocrCount);
    }
    // At this point id holds the first missing view, and its resource name forms the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
