/*
 * Binds the QR scanner screen: a RelativeLayout root holding an ImageView and a CameraPreview. The
 * container field is the root itself rather than a separate child. inflate builds the tree and
 * hands it to bind, which looks up image_view and then camera_preview. It throws for the first id
 * it cannot find.
 */
package cz.velverio.tg.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cz.velverio.tg.app.R;
import cz.velverio.tg.app.repo.scanner.CameraPreview;

public final class FragmentQrScannerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final CameraPreview cameraPreview;

  @NonNull
  public final RelativeLayout container;

  private FragmentQrScannerBinding(@NonNull RelativeLayout root, @NonNull ImageView imageView,
      @NonNull CameraPreview cameraPreview, @NonNull RelativeLayout container) {
    this.root = root;
    this.imageView = imageView;
    this.cameraPreview = cameraPreview;
    this.container = container;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentQrScannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets the root take that container's layout
    // params. Attaching is then done by hand and requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_qr_scanner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentQrScannerBinding bind(@NonNull View rootView) {
    // Each missing required view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.image_view;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.camera_preview;
      // The view under camera_preview must be a CameraPreview, or the assignment from the generic
      // lookup throws ClassCastException.
      CameraPreview cameraPreview = ViewBindings.findChildViewById(rootView, id);
      if (cameraPreview == null) {
        break missingId;
      }

      // container comes from the root by cast, not by id, so it cannot trigger the missing-view
      // exit.
      RelativeLayout container = (RelativeLayout) rootView;

      return new FragmentQrScannerBinding((RelativeLayout) rootView, imageView, cameraPreview,
          container);
    }
    // Example: with image_view present but camera_preview absent, id holds R.id.camera_preview,
    // and the exception names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
