/*
 * Binds the layout_count_result layout: a LinearLayout root with an ImageView and two TextViews.
 * Both inflate overloads end in bind, which looks up image, type text and count text in that
 * order. It returns a binding only when all three are present, and otherwise throws with the first
 * missing ID's name.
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

/** Binding of layout/layout_count_result.xml. */
public final class LayoutCountResultBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView typeText;

  @NonNull
  public final TextView countText;

  /**
   * Only bind calls this, after all three lookups have returned non-null views.
   */
  private LayoutCountResultBinding(@NonNull LinearLayout rootView, @NonNull ImageView image, @NonNull TextView typeText, @NonNull TextView countText) {
    this.rootView = rootView;
    this.image = image;
    this.typeText = typeText;
    this.countText = countText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCountResultBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to the three-argument overload with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCountResultBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_count_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCountResultBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: a failed lookup breaks past the constructor to the throw, leaving id at that
    // lookup's value.
    missingId: {
      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }
      id = R.id.type_text;
      TextView typeText = ViewBindings.findChildViewById(rootView, id);
      if (typeText == null) {
        break missingId;
      }
      id = R.id.count_text;
      TextView countText = ViewBindings.findChildViewById(rootView, id);
      if (countText == null) {
        break missingId;
      }
      return new LayoutCountResultBinding((LinearLayout) rootView, image, typeText, countText);
    }
    // Maps the numeric ID to its resource name for a readable message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
