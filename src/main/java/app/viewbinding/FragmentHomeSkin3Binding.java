/*
 * Wraps the fragment_home_skin3 layout, exposing only its FrameLayout root; no child views are
 * looked up.
 */
package app.viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.hnmg.scanner.dog.R;

/** View binding of layout/fragment_home_skin3.xml. */
public final class FragmentHomeSkin3Binding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private FragmentHomeSkin3Binding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeSkin3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeSkin3Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params; attaching is left to addView, which needs parent non-null
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_home_skin3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeSkin3Binding bind(@NonNull View rootView) {
    // With no ids to check, bind cannot throw the missing-view exception; it fails only through
    // the cast, with ClassCastException, if rootView is not a FrameLayout.
    return new FragmentHomeSkin3Binding((FrameLayout) rootView);
  }
}
