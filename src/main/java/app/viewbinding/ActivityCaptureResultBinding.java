/*
 * Collects the views of the activity_capture_result layout: two frame containers, a progress bar,
 * a message and three action texts. inflate creates the tree and hands it to bind, which looks up
 * the seven IDs in order. The first one not found ends the search and is reported by name in a
 * NullPointerException. Callers get either a fully filled holder or an exception, never one with
 * null fields.
 */
package app.viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hnmg.scanner.dog.R;

/**
 * Holds the views of the activity_capture_result layout.
 */
public final class ActivityCaptureResultBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout previewContainer;

  @NonNull
  public final FrameLayout resultContainer;

  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final TextView message;

  @NonNull
  public final TextView actionCopy;

  @NonNull
  public final TextView actionEdit;

  @NonNull
  public final TextView actionSave;

  /**
   * Only bind calls this, passing views already checked for null.
   */
  private ActivityCaptureResultBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout previewContainer, @NonNull FrameLayout resultContainer, @NonNull ProgressBar loading, @NonNull TextView message, @NonNull TextView actionCopy, @NonNull TextView actionEdit, @NonNull TextView actionSave) {
    this.rootView = rootView;
    this.previewContainer = previewContainer;
    this.resultContainer = resultContainer;
    this.loading = loading;
    this.message = message;
    this.actionCopy = actionCopy;
    this.actionEdit = actionEdit;
    this.actionSave = actionSave;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCaptureResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCaptureResultBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false gives correct layout params without attaching twice.
    View root = inflater.inflate(R.layout.activity_capture_result, parent, false);
    if (attachToParent) {
      // With attachToParent true the parent must not be null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCaptureResultBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this block skips the return; id then names the failed lookup.
    missingId: {
      id = R.id.preview_container;
      FrameLayout previewContainer = ViewBindings.findChildViewById(rootView, id);
      if (previewContainer == null) {
        break missingId;
      }

      id = R.id.result_container;
      FrameLayout resultContainer = ViewBindings.findChildViewById(rootView, id);
      if (resultContainer == null) {
        break missingId;
      }

      id = R.id.loading;
      // The cast to ProgressBar happens inside the generic lookup, so a mismatched type throws
      // ClassCastException.
      ProgressBar loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.action_copy;
      TextView actionCopy = ViewBindings.findChildViewById(rootView, id);
      if (actionCopy == null) {
        break missingId;
      }

      id = R.id.action_edit;
      TextView actionEdit = ViewBindings.findChildViewById(rootView, id);
      if (actionEdit == null) {
        break missingId;
      }

      id = R.id.action_save;
      TextView actionSave = ViewBindings.findChildViewById(rootView, id);
      if (actionSave == null) {
        break missingId;
      }

      // Casting the root to LinearLayout throws if the layout's top element is changed to another
      // type.
      return new ActivityCaptureResultBinding((LinearLayout) rootView, previewContainer, resultContainer, loading, message, actionCopy, actionEdit, actionSave);
    }
    // getResourceName gives a package:id/entry string, for example one ending in id/message.
    String resourceName = rootView.getResources().getResourceName(id);
    // A missing view surfaces as a NullPointerException, not as a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
