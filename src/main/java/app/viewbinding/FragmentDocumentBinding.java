/*
 * Holds the fragment_document views under a LinearLayout root: up, select, sort, view-mode and
 * new-folder buttons, a title, a search field, a RecyclerView with an empty-state text, and an
 * action bar with select-all, rename, move and delete entries. inflate creates the tree and
 * optionally attaches it before handing the root to bind, which resolves all fourteen views by id.
 * The lookups run in a fixed order and stop at the first miss, which raises an exception, so a
 * returned binding always carries every view and callers need not null-check the fields.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.hnmg.scanner.dog.R;

/**
 * Views of the documents tab (DocumentFragment): title bar, search, tools, the list and the selection actions.
 */
public final class FragmentDocumentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView upButton;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView selectButton;

  @NonNull
  public final EditText searchEdit;

  @NonNull
  public final TextView sortButton;

  @NonNull
  public final TextView viewModeButton;

  @NonNull
  public final TextView newFolderButton;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView emptyView;

  /**
   * actionSelectAll, actionRename, actionMove and actionDelete are each looked up from the root,
   * not from actionBar.
   */
  @NonNull
  public final LinearLayout actionBar;

  @NonNull
  public final TextView actionSelectAll;

  @NonNull
  public final TextView actionRename;

  @NonNull
  public final TextView actionMove;

  @NonNull
  public final TextView actionDelete;

  private FragmentDocumentBinding(@NonNull LinearLayout rootView, @NonNull TextView upButton, @NonNull TextView title, @NonNull TextView selectButton, @NonNull EditText searchEdit, @NonNull TextView sortButton, @NonNull TextView viewModeButton, @NonNull TextView newFolderButton, @NonNull RecyclerView recyclerView, @NonNull TextView emptyView, @NonNull LinearLayout actionBar, @NonNull TextView actionSelectAll, @NonNull TextView actionRename, @NonNull TextView actionMove, @NonNull TextView actionDelete) {
    this.rootView = rootView;
    this.upButton = upButton;
    this.title = title;
    this.selectButton = selectButton;
    this.searchEdit = searchEdit;
    this.sortButton = sortButton;
    this.viewModeButton = viewModeButton;
    this.newFolderButton = newFolderButton;
    this.recyclerView = recyclerView;
    this.emptyView = emptyView;
    this.actionBar = actionBar;
    this.actionSelectAll = actionSelectAll;
    this.actionRename = actionRename;
    this.actionMove = actionMove;
    this.actionDelete = actionDelete;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDocumentBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload inflates without a parent, so the root gets no parent layout params and is
    // never attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDocumentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params while attaching is deferred to addView, so passing true with a
    // null parent fails there with a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_document, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDocumentBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup first stores its id, so a break leaves id on the view that was missing; for
    // instance if search_edit is absent, up_button, title and select_button are found, the search
    // stops, and the message names search_edit while later ids are never tried.
    missingId: {
      id = R.id.up_button;
      TextView upButton = ViewBindings.findChildViewById(rootView, id);
      if (upButton == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.select_button;
      TextView selectButton = ViewBindings.findChildViewById(rootView, id);
      if (selectButton == null) {
        break missingId;
      }

      id = R.id.search_edit;
      EditText searchEdit = ViewBindings.findChildViewById(rootView, id);
      if (searchEdit == null) {
        break missingId;
      }

      id = R.id.sort_button;
      TextView sortButton = ViewBindings.findChildViewById(rootView, id);
      if (sortButton == null) {
        break missingId;
      }

      id = R.id.view_mode_button;
      TextView viewModeButton = ViewBindings.findChildViewById(rootView, id);
      if (viewModeButton == null) {
        break missingId;
      }

      id = R.id.new_folder_button;
      TextView newFolderButton = ViewBindings.findChildViewById(rootView, id);
      if (newFolderButton == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      // The RecyclerView is stored as found; this binding sets no adapter or layout manager on it.
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.empty_view;
      TextView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.action_bar;
      LinearLayout actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }

      id = R.id.action_select_all;
      TextView actionSelectAll = ViewBindings.findChildViewById(rootView, id);
      if (actionSelectAll == null) {
        break missingId;
      }

      id = R.id.action_rename;
      TextView actionRename = ViewBindings.findChildViewById(rootView, id);
      if (actionRename == null) {
        break missingId;
      }

      id = R.id.action_move;
      TextView actionMove = ViewBindings.findChildViewById(rootView, id);
      if (actionMove == null) {
        break missingId;
      }

      id = R.id.action_delete;
      TextView actionDelete = ViewBindings.findChildViewById(rootView, id);
      if (actionDelete == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root passed to bind is not a LinearLayout.
      return new FragmentDocumentBinding((LinearLayout) rootView, upButton, title, selectButton, searchEdit, sortButton, viewModeButton, newFolderButton, recyclerView, emptyView, actionBar, actionSelectAll, actionRename, actionMove, actionDelete);
    }
    // getResourceName maps the int id back to its package:type/entry name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
