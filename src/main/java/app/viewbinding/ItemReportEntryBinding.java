/*
 * Binds the item_report_entry layout, which exposes only its ConstraintLayout root and no child
 * views. Both inflate overloads inflate it and pass it to bind.
 */
package app.viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.hnmg.scanner.dog.R;

/** Binding of layout/item_report_entry.xml. */
public final class ItemReportEntryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private ItemReportEntryBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemReportEntryBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attachment, so the caller must add getRoot to a view tree itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemReportEntryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_report_entry, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemReportEntryBinding bind(@NonNull View rootView) {
    // Guards against a null despite the @NonNull annotation. After that, bind only casts the root,
    // which fails with ClassCastException if it is not a ConstraintLayout.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new ItemReportEntryBinding((ConstraintLayout) rootView);
  }
}
