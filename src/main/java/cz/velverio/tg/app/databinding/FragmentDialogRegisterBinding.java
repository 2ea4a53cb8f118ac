/*
 * Connects the views of fragment_dialog_register, whose root is a LinearLayout, to typed public
 * fields, including a nested binding for an included button layout. Both inflate overloads reach
 * bind with the new root. bind looks up six descendants in a fixed order. The include's view is
 * passed to IncludeDialogConfirmCancelBinding.bind as soon as it is found. Any missing view raises
 * a NullPointerException naming its resource.
 */
package cz.velverio.tg.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cz.velverio.tg.app.R;

/**
 * This class contains attribute binding of layout
 * {@link cz.velverio.tg.app.R.layout#fragment_dialog_register} file.
 */
public final class FragmentDialogRegisterBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is the same view that bind received, cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootLayout;

  @NonNull
  public final Button firstButton;

  /**
   * A binding for the included layout, not a view. Its own views are reached through this object.
   */
  @NonNull
  public final IncludeDialogConfirmCancelBinding confirmCancelInclude;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final EditText firstEditText;

  @NonNull
  public final TextView textView;

  @NonNull
  public final EditText secondEditText;

  private FragmentDialogRegisterBinding(@NonNull LinearLayout rootLayout,
      @NonNull Button firstButton, @NonNull IncludeDialogConfirmCancelBinding confirmCancelInclude,
      @NonNull ProgressBar progressBar, @NonNull EditText firstEditText,
      @NonNull TextView textView, @NonNull EditText secondEditText) {
    this.rootLayout = rootLayout;
    this.firstButton = firstButton;
    this.confirmCancelInclude = confirmCancelInclude;
    this.progressBar = progressBar;
    this.firstEditText = firstEditText;
    this.textView = textView;
    this.secondEditText = secondEditText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static FragmentDialogRegisterBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Example: if register_button and dialog_buttons are found but register_progress is missing,
    // id stays at R.id.register_progress and the nested binding has already been created.
    missingId: {
      id = R.id.register_button;
      Button firstButton = ViewBindings.findChildViewById(rootView, id);
      if (firstButton == null) {
        break missingId;
      }

      // This id also appears in FragmentDialogAssetNotifyBinding, where the include is bound with
      // IncludeDialogConfirmBinding instead.
      id = R.id.dialog_buttons;
      View confirmCancelInclude = ViewBindings.findChildViewById(rootView, id);
      if (confirmCancelInclude == null) {
        break missingId;
      }
      // Runs before the remaining four lookups, so it is called even when one of them later fails.
      IncludeDialogConfirmCancelBinding binding_confirmCancelInclude = IncludeDialogConfirmCancelBinding.bind(confirmCancelInclude);

      // This ProgressBar has its own id, register_progress, rather than the progress id that other
      // bindings look up.
      id = R.id.register_progress;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.register_first_edit;
      EditText firstEditText = ViewBindings.findChildViewById(rootView, id);
      if (firstEditText == null) {
        break missingId;
      }

      id = R.id.register_text;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.register_second_edit;
      EditText secondEditText = ViewBindings.findChildViewById(rootView, id);
      if (secondEditText == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws a ClassCastException.
      return new FragmentDialogRegisterBinding((LinearLayout) rootView, firstButton,
          binding_confirmCancelInclude, progressBar, firstEditText, textView, secondEditText);
    }
    // The id left from the failed step is turned into its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * No parent is passed, so nothing is attached and no parent layout parameters are applied.
   */
  @NonNull
  public static FragmentDialogRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDialogRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated against parent but added only below. That step requires a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_dialog_register, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
