/*
 * Binds the activity_saved_result layout, a LinearLayout root with a document title and two action
 * text views. The inflate overloads create the tree and pass it to bind. bind checks the three IDs
 * in order and throws, naming the first missing one, before any binding object exists.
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
 * Holds the views of the activity_saved_result layout.
 */
public final class ActivitySavedResultBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView docTitle;

  @NonNull
  public final TextView actionView;

  @NonNull
  public final TextView actionHome;

  /**
   * Reachable only from bind, so all three text views are present and non-null.
   */
  private ActivitySavedResultBinding(@NonNull LinearLayout rootView, @NonNull TextView docTitle, @NonNull TextView actionView, @NonNull TextView actionHome) {
    this.rootView = rootView;
    this.docTitle = docTitle;
    this.actionView = actionView;
    this.actionHome = actionHome;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySavedResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySavedResultBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching happens below, and only when
    // attachToParent is true and parent is non-null.
    View root = inflater.inflate(R.layout.activity_saved_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySavedResultBinding bind(@NonNull View rootView) {
    int id;
    // The assignment to id comes before each search so that the error path below can report
    // exactly which view was missing.
    missingId: {
      id = R.id.doc_title;
      TextView docTitle = ViewBindings.findChildViewById(rootView, id);
      if (docTitle == null) {
        break missingId;
      }

      id = R.id.action_view;
      TextView actionView = ViewBindings.findChildViewById(rootView, id);
      if (actionView == null) {
        break missingId;
      }

      id = R.id.action_home;
      TextView actionHome = ViewBindings.findChildViewById(rootView, id);
      if (actionHome == null) {
        break missingId;
      }

      return new ActivitySavedResultBinding((LinearLayout) rootView, docTitle, actionView, actionHome);
    }
    // Reached only through a break. For example, if doc_title and action_view exist but
    // action_home does not, the message names action_home.
    String resourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
