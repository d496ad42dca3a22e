/*
 * Builds a typed holder for the count-type item layout, giving direct access to its title and unit
 * text views. The one-argument inflate delegates with no parent. The three-argument one inflates
 * and optionally attaches. Both finish in bind, which resolves title and then unit and fails fast
 * on the first one absent.
 */
package app.viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.hnmg.scanner.dog.R;

/** Binding of layout/item_count_type.xml. */
public final class ItemCountTypeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView unit;

  /**
   * Reached only from bind, so both text views are non-null whenever a holder exists.
   */
  private ItemCountTypeBinding(@NonNull LinearLayout rootView, @NonNull TextView title, @NonNull TextView unit) {
    this.rootView = rootView;
    this.title = title;
    this.unit = unit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCountTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCountTypeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true needs a non-null parent, because addView is then called on it.
    View root = inflater.inflate(R.layout.item_count_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCountTypeBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of the labeled block skips the return, so control reaches the throw with id
    // still set to the view that was not found. If title is missing, unit is never looked up.
    missingId: {
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }
      id = R.id.unit;
      TextView unit = ViewBindings.findChildViewById(rootView, id);
      if (unit == null) {
        break missingId;
      }
      // The cast throws ClassCastException when the view handed to bind is not a LinearLayout.
      return new ItemCountTypeBinding((LinearLayout) rootView, title, unit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
