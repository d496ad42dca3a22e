/*
 * Binds sort_dialog, a LinearLayout root with seven TextViews: six sort entries (name, size, time,
 * type, modified, reverse) and a cancel button. inflate builds the tree without attaching, adds it
 * to parent when asked, and delegates to bind. bind searches for the seven IDs one after another
 * in that order. The first miss breaks out of the labeled block and throws a NullPointerException
 * carrying that ID's resource name. Callers get either a binding with every field set or an
 * exception, never a partly filled binding.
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
 * Views of the sort sheet (SortDialog): one item per order and a cancel button.
 */
public final class SortDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView sortByName;

  @NonNull
  public final TextView sortBySize;

  @NonNull
  public final TextView sortByTime;

  @NonNull
  public final TextView sortByType;

  @NonNull
  public final TextView sortByModified;

  @NonNull
  public final TextView sortByReverse;

  @NonNull
  public final TextView cancelButton;

  private SortDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView sortByName, @NonNull TextView sortBySize, @NonNull TextView sortByTime, @NonNull TextView sortByType, @NonNull TextView sortByModified, @NonNull TextView sortByReverse, @NonNull TextView cancelButton) {
    this.rootView = rootView;
    this.sortByName = sortByName;
    this.sortBySize = sortBySize;
    this.sortByTime = sortByTime;
    this.sortByType = sortByType;
    this.sortByModified = sortByModified;
    this.sortByReverse = sortByReverse;
    this.cancelButton = cancelButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SortDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // The parent is null here, so the root is inflated without parent-derived layout parameters
    // and is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SortDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.sort_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SortDialogBinding bind(@NonNull View rootView) {
    // id is updated before each lookup. For example, if sort_by_type is absent, the first three
    // lookups pass, the fourth breaks with id at R.id.sort_by_type, and the last three IDs are
    // never searched.
    int id;
    missingId: {
      id = R.id.sort_by_name;
      TextView sortByName = ViewBindings.findChildViewById(rootView, id);
      if (sortByName == null) {
        break missingId;
      }

      id = R.id.sort_by_size;
      TextView sortBySize = ViewBindings.findChildViewById(rootView, id);
      if (sortBySize == null) {
        break missingId;
      }

      id = R.id.sort_by_time;
      TextView sortByTime = ViewBindings.findChildViewById(rootView, id);
      if (sortByTime == null) {
        break missingId;
      }

      id = R.id.sort_by_type;
      TextView sortByType = ViewBindings.findChildViewById(rootView, id);
      if (sortByType == null) {
        break missingId;
      }

      id = R.id.sort_by_modified;
      TextView sortByModified = ViewBindings.findChildViewById(rootView, id);
      if (sortByModified == null) {
        break missingId;
      }

      id = R.id.sort_by_reverse;
      TextView sortByReverse = ViewBindings.findChildViewById(rootView, id);
      if (sortByReverse == null) {
        break missingId;
      }

      id = R.id.cancel_button;
      TextView cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      // The cast to LinearLayout matches getRoot(). Binding a differently typed root throws
      // ClassCastException, and only after all seven lookups have succeeded.
      return new SortDialogBinding((LinearLayout) rootView, sortByName, sortBySize, sortByTime, sortByType, sortByModified, sortByReverse, cancelButton);
    }
    // getResourceName converts the failed ID to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
