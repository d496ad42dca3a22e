/*
 * Wraps the fragment_ocr5 layout: a FrameLayout root and a RecyclerView found by id rv_hot_more.
 * Both inflate overloads end in bind, which throws if that view is absent, so the rvHotMore field
 * is never null.
 */
package app.viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.hnmg.scanner.dog.R;

/** Binding of layout/fragment_ocr5.xml. */
public final class FragmentOcr5Binding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView rvHotMore;

  private FragmentOcr5Binding(@NonNull FrameLayout rootView, @NonNull RecyclerView rvHotMore) {
    this.rootView = rootView;
    this.rvHotMore = rvHotMore;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOcr5Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOcr5Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives the root its layout params; attaching happens separately through addView
    // and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_ocr5, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOcr5Binding bind(@NonNull View rootView) {
    int id;
    // A missing rv_hot_more breaks out of the block to the throw, whose message carries the id's
    // resource name.
    missingId: {
      id = R.id.rv_hot_more;
      RecyclerView rvHotMore = ViewBindings.findChildViewById(rootView, id);
      if (rvHotMore == null) {
        break missingId;
      }
      // The cast throws ClassCastException for a root that is not a FrameLayout.
      return new FragmentOcr5Binding((FrameLayout) rootView, rvHotMore);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
