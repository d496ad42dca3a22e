/*
 * Holds the views of activity_image_to_pdf_result under a ConstraintLayout root: a back action,
 * the document title with a rename action, a RecyclerView, and five more action texts. inflate
 * builds the view tree, optionally attaches it, and delegates to bind. bind resolves nine IDs in a
 * fixed order; the first absent one stops the search and is reported by its resource name, so the
 * constructor only ever receives non-null views.
 */
package app.viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.hnmg.scanner.dog.R;

/** Binding of layout/activity_image_to_pdf_result.xml. */
public final class ActivityImageToPdfResultBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView actionBack;

  @NonNull
  public final TextView docTitle;

  @NonNull
  public final TextView actionRename;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView actionEdit;

  @NonNull
  public final TextView actionWatermark;

  @NonNull
  public final TextView actionExportPdf;

  @NonNull
  public final TextView actionImages;

  @NonNull
  public final TextView actionSave;

  /**
   * Private so that every instance passes through bind's checks.
   */
  private ActivityImageToPdfResultBinding(@NonNull ConstraintLayout rootView, @NonNull TextView actionBack, @NonNull TextView docTitle, @NonNull TextView actionRename, @NonNull RecyclerView recyclerView, @NonNull TextView actionEdit, @NonNull TextView actionWatermark, @NonNull TextView actionExportPdf, @NonNull TextView actionImages, @NonNull TextView actionSave) {
    this.rootView = rootView;
    this.actionBack = actionBack;
    this.docTitle = docTitle;
    this.actionRename = actionRename;
    this.recyclerView = recyclerView;
    this.actionEdit = actionEdit;
    this.actionWatermark = actionWatermark;
    this.actionExportPdf = actionExportPdf;
    this.actionImages = actionImages;
    this.actionSave = actionSave;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityImageToPdfResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityImageToPdfResultBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Kept detached so inflation does not attach; the flag is applied by the addView call below.
    View root = inflater.inflate(R.layout.activity_image_to_pdf_result, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true; otherwise it throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityImageToPdfResultBinding bind(@NonNull View rootView) {
    int id;
    // Whichever lookup fails breaks here with id left on its ID; later IDs are not searched.
    missingId: {
      id = R.id.action_back;
      // Matches descendants of the root only, never the root view itself.
      TextView actionBack = ViewBindings.findChildViewById(rootView, id);
      if (actionBack == null) {
        break missingId;
      }

      id = R.id.doc_title;
      TextView docTitle = ViewBindings.findChildViewById(rootView, id);
      if (docTitle == null) {
        break missingId;
      }

      id = R.id.action_rename;
      TextView actionRename = ViewBindings.findChildViewById(rootView, id);
      if (actionRename == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      // The generic result is cast to RecyclerView; another view class under recycler_view throws
      // ClassCastException.
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.action_edit;
      TextView actionEdit = ViewBindings.findChildViewById(rootView, id);
      if (actionEdit == null) {
        break missingId;
      }

      id = R.id.action_watermark;
      TextView actionWatermark = ViewBindings.findChildViewById(rootView, id);
      if (actionWatermark == null) {
        break missingId;
      }

      id = R.id.action_export_pdf;
      TextView actionExportPdf = ViewBindings.findChildViewById(rootView, id);
      if (actionExportPdf == null) {
        break missingId;
      }

      id = R.id.action_images;
      TextView actionImages = ViewBindings.findChildViewById(rootView, id);
      if (actionImages == null) {
        break missingId;
      }

      id = R.id.action_save;
      TextView actionSave = ViewBindings.findChildViewById(rootView, id);
      if (actionSave == null) {
        break missingId;
      }

      // Casting the root assumes the layout's top element is a ConstraintLayout.
      return new ActivityImageToPdfResultBinding((ConstraintLayout) rootView, actionBack, docTitle, actionRename, recyclerView, actionEdit, actionWatermark, actionExportPdf, actionImages, actionSave);
    }
    // Turns, for example, the action_save ID into a package:id/action_save name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout missing a view therefore fails at bind time, not later at first use.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
