/*
 * Binds the activity_scan_result layout, whose root is a ConstraintLayout, and exposes fifteen
 * required children. These are a header with back, name and rename, a portrait preview with two
 * images and a watermark, a landscape preview with one image and a watermark, and five action text
 * views. The inflate overloads produce the tree and pass it to bind. bind looks up every child by
 * ID in declaration order and constructs the binding only when all are present; otherwise it
 * throws with the first missing ID's name.
 */
package app.viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.tools.app.ui.view.WaterMarkView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.hnmg.scanner.dog.R;

/** Binding of layout/activity_scan_result.xml. */
public final class ActivityScanResultBinding implements ViewBinding {
  /**
   * Unlike the LinearLayout roots of the sibling bindings, this root is a ConstraintLayout, and
   * getRoot returns that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView actionBack;

  @NonNull
  public final TextView docName;

  @NonNull
  public final TextView actionRename;

  /**
   * Both preview groups are required at bind time, so the layout must contain the portrait and the
   * landscape variants together, whichever of them the screen shows.
   */
  @NonNull
  public final ConstraintLayout portraitPreview;

  @NonNull
  public final ImageView image1;

  @NonNull
  public final ImageView image2;

  /**
   * portraitWatermark and landscapeWatermark are separate WaterMarkView instances with their own
   * IDs. Changes made through one field do not touch the other.
   */
  @NonNull
  public final WaterMarkView portraitWatermark;

  @NonNull
  public final ConstraintLayout landscapePreview;

  @NonNull
  public final ImageView landscapeImage;

  @NonNull
  public final WaterMarkView landscapeWatermark;

  @NonNull
  public final TextView actionEdit;

  @NonNull
  public final TextView actionWatermark;

  @NonNull
  public final TextView actionShare;

  @NonNull
  public final TextView actionExport;

  @NonNull
  public final TextView actionSave;

  /**
   * Called only from bind once all fifteen lookups succeed. Parameters follow the same order as
   * the fields and as the lookups in bind.
   */
  private ActivityScanResultBinding(@NonNull ConstraintLayout rootView, @NonNull TextView actionBack, @NonNull TextView docName, @NonNull TextView actionRename, @NonNull ConstraintLayout portraitPreview, @NonNull ImageView image1, @NonNull ImageView image2, @NonNull WaterMarkView portraitWatermark, @NonNull ConstraintLayout landscapePreview, @NonNull ImageView landscapeImage, @NonNull WaterMarkView landscapeWatermark, @NonNull TextView actionEdit, @NonNull TextView actionWatermark, @NonNull TextView actionShare, @NonNull TextView actionExport, @NonNull TextView actionSave) {
    this.rootView = rootView;
    this.actionBack = actionBack;
    this.docName = docName;
    this.actionRename = actionRename;
    this.portraitPreview = portraitPreview;
    this.image1 = image1;
    this.image2 = image2;
    this.portraitWatermark = portraitWatermark;
    this.landscapePreview = landscapePreview;
    this.landscapeImage = landscapeImage;
    this.landscapeWatermark = landscapeWatermark;
    this.actionEdit = actionEdit;
    this.actionWatermark = actionWatermark;
    this.actionShare = actionShare;
    this.actionExport = actionExport;
    this.actionSave = actionSave;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityScanResultBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so nothing is attached and the root gets no container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityScanResultBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params. Passing attachToParent true with a null
    // parent fails at the addView call below.
    View root = inflater.inflate(R.layout.activity_scan_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityScanResultBinding bind(@NonNull View rootView) {
    int id;
    // Each of the fifteen steps sets id before searching. A break therefore leaves id pointing at
    // the first missing view, and views after it are never looked up.
    missingId: {
      id = R.id.action_back;
      TextView actionBack = ViewBindings.findChildViewById(rootView, id);
      if (actionBack == null) {
        break missingId;
      }

      id = R.id.doc_name;
      TextView docName = ViewBindings.findChildViewById(rootView, id);
      if (docName == null) {
        break missingId;
      }

      id = R.id.action_rename;
      TextView actionRename = ViewBindings.findChildViewById(rootView, id);
      if (actionRename == null) {
        break missingId;
      }

      id = R.id.portrait_preview;
      ConstraintLayout portraitPreview = ViewBindings.findChildViewById(rootView, id);
      if (portraitPreview == null) {
        break missingId;
      }

      id = R.id.image1;
      ImageView image1 = ViewBindings.findChildViewById(rootView, id);
      if (image1 == null) {
        break missingId;
      }

      id = R.id.image2;
      ImageView image2 = ViewBindings.findChildViewById(rootView, id);
      if (image2 == null) {
        break missingId;
      }

      // The search is typed by the receiving variable. A view with this ID that is not a
      // WaterMarkView would fail the cast rather than return null.
      id = R.id.portrait_watermark;
      WaterMarkView portraitWatermark = ViewBindings.findChildViewById(rootView, id);
      if (portraitWatermark == null) {
        break missingId;
      }

      id = R.id.landscape_preview;
      ConstraintLayout landscapePreview = ViewBindings.findChildViewById(rootView, id);
      if (landscapePreview == null) {
        break missingId;
      }

      id = R.id.landscape_image;
      ImageView landscapeImage = ViewBindings.findChildViewById(rootView, id);
      if (landscapeImage == null) {
        break missingId;
      }

      id = R.id.landscape_watermark;
      WaterMarkView landscapeWatermark = ViewBindings.findChildViewById(rootView, id);
      if (landscapeWatermark == null) {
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

      id = R.id.action_share;
      TextView actionShare = ViewBindings.findChildViewById(rootView, id);
      if (actionShare == null) {
        break missingId;
      }

      id = R.id.action_export;
      TextView actionExport = ViewBindings.findChildViewById(rootView, id);
      if (actionExport == null) {
        break missingId;
      }

      id = R.id.action_save;
      TextView actionSave = ViewBindings.findChildViewById(rootView, id);
      if (actionSave == null) {
        break missingId;
      }

      // Requires the bound view to be a ConstraintLayout. Every child argument is non-null here
      // because any null would have broken out above.
      return new ActivityScanResultBinding((ConstraintLayout) rootView, actionBack, docName, actionRename, portraitPreview, image1, image2, portraitWatermark, landscapePreview, landscapeImage, landscapeWatermark, actionEdit, actionWatermark, actionShare, actionExport, actionSave);
    }
    // Turns the failing numeric ID into its resource name for the message. For example, a layout
    // without action_export yields a message naming action_export.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
