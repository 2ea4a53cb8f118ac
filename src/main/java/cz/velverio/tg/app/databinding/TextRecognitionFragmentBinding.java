// Written by hand in the style of the generated view bindings.
package cz.velverio.tg.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cz.velverio.tg.app.R;
import cz.velverio.tg.app.repo.scanner.CameraPreview;

/**
 * Binds text_recognition_fragment, a RelativeLayout root holding a camera preview, an overlay
 * image, a progress bar, a result text and four buttons. bind returns only when all eight are
 * found.
 */
public final class TextRecognitionFragmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as the app's CameraPreview class, so the view with id camera_preview must be declared
   * with that class or a subclass in the layout. Otherwise the implicit cast in bind throws
   * ClassCastException.
   */
  @NonNull
  public final CameraPreview cameraPreview;

  @NonNull
  public final Button confirmButton;

  @NonNull
  public final Button flashButton;

  @NonNull
  public final ImageView overlay;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final Button rescanButton;

  @NonNull
  public final TextView resultText;

  @NonNull
  public final Button scanButton;

  /**
   * Stores the arguments unchanged and checks nothing; bind is the only caller and passes only
   * views it has found.
   */
  private TextRecognitionFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull CameraPreview cameraPreview, @NonNull Button confirmButton,
      @NonNull Button flashButton, @NonNull ImageView overlay, @NonNull ProgressBar progress,
      @NonNull Button rescanButton, @NonNull TextView resultText, @NonNull Button scanButton) {
    this.rootView = rootView;
    this.cameraPreview = cameraPreview;
    this.confirmButton = confirmButton;
    this.flashButton = flashButton;
    this.overlay = overlay;
    this.progress = progress;
    this.rescanButton = rescanButton;
    this.resultText = resultText;
    this.scanButton = scanButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TextRecognitionFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the root gets no layout parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TextRecognitionFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation; the parent, if given, only supplies layout parameters.
    View root = inflater.inflate(R.layout.text_recognition_fragment, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true, or this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TextRecognitionFragmentBinding bind(@NonNull View rootView) {
    // Each missing required view breaks out with its id for the error message.
    int id;
    missingId: {
      // The ids are checked in the order camera_preview, confirm_button, flash_button, overlay,
      // progress, rescan_button, result_text, scan_button. If flash_button and scan_button are
      // both missing, only flash_button is reported.
      id = R.id.camera_preview;
      CameraPreview cameraPreview = ViewBindings.findChildViewById(rootView, id);
      if (cameraPreview == null) {
        break missingId;
      }

      id = R.id.confirm_button;
      Button confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.flash_button;
      Button flashButton = ViewBindings.findChildViewById(rootView, id);
      if (flashButton == null) {
        break missingId;
      }

      id = R.id.overlay;
      // Typed ImageView, so the view with id overlay must be an ImageView or a subclass.
      ImageView overlay = ViewBindings.findChildViewById(rootView, id);
      if (overlay == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.rescan_button;
      Button rescanButton = ViewBindings.findChildViewById(rootView, id);
      if (rescanButton == null) {
        break missingId;
      }

      id = R.id.result_text;
      TextView resultText = ViewBindings.findChildViewById(rootView, id);
      if (resultText == null) {
        break missingId;
      }

      id = R.id.scan_button;
      Button scanButton = ViewBindings.findChildViewById(rootView, id);
      if (scanButton == null) {
        break missingId;
      }

      // All eight views were found. The root cast requires a RelativeLayout and throws
      // ClassCastException for any other root type.
      return new TextRecognitionFragmentBinding((RelativeLayout) rootView, cameraPreview,
          confirmButton, flashButton, overlay, progress, rescanButton, resultText, scanButton);
    }
    // id holds the value of the lookup that failed, since each step assigns it before searching.
    // getResourceName turns it into package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
