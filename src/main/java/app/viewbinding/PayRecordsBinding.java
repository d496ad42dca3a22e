/*
 * Binds pay_records, a LinearLayout root holding a back ImageView, a RecyclerView and an empty
 * TextView. inflate inflates detached, optionally adds the root to parent, then calls bind. bind
 * finds back_button, recycler_view and empty in that order and throws naming the first absent one,
 * so any PayRecordsBinding carries all three views.
 */
package app.viewbinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hnmg.scanner.dog.R;

/** Holds the views of the pay_records layout. */
public final class PayRecordsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView empty;

  private PayRecordsBinding(@NonNull LinearLayout rootView, @NonNull ImageView backButton, @NonNull RecyclerView recyclerView, @NonNull TextView empty) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.recyclerView = recyclerView;
    this.empty = empty;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PayRecordsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PayRecordsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater give the root layout parameters
    // suited to parent while still returning the root itself. Attachment is left to the addView
    // below.
    View root = inflater.inflate(R.layout.pay_records, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PayRecordsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.back_button;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.empty;
      TextView empty = ViewBindings.findChildViewById(rootView, id);
      if (empty == null) {
        break missingId;
      }

      // The cast requires the root passed to bind to be a LinearLayout, as getRoot() declares;
      // another type throws ClassCastException.
      return new PayRecordsBinding((LinearLayout) rootView, backButton, recyclerView, empty);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
