/*
 * Holds four TextViews of pay_item, price1, price, price3 and newTag, under a FrameLayout root.
 * inflate builds the tree and hands it to bind, which looks the four up in that order. The first
 * lookup that returns null ends the search, and its resource name is put into the thrown
 * NullPointerException. The binding is built only when all four are found.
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

/** Holds the views of the pay_item layout. */
public final class PayItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView price1;

  @NonNull
  public final TextView price;

  @NonNull
  public final TextView price3;

  @NonNull
  public final TextView newTag;

  private PayItemBinding(@NonNull FrameLayout rootView, @NonNull TextView price1, @NonNull TextView price, @NonNull TextView price3, @NonNull TextView newTag) {
    this.rootView = rootView;
    this.price1 = price1;
    this.price = price;
    this.price3 = price3;
    this.newTag = newTag;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PayItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PayItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.pay_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PayItemBinding bind(@NonNull View rootView) {
    // id keeps the last ID tried. For example, if price1 and price are found but price3 is not,
    // the break leaves id equal to R.id.price3, the message names price3, and new_tag is never
    // looked up.
    int id;
    missingId: {
      id = R.id.price1;
      TextView price1 = ViewBindings.findChildViewById(rootView, id);
      if (price1 == null) {
        break missingId;
      }

      id = R.id.price;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = R.id.price3;
      TextView price3 = ViewBindings.findChildViewById(rootView, id);
      if (price3 == null) {
        break missingId;
      }

      id = R.id.new_tag;
      TextView newTag = ViewBindings.findChildViewById(rootView, id);
      if (newTag == null) {
        break missingId;
      }

      return new PayItemBinding((FrameLayout) rootView, price1, price, price3, newTag);
    }
    // getResources() comes from the root view, so the name is resolved with the resources of the
    // context the root was inflated in.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
