/*
 * Inflates or wraps the activity_pic_translate_result layout and keeps typed references to its
 * title bar, list, two text views and save action. Both inflate overloads end in bind, which looks
 * up each required child by ID in a fixed order and builds the object only once all five are
 * found; otherwise it throws, naming the first absent ID. Callers show getRoot and reach the
 * children through the public fields.
 */
package app.viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.hnmg.scanner.dog.R;
import com.tools.app.ui.view.TranslateTitleBar;

/** Binding of layout/activity_pic_translate_result.xml. */
public final class ActivityPicTranslateResultBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TranslateTitleBar titleBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView srcText;

  @NonNull
  public final TextView dstText;

  @NonNull
  public final TextView actionSave;

  /**
   * Private so that bind is the only way to create an instance, which means every field is
   * non-null from the start.
   */
  private ActivityPicTranslateResultBinding(@NonNull LinearLayout rootView, @NonNull TranslateTitleBar titleBar, @NonNull RecyclerView recyclerView, @NonNull TextView srcText, @NonNull TextView dstText, @NonNull TextView actionSave) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.recyclerView = recyclerView;
    this.srcText = srcText;
    this.dstText = dstText;
    this.actionSave = actionSave;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPicTranslateResultBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPicTranslateResultBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Attaching is
    // done by hand below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_pic_translate_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPicTranslateResultBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the ID before searching, so after a break the variable holds the first
    // missing one. For example, a layout with title_bar but no recycler_view leaves id equal to
    // R.id.recycler_view.
    missingId: {
      id = R.id.title_bar;
      TranslateTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }
      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }
      id = R.id.src_text;
      TextView srcText = ViewBindings.findChildViewById(rootView, id);
      if (srcText == null) {
        break missingId;
      }
      id = R.id.dst_text;
      TextView dstText = ViewBindings.findChildViewById(rootView, id);
      if (dstText == null) {
        break missingId;
      }
      id = R.id.action_save;
      TextView actionSave = ViewBindings.findChildViewById(rootView, id);
      if (actionSave == null) {
        break missingId;
      }
      // Requires the bound root itself to be a LinearLayout; any other root type fails this cast
      // with ClassCastException.
      return new ActivityPicTranslateResultBinding((LinearLayout) rootView, titleBar, recyclerView, srcText, dstText, actionSave);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
