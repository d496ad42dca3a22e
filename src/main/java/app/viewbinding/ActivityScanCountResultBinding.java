/*
 * Binds the activity_scan_count_result layout, a LinearLayout root holding a FrameLayout content
 * area and a save action. Inflating and binding go through bind, which finds both views by ID or
 * throws, naming the first ID that is absent.
 */
package app.viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.hnmg.scanner.dog.R;

/** Binding of layout/activity_scan_count_result.xml. */
public final class ActivityScanCountResultBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Only the container itself is bound. Anything placed inside it is not reachable through this
   * binding.
   */
  @NonNull
  public final FrameLayout content;

  @NonNull
  public final TextView actionSave;

  private ActivityScanCountResultBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout content, @NonNull TextView actionSave) {
    this.rootView = rootView;
    this.content = content;
    this.actionSave = actionSave;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityScanCountResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityScanCountResultBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the layout's own root, not the parent, reaches bind. The
    // parent is added to by hand afterwards, and only if requested.
    View root = inflater.inflate(R.layout.activity_scan_count_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityScanCountResultBinding bind(@NonNull View rootView) {
    int id;
    // content is checked first, so if both views are missing the error names content.
    missingId: {
      id = R.id.content;
      FrameLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }
      id = R.id.action_save;
      TextView actionSave = ViewBindings.findChildViewById(rootView, id);
      if (actionSave == null) {
        break missingId;
      }
      // Casting the root assumes the layout's top element is a LinearLayout. Other root types fail
      // here with ClassCastException.
      return new ActivityScanCountResultBinding((LinearLayout) rootView, content, actionSave);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
