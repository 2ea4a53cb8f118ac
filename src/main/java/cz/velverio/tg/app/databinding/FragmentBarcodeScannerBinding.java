/*
 * Connects the views of fragment_barcode_scanner, whose root is a RelativeLayout, to typed public
 * fields, including a CameraPreview from the app's scanner package. inflate builds the layout and
 * passes the root to bind. bind resolves five descendants by id in order and throws a
 * NullPointerException naming the first one that is absent.
 */
package cz.velverio.tg.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cz.velverio.tg.app.R;
import cz.velverio.tg.app.repo.scanner.CameraPreview;

/**
 * This class contains attribute binding of layout
 * {@link cz.velverio.tg.app.R.layout#fragment_barcode_scanner} file.
 */
public final class FragmentBarcodeScannerBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is the same view passed to bind, cast to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootLayout;

  @NonNull
  public final Button firstButton;

  @NonNull
  public final Button secondButton;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final CameraPreview cameraPreview;

  @NonNull
  public final ProgressBar progressBar;

  private FragmentBarcodeScannerBinding(@NonNull RelativeLayout rootLayout,
      @NonNull Button firstButton, @NonNull Button secondButton, @NonNull ImageView imageView,
      @NonNull CameraPreview cameraPreview, @NonNull ProgressBar progressBar) {
    this.rootLayout = rootLayout;
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.imageView = imageView;
    this.cameraPreview = cameraPreview;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static FragmentBarcodeScannerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Example: if scanner_button and action_button are found but scanner_image is missing, id is
    // left at R.id.scanner_image and the exception names that resource. scanner_preview and
    // progress are never looked up in that case.
    missingId: {
      id = R.id.scanner_button;
      Button firstButton = ViewBindings.findChildViewById(rootView, id);
      if (firstButton == null) {
        break missingId;
      }

      // ActivityGuardWalkthroughBinding looks up the same id as its thirdButton. In this layout it
      // becomes secondButton.
      id = R.id.action_button;
      Button secondButton = ViewBindings.findChildViewById(rootView, id);
      if (secondButton == null) {
        break missingId;
      }

      id = R.id.scanner_image;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.scanner_preview;
      CameraPreview cameraPreview = ViewBindings.findChildViewById(rootView, id);
      if (cameraPreview == null) {
        break missingId;
      }

      // FragmentLoginBinding looks up this same id as an included layout and binds it through
      // IncludeProgressBinding. Here it must resolve to a ProgressBar itself.
      id = R.id.progress;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // Casting the root requires a RelativeLayout. Another root type fails with a
      // ClassCastException.
      return new FragmentBarcodeScannerBinding((RelativeLayout) rootView, firstButton, secondButton,
          imageView, cameraPreview, progressBar);
    }
    // Runs only after a break, converting the leftover id into its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static FragmentBarcodeScannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout parameters come from parent, but attaching is done by hand below, so attachToParent
    // set to true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_barcode_scanner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
