/*
 * Binds the activity_main3 layout: a FrameLayout root holding a floating view, a FloatingLayout
 * and a tab bar. inflate creates the tree and calls bind, which finds the three IDs in order and
 * throws with the name of the first one missing.
 */
package app.viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.hnmg.scanner.dog.R;
import com.tools.app.ui.view.FloatingLayout;

/** View binding of layout/activity_main3.xml. */
public final class ActivityMain3Binding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View floating;

  @NonNull
  public final FloatingLayout floatingLayout;

  @NonNull
  public final LinearLayout tabLayout;

  /**
   * Reachable only through bind, so all three views are non-null.
   */
  private ActivityMain3Binding(@NonNull FrameLayout rootView, @NonNull View floating, @NonNull FloatingLayout floatingLayout, @NonNull LinearLayout tabLayout) {
    this.rootView = rootView;
    this.floating = floating;
    this.floatingLayout = floatingLayout;
    this.tabLayout = tabLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMain3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMain3Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false; the explicit addView below does the attaching when
    // asked.
    View root = inflater.inflate(R.layout.activity_main3, parent, false);
    if (attachToParent) {
      // A null parent here throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMain3Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.floating;
      View floating = ViewBindings.findChildViewById(rootView, id);
      if (floating == null) {
        break missingId;
      }

      id = R.id.floating_layout;
      // The generic lookup casts to FloatingLayout, so another view type under this ID throws
      // ClassCastException.
      FloatingLayout floatingLayout = ViewBindings.findChildViewById(rootView, id);
      if (floatingLayout == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      LinearLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      // Assumes the layout root is a FrameLayout.
      return new ActivityMain3Binding((FrameLayout) rootView, floating, floatingLayout, tabLayout);
    }
    // id still holds the failed lookup's ID, shown here by its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
