/*
 * Binds the item_placeholder layout, which has no ID'd child views, so the binding carries only
 * its FrameLayout root. Either inflate overload inflates the layout and passes it to bind.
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

/** Binding of layout/item_placeholder.xml. */
public final class ItemPlaceholderBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private ItemPlaceholderBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPlaceholderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPlaceholderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so that the inflated view itself, not the parent, is
    // returned and bound. Attaching is done afterwards and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_placeholder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPlaceholderBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new ItemPlaceholderBinding((FrameLayout) rootView);
  }
}
