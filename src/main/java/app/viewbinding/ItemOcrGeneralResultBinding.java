/*
 * Binds the item_ocr_general_result layout: a LinearLayout root with a TextView and an editable
 * EditText child. Both inflate overloads end in bind. bind resolves the two children by ID and
 * either returns a binding with both set or throws, naming the first one missing.
 */
package app.viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hnmg.scanner.dog.R;

/**
 * Holds the views of the item_ocr_general_result layout.
 */
public final class ItemOcrGeneralResultBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView key;

  /**
   * Declared as an EditText, so the view found under the value ID is cast to EditText when it is
   * assigned in bind. A view of another type under that ID fails with ClassCastException there.
   */
  @NonNull
  public final EditText value;

  private ItemOcrGeneralResultBinding(@NonNull LinearLayout rootView, @NonNull TextView key, @NonNull EditText value) {
    this.rootView = rootView;
    this.key = key;
    this.value = value;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOcrGeneralResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOcrGeneralResultBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_ocr_general_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOcrGeneralResultBinding bind(@NonNull View rootView) {
    // Updated before each lookup. If key is found but value is not, it ends as the value ID and
    // the message names that view.
    int id;
    missingId: {
      id = R.id.key;
      TextView key = ViewBindings.findChildViewById(rootView, id);
      if (key == null) {
        break missingId;
      }

      id = R.id.value;
      EditText value = ViewBindings.findChildViewById(rootView, id);
      if (value == null) {
        break missingId;
      }

      return new ItemOcrGeneralResultBinding((LinearLayout) rootView, key, value);
    }
    String resourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
