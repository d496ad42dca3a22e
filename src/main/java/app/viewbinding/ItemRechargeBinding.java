/*
 * Binds the item_recharge layout: a LinearLayout root with four TextViews. The inflate overloads
 * inflate the layout and pass it to bind. bind fetches the four children in the order price,
 * amount, coin, extra coin and builds the binding only after all four are found. A missing child
 * stops the lookups and throws.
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

/** Holds the views of the item_recharge layout. */
public final class ItemRechargeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final TextView amountText;

  @NonNull
  public final TextView coinText;

  @NonNull
  public final TextView extCoinText;

  private ItemRechargeBinding(@NonNull LinearLayout rootView, @NonNull TextView priceText, @NonNull TextView amountText, @NonNull TextView coinText, @NonNull TextView extCoinText) {
    this.rootView = rootView;
    this.priceText = priceText;
    this.amountText = amountText;
    this.coinText = coinText;
    this.extCoinText = extCoinText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRechargeBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument overload with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRechargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_recharge, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRechargeBinding bind(@NonNull View rootView) {
    // Tracks the current lookup. For example, if coin_text is absent, price_text and amount_text
    // were already found, ext_coin_text is never tried, and the exception names coin_text.
    int id;
    missingId: {
      id = R.id.price_text;
      TextView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      id = R.id.amount_text;
      TextView amountText = ViewBindings.findChildViewById(rootView, id);
      if (amountText == null) {
        break missingId;
      }

      id = R.id.coin_text;
      TextView coinText = ViewBindings.findChildViewById(rootView, id);
      if (coinText == null) {
        break missingId;
      }

      id = R.id.ext_coin_text;
      TextView extCoinText = ViewBindings.findChildViewById(rootView, id);
      if (extCoinText == null) {
        break missingId;
      }

      return new ItemRechargeBinding((LinearLayout) rootView, priceText, amountText, coinText, extCoinText);
    }
    // Turns the numeric ID into its resource name for the message. This line is reached only by a
    // break from the block above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
