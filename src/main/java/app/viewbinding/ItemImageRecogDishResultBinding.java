/*
 * Binds a LinearLayout result row with four text views: name, value, calorie and desc. Callers
 * reach bind directly or through the inflate overloads. bind looks the views up in that order
 * inside the root and builds the holder only when all four exist. Otherwise it throws a
 * NullPointerException naming the first missing id.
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

/** Binding of layout/item_image_recog_dish_result.xml. */
public final class ItemImageRecogDishResultBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView value;

  @NonNull
  public final TextView calorie;

  @NonNull
  public final TextView desc;

  /**
   * Four TextView parameters in a row compile in any order, so the order here must match the call
   * in bind.
   */
  private ItemImageRecogDishResultBinding(@NonNull LinearLayout rootView, @NonNull TextView name, @NonNull TextView value, @NonNull TextView calorie, @NonNull TextView desc) {
    this.rootView = rootView;
    this.name = name;
    this.value = value;
    this.calorie = calorie;
    this.desc = desc;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemImageRecogDishResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemImageRecogDishResultBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach false, inflate returns the row root and uses parent only for layout params. The
    // separate addView attaches the row when requested.
    View root = inflater.inflate(R.layout.item_image_recog_dish_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemImageRecogDishResultBinding bind(@NonNull View rootView) {
    int id;
    // If name is missing, value, calorie and desc are skipped and id still names name at the
    // throw.
    missingId: {
      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }
      id = R.id.value;
      TextView value = ViewBindings.findChildViewById(rootView, id);
      if (value == null) {
        break missingId;
      }
      id = R.id.calorie;
      TextView calorie = ViewBindings.findChildViewById(rootView, id);
      if (calorie == null) {
        break missingId;
      }
      id = R.id.desc;
      TextView desc = ViewBindings.findChildViewById(rootView, id);
      if (desc == null) {
        break missingId;
      }
      // A root of any type other than LinearLayout throws ClassCastException at this cast.
      return new ItemImageRecogDishResultBinding((LinearLayout) rootView, name, value, calorie, desc);
    }
    // For example, a missing calorie view yields "Missing required view with ID: " followed by
    // calorie's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
