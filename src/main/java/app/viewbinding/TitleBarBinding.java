/*
 * Binds title_bar, a ConstraintLayout root holding a language RecyclerView, source and destination
 * language TextViews, a switch ImageView, two plain Views (line and titleBackground), a back
 * TextView and a ConstraintLayout Group. inflate inflates the layout detached, optionally adds it
 * to parent and calls bind. bind resolves the eight views in a fixed order. The first one not
 * found ends the search and its name is thrown in a NullPointerException, so each binding has all
 * eight fields set.
 */
package app.viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.hnmg.scanner.dog.R;

/** Binding of layout/title_bar.xml. */
public final class TitleBarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView langRecyclerview;

  @NonNull
  public final TextView srcLangText;

  @NonNull
  public final TextView dstLangText;

  @NonNull
  public final ImageView switchIcon;

  /**
   * This field is typed as plain View, so callers get only View methods on it, such as visibility
   * and background.
   */
  @NonNull
  public final View line;

  @NonNull
  public final View titleBackground;

  @NonNull
  public final TextView back;

  /**
   * A ConstraintLayout Group: setting its visibility applies to the views it references. bind
   * finds it by ID like any other child and only checks that it exists in the tree.
   */
  @NonNull
  public final Group translateGroup;

  private TitleBarBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView langRecyclerview, @NonNull TextView srcLangText, @NonNull TextView dstLangText, @NonNull ImageView switchIcon, @NonNull View line, @NonNull View titleBackground, @NonNull TextView back, @NonNull Group translateGroup) {
    this.rootView = rootView;
    this.langRecyclerview = langRecyclerview;
    this.srcLangText = srcLangText;
    this.dstLangText = dstLangText;
    this.switchIcon = switchIcon;
    this.line = line;
    this.titleBackground = titleBackground;
    this.back = back;
    this.translateGroup = translateGroup;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TitleBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TitleBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the ConstraintLayout root itself is returned and handed to bind.
    // The addView below performs the optional attachment.
    View root = inflater.inflate(R.layout.title_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TitleBarBinding bind(@NonNull View rootView) {
    // For example, if lang_recyclerview and src_lang_text are found but dst_lang_text is not, id
    // is left at R.id.dst_lang_text and the remaining five IDs are not searched.
    int id;
    missingId: {
      id = R.id.lang_recyclerview;
      RecyclerView langRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (langRecyclerview == null) {
        break missingId;
      }
      id = R.id.src_lang_text;
      TextView srcLangText = ViewBindings.findChildViewById(rootView, id);
      if (srcLangText == null) {
        break missingId;
      }
      id = R.id.dst_lang_text;
      TextView dstLangText = ViewBindings.findChildViewById(rootView, id);
      if (dstLangText == null) {
        break missingId;
      }
      id = R.id.switch_icon;
      ImageView switchIcon = ViewBindings.findChildViewById(rootView, id);
      if (switchIcon == null) {
        break missingId;
      }
      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }
      id = R.id.title_background;
      View titleBackground = ViewBindings.findChildViewById(rootView, id);
      if (titleBackground == null) {
        break missingId;
      }
      id = R.id.back;
      TextView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }
      id = R.id.translate_group;
      Group translateGroup = ViewBindings.findChildViewById(rootView, id);
      if (translateGroup == null) {
        break missingId;
      }
      // The cast to ConstraintLayout matches getRoot(); any other root type throws
      // ClassCastException.
      return new TitleBarBinding((ConstraintLayout) rootView, langRecyclerview, srcLangText, dstLangText, switchIcon, line, titleBackground, back, translateGroup);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
