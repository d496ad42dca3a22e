/*
 * Holds the five required views of the activity_about layout, looked up once by ID. inflate builds
 * the view tree and passes it to bind, which checks the IDs in a fixed order and throws at the
 * first one missing, so a partial binding is never returned. It has the same views as the about5
 * binding except back.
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

/** View binding of layout/activity_about.xml. */
public final class ActivityAboutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View agreement;

  @NonNull
  public final View policy;

  @NonNull
  public final TextView record;

  @NonNull
  public final TextView version;

  @NonNull
  public final View versionArea;

  private ActivityAboutBinding(@NonNull LinearLayout rootView, @NonNull View agreement, @NonNull View policy, @NonNull TextView record, @NonNull TextView version, @NonNull View versionArea) {
    this.rootView = rootView;
    this.agreement = agreement;
    this.policy = policy;
    this.record = record;
    this.version = version;
    this.versionArea = versionArea;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // False here keeps the inflater from attaching; the flag is honoured by the explicit addView
    // that follows.
    View root = inflater.inflate(R.layout.activity_about, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAboutBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup shares id, so after a break it still holds the one that failed.
    missingId: {
      id = R.id.agreement;
      View agreement = ViewBindings.findChildViewById(rootView, id);
      if (agreement == null) {
        break missingId;
      }

      id = R.id.policy;
      View policy = ViewBindings.findChildViewById(rootView, id);
      if (policy == null) {
        break missingId;
      }

      id = R.id.record;
      // The generic lookup is cast to TextView; a view of another class under this ID throws
      // ClassCastException here.
      TextView record = ViewBindings.findChildViewById(rootView, id);
      if (record == null) {
        break missingId;
      }

      id = R.id.version;
      TextView version = ViewBindings.findChildViewById(rootView, id);
      if (version == null) {
        break missingId;
      }

      id = R.id.version_area;
      View versionArea = ViewBindings.findChildViewById(rootView, id);
      if (versionArea == null) {
        break missingId;
      }

      // The unchecked cast assumes activity_about's root is a LinearLayout.
      return new ActivityAboutBinding((LinearLayout) rootView, agreement, policy, record, version, versionArea);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Reports a missing view as a NullPointerException carrying the resource name, for example one
    // ending in id/policy.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
