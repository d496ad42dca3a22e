/*
 * Wraps the highlight item layout, which exposes no child views, only its FrameLayout root. The
 * inflate overloads create the root and pass it to bind, and bind wraps it directly.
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

import com.hnmg.scanner.dog.R;

/**
 * Holds the views of the item_highlight layout.
 */
public final class ItemHighlightBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private ItemHighlightBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHighlightBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHighlightBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so inflate returns the item root. addView attaches it when asked and then
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.item_highlight, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHighlightBinding bind(@NonNull View rootView) {
    // No lookups run, so no missing-view error can occur here; a root that is not a FrameLayout
    // throws ClassCastException instead.
    return new ItemHighlightBinding((FrameLayout) rootView);
  }
}
