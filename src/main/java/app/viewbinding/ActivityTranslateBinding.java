/*
 * Binds the activity_translate layout, a LinearLayout root with a translate title bar, an EditText
 * for input, a translate action, a result text view and a copy action. Both inflate overloads
 * route through bind. bind finds the five children by ID in that order and throws, naming the
 * first one absent, instead of returning a partly filled binding.
 */
package app.viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.hnmg.scanner.dog.R;
import com.tools.app.ui.view.TranslateTitleBar;

/** Binding of layout/activity_translate.xml. */
public final class ActivityTranslateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TranslateTitleBar titleBar;

  /**
   * Typed as EditText, so the bound field gives editable text access rather than the plain
   * TextView used for result.
   */
  @NonNull
  public final EditText input;

  @NonNull
  public final TextView actionTranslate;

  @NonNull
  public final TextView result;

  @NonNull
  public final TextView actionCopy;

  /**
   * Only bind constructs this class, after confirming that all five children exist.
   */
  private ActivityTranslateBinding(@NonNull LinearLayout rootView, @NonNull TranslateTitleBar titleBar, @NonNull EditText input, @NonNull TextView actionTranslate, @NonNull TextView result, @NonNull TextView actionCopy) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.input = input;
    this.actionTranslate = actionTranslate;
    this.result = result;
    this.actionCopy = actionCopy;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTranslateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTranslateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflater create the root's layout params without attaching it.
    // attachToParent true then adds the root by hand and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_translate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTranslateBinding bind(@NonNull View rootView) {
    int id;
    // On any break, control skips the return and goes to the throw below with id set to the
    // failing lookup. For example, a missing action_translate leaves input already found but
    // unused.
    missingId: {
      id = R.id.title_bar;
      TranslateTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }
      id = R.id.input;
      EditText input = ViewBindings.findChildViewById(rootView, id);
      if (input == null) {
        break missingId;
      }
      id = R.id.action_translate;
      TextView actionTranslate = ViewBindings.findChildViewById(rootView, id);
      if (actionTranslate == null) {
        break missingId;
      }
      id = R.id.result;
      TextView result = ViewBindings.findChildViewById(rootView, id);
      if (result == null) {
        break missingId;
      }
      id = R.id.action_copy;
      TextView actionCopy = ViewBindings.findChildViewById(rootView, id);
      if (actionCopy == null) {
        break missingId;
      }
      // The root cast assumes a LinearLayout top element. The R.id.title_bar lookup is scoped to
      // this root, so another screen's title bar is never picked up.
      return new ActivityTranslateBinding((LinearLayout) rootView, titleBar, input, actionTranslate, result, actionCopy);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
