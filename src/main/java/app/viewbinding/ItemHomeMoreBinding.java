/*
 * Binds a LinearLayout item made of an icon image, a hot view and a title text. The inflate
 * overloads delegate to bind. bind resolves icon, hot and title in that order and either returns
 * the holder or throws a NullPointerException naming the first id not found.
 */
package app.viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.hnmg.scanner.dog.R;

/** Binding of layout/item_home_more.xml. */
public final class ItemHomeMoreBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView icon;

  /**
   * Typed as plain View, so any widget class under this id passes the lookup, and callers get only
   * View methods on it.
   */
  @NonNull
  public final View hot;

  @NonNull
  public final TextView title;

  /**
   * Reached only from bind, so all three fields are non-null in every holder.
   */
  private ItemHomeMoreBinding(@NonNull LinearLayout rootView, @NonNull ImageView icon, @NonNull View hot, @NonNull TextView title) {
    this.rootView = rootView;
    this.icon = icon;
    this.hot = hot;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeMoreBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false keeps the item root as the returned view, so bind searches the item and not
    // parent.
    View root = inflater.inflate(R.layout.item_home_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeMoreBinding bind(@NonNull View rootView) {
    int id;
    // A missing icon ends the block before hot and title are looked up, and id then names icon in
    // the error.
    missingId: {
      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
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
      // The cast throws ClassCastException when the root is not a LinearLayout.
      return new ItemHomeMoreBinding((LinearLayout) rootView, icon, hot, title);
    }
    // The failing id's number is turned into its resource name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
