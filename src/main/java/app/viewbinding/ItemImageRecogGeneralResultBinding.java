/*
 * Wraps an inflated LinearLayout and its six required children: five TextViews and a ProgressBar.
 * Both inflate overloads inflate the item_image_recog_general_result layout and hand the root to
 * bind, which can also be called on an existing view tree. bind looks up each child by ID and
 * builds the object only once all six are found, so every public field is non-null afterwards.
 */
package app.viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hnmg.scanner.dog.R;

/**
 * Holds the views of the item_image_recog_general_result layout.
 */
public final class ItemImageRecogGeneralResultBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView headerName;

  @NonNull
  public final TextView headerValue;

  @NonNull
  public final TextView name;

  @NonNull
  public final ProgressBar stage;

  @NonNull
  public final TextView value;

  @NonNull
  public final TextView desc;

  /**
   * Private so that instances come only from bind, which has already null-checked each argument.
   */
  private ItemImageRecogGeneralResultBinding(@NonNull LinearLayout rootView, @NonNull TextView headerName, @NonNull TextView headerValue, @NonNull TextView name, @NonNull ProgressBar stage, @NonNull TextView value, @NonNull TextView desc) {
    this.rootView = rootView;
    this.headerName = headerName;
    this.headerValue = headerValue;
    this.name = name;
    this.stage = stage;
    this.value = value;
    this.desc = desc;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemImageRecogGeneralResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemImageRecogGeneralResultBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the new root for bind, with the parent only
    // supplying layout params. If attachToParent is true and the parent is null, the call fails at
    // addView with a NullPointerException.
    View root = inflater.inflate(R.layout.item_image_recog_general_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemImageRecogGeneralResultBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it still holds the ID of the first missing child.
    // For example, if the three text lookups succeed and the stage lookup fails, it holds the
    // stage ID and the exception names that view.
    int id;
    missingId: {
      id = R.id.header_name;
      TextView headerName = ViewBindings.findChildViewById(rootView, id);
      if (headerName == null) {
        break missingId;
      }

      id = R.id.header_value;
      TextView headerValue = ViewBindings.findChildViewById(rootView, id);
      if (headerValue == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.stage;
      ProgressBar stage = ViewBindings.findChildViewById(rootView, id);
      if (stage == null) {
        break missingId;
      }

      id = R.id.value;
      TextView value = ViewBindings.findChildViewById(rootView, id);
      if (value == null) {
        break missingId;
      }

      id = R.id.desc;
      TextView desc = ViewBindings.findChildViewById(rootView, id);
      if (desc == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the root is not a LinearLayout.
      return new ItemImageRecogGeneralResultBinding((LinearLayout) rootView, headerName, headerValue, name, stage, value, desc);
    }
    String resourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
