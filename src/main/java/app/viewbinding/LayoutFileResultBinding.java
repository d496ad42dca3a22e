/*
 * Binds the layout_file_result layout: a LinearLayout root with two TextViews. Both inflate
 * overloads inflate the layout and pass the root to bind. bind finds both children by ID and
 * builds the binding only if both are present.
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

/**
 * Holds the views of the layout_file_result layout.
 */
public final class LayoutFileResultBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView fileName;

  @NonNull
  public final TextView actionShare;

  private LayoutFileResultBinding(@NonNull LinearLayout rootView, @NonNull TextView fileName, @NonNull TextView actionShare) {
    this.rootView = rootView;
    this.fileName = fileName;
    this.actionShare = actionShare;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFileResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFileResultBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the new root, which is passed to bind. Attaching
    // happens separately and requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_file_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFileResultBinding bind(@NonNull View rootView) {
    // Set before each lookup. If file_name is found but action_share is not, the break leaves it
    // at action_share's ID, which the exception then names.
    int id;
    missingId: {
      id = R.id.file_name;
      TextView fileName = ViewBindings.findChildViewById(rootView, id);
      if (fileName == null) {
        break missingId;
      }

      id = R.id.action_share;
      TextView actionShare = ViewBindings.findChildViewById(rootView, id);
      if (actionShare == null) {
        break missingId;
      }

      // Reached only when both lookups succeed. The cast fails with ClassCastException if the root
      // is not a LinearLayout.
      return new LayoutFileResultBinding((LinearLayout) rootView, fileName, actionShare);
    }
    String resourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
