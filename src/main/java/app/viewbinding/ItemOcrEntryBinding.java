/*
 * Binds the item_ocr_entry layout, which exposes no child views, only its FrameLayout root.
 * Inflation goes through bind, which just null-checks and casts the root.
 */
package app.viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.hnmg.scanner.dog.R;

/** Binding of layout/item_ocr_entry.xml. */
public final class ItemOcrEntryBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private ItemOcrEntryBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOcrEntryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOcrEntryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_ocr_entry, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOcrEntryBinding bind(@NonNull View rootView) {
    // An explicit check is needed even though the parameter is marked @NonNull, since the
    // annotation alone does not stop a null at run time. No child lookups follow.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // A root that is not a FrameLayout fails here with ClassCastException.
    return new ItemOcrEntryBinding((FrameLayout) rootView);
  }
}
