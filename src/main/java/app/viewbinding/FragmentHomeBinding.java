/*
 * Wraps the fragment_home layout: a FrameLayout root holding a SwipeRefreshLayout and a
 * RecyclerView named rvHotMore. inflate builds the tree and passes it to bind, which finds both
 * views by id and throws naming whichever is missing first, so both fields are always set.
 */
package app.viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.hnmg.scanner.dog.R;

/** Binding of layout/fragment_home.xml. */
public final class FragmentHomeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final RecyclerView rvHotMore;

  private FragmentHomeBinding(@NonNull FrameLayout rootView, @NonNull SwipeRefreshLayout swipeRefresh, @NonNull RecyclerView rvHotMore) {
    this.rootView = rootView;
    this.swipeRefresh = swipeRefresh;
    this.rvHotMore = rvHotMore;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params; attaching is done by addView and requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    int id;
    // swipe_refresh is looked up before rv_hot_more, so if both were absent the message would name
    // swipe_refresh; the second lookup runs only after the first succeeds.
    missingId: {
      id = R.id.swipe_refresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }
      id = R.id.rv_hot_more;
      RecyclerView rvHotMore = ViewBindings.findChildViewById(rootView, id);
      if (rvHotMore == null) {
        break missingId;
      }
      // Casting throws ClassCastException when the root is not a FrameLayout.
      return new FragmentHomeBinding((FrameLayout) rootView, swipeRefresh, rvHotMore);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
