/*
 * Binds sku_item, a FrameLayout root containing a LinearLayout card and five TextViews: title,
 * desc, price2, priceDesc and badge. inflate inflates the layout detached, adds it to parent only
 * if attachToParent is true, then calls bind. bind resolves the six views in declaration order.
 * The first that cannot be found ends the checks and its resource name is thrown in a
 * NullPointerException, so later IDs are not examined.
 */
package app.viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.hnmg.scanner.dog.R;

/** Holds the views of the sku_item layout. */
public final class SkuItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout card;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView desc;

  @NonNull
  public final TextView price2;

  @NonNull
  public final TextView priceDesc;

  @NonNull
  public final TextView badge;

  private SkuItemBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout card, @NonNull TextView title, @NonNull TextView desc, @NonNull TextView price2, @NonNull TextView priceDesc, @NonNull TextView badge) {
    this.rootView = rootView;
    this.card = card;
    this.title = title;
    this.desc = desc;
    this.price2 = price2;
    this.priceDesc = priceDesc;
    this.badge = badge;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SkuItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SkuItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the returned view is the sku_item root. When attachToParent
    // is true, addView places the root at the end of parent's child list.
    View root = inflater.inflate(R.layout.sku_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SkuItemBinding bind(@NonNull View rootView) {
    // id holds the ID being searched. For example, with card and title found but desc absent, the
    // break leaves id as R.id.desc and the message names desc.
    int id;
    missingId: {
      id = R.id.card;
      LinearLayout card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.desc;
      TextView desc = ViewBindings.findChildViewById(rootView, id);
      if (desc == null) {
        break missingId;
      }

      id = R.id.price2;
      TextView price2 = ViewBindings.findChildViewById(rootView, id);
      if (price2 == null) {
        break missingId;
      }

      id = R.id.price_desc;
      TextView priceDesc = ViewBindings.findChildViewById(rootView, id);
      if (priceDesc == null) {
        break missingId;
      }

      id = R.id.badge;
      TextView badge = ViewBindings.findChildViewById(rootView, id);
      if (badge == null) {
        break missingId;
      }

      // All six lookups succeeded here, and this is the only path that constructs the binding.
      return new SkuItemBinding((FrameLayout) rootView, card, title, desc, price2, priceDesc, badge);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
