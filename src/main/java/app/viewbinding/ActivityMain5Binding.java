/*
 * Finds the four required views of activity_main5 once and keeps them in final fields. inflate
 * creates the tree, optionally attaches it, and calls bind. bind checks fragment_container,
 * tab_layout, title and vip_title in that order and throws at the first absent one, so the
 * constructor never sees null. The root must be a LinearLayout for the cast in bind to succeed.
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

/**
 * Holds the views of the activity_main5 layout: the title bar, the fragment container and the tab bar.
 */
public final class ActivityMain5Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final LinearLayout tabLayout;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView vipTitle;

  private ActivityMain5Binding(@NonNull LinearLayout rootView, @NonNull FrameLayout fragmentContainer,
      @NonNull LinearLayout tabLayout, @NonNull TextView title, @NonNull TextView vipTitle) {
    this.rootView = rootView;
    this.fragmentContainer = fragmentContainer;
    this.tabLayout = tabLayout;
    this.title = title;
    this.vipTitle = vipTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMain5Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMain5Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed for layout params only; attaching waits for the flag check below.
    View root = inflater.inflate(R.layout.activity_main5, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when the flag is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMain5Binding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out with id set to that view's ID.
    missingId: {
      id = R.id.fragment_container;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      LinearLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.vip_title;
      // A vip_title that is not a TextView throws ClassCastException here, from the generic
      // lookup's cast.
      TextView vipTitle = ViewBindings.findChildViewById(rootView, id);
      if (vipTitle == null) {
        break missingId;
      }

      return new ActivityMain5Binding((LinearLayout) rootView, fragmentContainer, tabLayout, title, vipTitle);
    }
    // Converts the ID to a name, such as one ending in id/vip_title, for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
