/*
 * Binds a LinearLayout-rooted result item with index_text, header_content and content text views.
 * Both inflate overloads create the root and pass it to bind. bind verifies the three views in
 * that order and either builds the holder or throws a NullPointerException with the missing id's
 * resource name. Nothing is cached, so every inflate call produces a fresh view tree and holder.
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
 * Holds the views of the item_general_result layout.
 */
public final class ItemGeneralResultBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView indexText;

  @NonNull
  public final TextView headerContent;

  @NonNull
  public final TextView content;

  /**
   * Only bind calls this constructor, after all three lookups succeed.
   */
  private ItemGeneralResultBinding(@NonNull LinearLayout rootView, @NonNull TextView indexText, @NonNull TextView headerContent, @NonNull TextView content) {
    this.rootView = rootView;
    this.indexText = indexText;
    this.headerContent = headerContent;
    this.content = content;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGeneralResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGeneralResultBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params, so inflate returns the item root. Attaching is
    // a separate step that needs a non-null parent.
    View root = inflater.inflate(R.layout.item_general_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGeneralResultBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup overwrites id first, so the break leaves id naming the view that failed.
    missingId: {
      id = R.id.index_text;
      TextView indexText = ViewBindings.findChildViewById(rootView, id);
      if (indexText == null) {
        break missingId;
      }

      id = R.id.header_content;
      TextView headerContent = ViewBindings.findChildViewById(rootView, id);
      if (headerContent == null) {
        break missingId;
      }

      id = R.id.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      // The root must be a LinearLayout; another type throws ClassCastException here.
      return new ItemGeneralResultBinding((LinearLayout) rootView, indexText, headerContent, content);
    }
    // For example, a missing header_content gives "Missing required view with ID: " plus the
    // resource name of header_content.
    String resourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
