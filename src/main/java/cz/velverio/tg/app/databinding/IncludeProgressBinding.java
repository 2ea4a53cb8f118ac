/*
 * Binds an included progress row: a text label and a progress bar inside a LinearLayout root. The
 * layout field refers to the root itself. Like the other include bindings it offers only bind,
 * which is used on a view that already exists.
 */
package cz.velverio.tg.app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cz.velverio.tg.app.R;

public final class IncludeProgressBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final TextView progressText;

  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final ProgressBar progressBar;

  private IncludeProgressBinding(@NonNull LinearLayout root, @NonNull TextView progressText,
      @NonNull LinearLayout layout, @NonNull ProgressBar progressBar) {
    this.root = root;
    this.progressText = progressText;
    this.layout = layout;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static IncludeProgressBinding bind(@NonNull View rootView) {
    // Each missing required view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.progress_text;
      TextView progressText = ViewBindings.findChildViewById(rootView, id);
      if (progressText == null) {
        break missingId;
      }

      // This field is taken from the root by cast, so the step needs no id and cannot trigger the
      // missing-view exit. A root of another type throws ClassCastException instead.
      LinearLayout layout = (LinearLayout) rootView;

      // id is reassigned just before this lookup so that a missing progress bar is reported as
      // progress_bar rather than progress_text.
      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // root and layout are the same object, so changing one through the binding affects the
      // other.
      return new IncludeProgressBinding((LinearLayout) rootView, progressText, layout, progressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
