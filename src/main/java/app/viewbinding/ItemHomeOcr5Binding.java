/*
 * Binds a LinearLayout holding six views: ocr_text, ocr_pdf, ocr_data_source, ocr_scan, ocr_ar and
 * ocr_count. Every field is typed as plain View, so bind checks only that each id exists, not its
 * widget class. The inflate overloads create the root and delegate to bind. bind stops at the
 * first missing id and throws a NullPointerException with its resource name; otherwise it fills
 * all six fields.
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
import com.hnmg.scanner.dog.R;

/** Binding of layout/item_home_ocr5.xml. */
public final class ItemHomeOcr5Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * As a plain View, this field and the five after it give callers only View methods such as click
   * listeners and visibility.
   */
  @NonNull
  public final View ocrText;

  @NonNull
  public final View ocrPdf;

  @NonNull
  public final View ocrDataSource;

  @NonNull
  public final View ocrScan;

  @NonNull
  public final View ocrAr;

  @NonNull
  public final View ocrCount;

  /**
   * All parameters share the View type, so the compiler cannot catch a reordering; the order must
   * match the call in bind.
   */
  private ItemHomeOcr5Binding(@NonNull LinearLayout rootView, @NonNull View ocrText, @NonNull View ocrPdf, @NonNull View ocrDataSource, @NonNull View ocrScan, @NonNull View ocrAr, @NonNull View ocrCount) {
    this.rootView = rootView;
    this.ocrText = ocrText;
    this.ocrPdf = ocrPdf;
    this.ocrDataSource = ocrDataSource;
    this.ocrScan = ocrScan;
    this.ocrAr = ocrAr;
    this.ocrCount = ocrCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeOcr5Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeOcr5Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false yields layout params while still returning the inflated
    // root, which bind expects.
    View root = inflater.inflate(R.layout.item_home_ocr5, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeOcr5Binding bind(@NonNull View rootView) {
    int id;
    // The ids are checked in field order. If ocr_pdf is missing, the remaining four are never
    // looked up and id names ocr_pdf.
    missingId: {
      id = R.id.ocr_text;
      View ocrText = ViewBindings.findChildViewById(rootView, id);
      if (ocrText == null) {
        break missingId;
      }
      id = R.id.ocr_pdf;
      View ocrPdf = ViewBindings.findChildViewById(rootView, id);
      if (ocrPdf == null) {
        break missingId;
      }
      id = R.id.ocr_data_source;
      View ocrDataSource = ViewBindings.findChildViewById(rootView, id);
      if (ocrDataSource == null) {
        break missingId;
      }
      id = R.id.ocr_scan;
      View ocrScan = ViewBindings.findChildViewById(rootView, id);
      if (ocrScan == null) {
        break missingId;
      }
      id = R.id.ocr_ar;
      View ocrAr = ViewBindings.findChildViewById(rootView, id);
      if (ocrAr == null) {
        break missingId;
      }
      id = R.id.ocr_count;
      View ocrCount = ViewBindings.findChildViewById(rootView, id);
      if (ocrCount == null) {
        break missingId;
      }
      // A root that is not a LinearLayout throws ClassCastException at this cast.
      return new ItemHomeOcr5Binding((LinearLayout) rootView, ocrText, ocrPdf, ocrDataSource, ocrScan, ocrAr, ocrCount);
    }
    // The message names the first absent view, for example the resource name of ocr_count when
    // only it is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
