/*
 * Binds the item_vip_product layout: a LinearLayout root with four TextViews. The inflate
 * overloads inflate the layout and pass its root to bind. bind resolves the four children by ID in
 * the order new tag, title, price, old price and builds the binding only if all four exist.
 * Otherwise it throws with the first missing ID's name.
 */
package app.viewbinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hnmg.scanner.dog.R;

/** Holds the views of the item_vip_product layout. */
public final class ItemVipProductBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView newTag;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView price;

  @NonNull
  public final TextView oldPrice;

  /**
   * Private; only bind calls it, after every argument has passed its null check.
   */
  private ItemVipProductBinding(@NonNull LinearLayout rootView, @NonNull TextView newTag, @NonNull TextView title, @NonNull TextView price, @NonNull TextView oldPrice) {
    this.rootView = rootView;
    this.newTag = newTag;
    this.title = title;
    this.price = price;
    this.oldPrice = oldPrice;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVipProductBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVipProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the new root for bind. The optional
    // parent.addView below needs a non-null parent.
    View root = inflater.inflate(R.layout.item_vip_product, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVipProductBinding bind(@NonNull View rootView) {
    // Assigned before each lookup. If old_price is the only child missing, the three earlier
    // lookups succeed and the exception names old_price.
    int id;
    missingId: {
      id = R.id.new_tag;
      TextView newTag = ViewBindings.findChildViewById(rootView, id);
      if (newTag == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.price;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = R.id.old_price;
      TextView oldPrice = ViewBindings.findChildViewById(rootView, id);
      if (oldPrice == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the root is not a LinearLayout.
      return new ItemVipProductBinding((LinearLayout) rootView, newTag, title, price, oldPrice);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
