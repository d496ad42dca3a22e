/*
 * Gathers the camera screen's views from activity_camera: the CameraX preview surface, the top bar
 * texts, the mode list and the capture controls. inflate creates the tree detached, optionally
 * adds it to the parent, and calls bind. bind resolves nine IDs in declaration order and stops at
 * the first miss by throwing with that ID's name. The root is cast to FrameLayout, so the layout
 * must keep that root type.
 */
package app.viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.hnmg.scanner.dog.R;

/** Binding of layout/activity_camera.xml. */
public final class ActivityCameraBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final PreviewView previewView;

  @NonNull
  public final TextView back;

  @NonNull
  public final TextView cameraTitle;

  @NonNull
  public final TextView flash;

  @NonNull
  public final TextView tips;

  @NonNull
  public final RecyclerView modeList;

  @NonNull
  public final View gallery;

  @NonNull
  public final View capture;

  @NonNull
  public final TextView done;

  /**
   * Private: instances come only from bind, after every view has been found.
   */
  private ActivityCameraBinding(@NonNull FrameLayout rootView, @NonNull PreviewView previewView, @NonNull TextView back, @NonNull TextView cameraTitle, @NonNull TextView flash, @NonNull TextView tips, @NonNull RecyclerView modeList, @NonNull View gallery, @NonNull View capture, @NonNull TextView done) {
    this.rootView = rootView;
    this.previewView = previewView;
    this.back = back;
    this.cameraTitle = cameraTitle;
    this.flash = flash;
    this.tips = tips;
    this.modeList = modeList;
    this.gallery = gallery;
    this.capture = capture;
    this.done = done;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCameraBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCameraBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching is left to the check below.
    View root = inflater.inflate(R.layout.activity_camera, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCameraBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so the code after this block knows which view was
    // absent.
    missingId: {
      id = R.id.preview_view;
      // Returns a typed view through a generic cast; an element of another class with this ID
      // fails here with ClassCastException rather than in the missing-view path.
      PreviewView previewView = ViewBindings.findChildViewById(rootView, id);
      if (previewView == null) {
        break missingId;
      }
      id = R.id.back;
      TextView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }
      id = R.id.camera_title;
      TextView cameraTitle = ViewBindings.findChildViewById(rootView, id);
      if (cameraTitle == null) {
        break missingId;
      }
      id = R.id.flash;
      TextView flash = ViewBindings.findChildViewById(rootView, id);
      if (flash == null) {
        break missingId;
      }
      id = R.id.tips;
      TextView tips = ViewBindings.findChildViewById(rootView, id);
      if (tips == null) {
        break missingId;
      }
      id = R.id.mode_list;
      // The lookup covers descendants of the root but not the root view itself.
      RecyclerView modeList = ViewBindings.findChildViewById(rootView, id);
      if (modeList == null) {
        break missingId;
      }
      id = R.id.gallery;
      View gallery = ViewBindings.findChildViewById(rootView, id);
      if (gallery == null) {
        break missingId;
      }
      id = R.id.capture;
      View capture = ViewBindings.findChildViewById(rootView, id);
      if (capture == null) {
        break missingId;
      }
      id = R.id.done;
      TextView done = ViewBindings.findChildViewById(rootView, id);
      if (done == null) {
        break missingId;
      }
      // All nine views were found; only now is the holder built.
      return new ActivityCameraBinding((FrameLayout) rootView, previewView, back, cameraTitle, flash, tips, modeList, gallery, capture, done);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // For example, removing the flash view gives an error ending in id/flash.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
