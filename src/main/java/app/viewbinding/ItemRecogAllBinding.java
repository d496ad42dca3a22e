/*
 * Binds the item_recog_all layout: a FrameLayout root with two children kept as plain Views and
 * two TextViews. Inflation runs through bind, which resolves the four children by ID in
 * declaration order. It returns a binding only if every child is present, and otherwise throws
 * with the name of the first absent ID.
 */
package app.viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.hnmg.scanner.dog.R;

/** Binding of layout/item_recog_all.xml. */
public final class ItemRecogAllBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * bg and hot are typed as View, so any view class under those IDs is accepted.
   */
  @NonNull
  public final View bg;

  @NonNull
  public final View hot;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView subTitle;

  private ItemRecogAllBinding(@NonNull FrameLayout rootView, @NonNull View bg, @NonNull View hot, @NonNull TextView title, @NonNull TextView subTitle) {
    this.rootView = rootView;
    this.bg = bg;
    this.hot = hot;
    this.title = title;
    this.subTitle = subTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRecogAllBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRecogAllBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_recog_all, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind receives the freshly inflated root, never the parent, since inflate was told not to
    // attach.
    return bind(root);
  }

  @NonNull
  public static ItemRecogAllBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.bg;
      // findChildViewById searches only the root's descendants, so an ID set on the root itself
      // would not match.
      View bg = ViewBindings.findChildViewById(rootView, id);
      if (bg == null) {
        break missingId;
      }
      id = R.id.hot;
      View hot = ViewBindings.findChildViewById(rootView, id);
      if (hot == null) {
        break missingId;
      }
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }
      id = R.id.sub_title;
      TextView subTitle = ViewBindings.findChildViewById(rootView, id);
      if (subTitle == null) {
        break missingId;
      }
      // Reached only when all four lookups succeed. The cast fails if the root is not a
      // FrameLayout.
      return new ItemRecogAllBinding((FrameLayout) rootView, bg, hot, title, subTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
