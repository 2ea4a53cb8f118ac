/*
 * Wraps the audio-attachment dialog layout with typed references to its two buttons and its nested
 * confirm/cancel bar, so callers avoid repeated view lookups. There are two ways to get an
 * instance: inflate builds the view tree and passes it to bind, or a caller calls bind directly on
 * a root that is already inflated. bind resolves every required child once and throws if one is
 * absent, so a returned instance has all fields set. The nested bar is bound through
 * IncludeDialogConfirmCancelBinding, which checks its own buttons.
 */
package cz.velverio.tg.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cz.velverio.tg.app.R;

public final class FragmentDialogAttachmentAudioBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final Button firstButton;

  @NonNull
  public final Button secondButton;

  @NonNull
  public final IncludeDialogConfirmCancelBinding confirmCancel;

  private FragmentDialogAttachmentAudioBinding(@NonNull LinearLayout root,
      @NonNull Button firstButton, @NonNull Button secondButton,
      @NonNull IncludeDialogConfirmCancelBinding confirmCancel) {
    this.root = root;
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.confirmCancel = confirmCancel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentDialogAttachmentAudioBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no container-specific layout params and is left detached,
    // ready to be added wherever the caller chooses.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDialogAttachmentAudioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets the root's layout attributes resolve for
    // that parent type while the return value stays the root itself. When attachToParent is true,
    // parent must be non-null for addView to succeed.
    View root = inflater.inflate(R.layout.fragment_dialog_attachment_audio, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDialogAttachmentAudioBinding bind(@NonNull View rootView) {
    // Each missing required view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.first_button;
      Button firstButton = ViewBindings.findChildViewById(rootView, id);
      if (firstButton == null) {
        break missingId;
      }

      id = R.id.second_button;
      Button secondButton = ViewBindings.findChildViewById(rootView, id);
      if (secondButton == null) {
        break missingId;
      }

      id = R.id.dialog_confirm_cancel;
      View confirmCancel = ViewBindings.findChildViewById(rootView, id);
      if (confirmCancel == null) {
        break missingId;
      }
      // This runs only after the include's root is found, and any exception it throws for a
      // missing confirm or cancel button propagates unchanged, without passing through the message
      // below.
      IncludeDialogConfirmCancelBinding binding_confirmCancel = IncludeDialogConfirmCancelBinding.bind(confirmCancel);

      return new FragmentDialogAttachmentAudioBinding((LinearLayout) rootView, firstButton,
          secondButton, binding_confirmCancel);
    }
    // Example: if first_button exists but second_button does not, id still holds
    // R.id.second_button here, so the message carries that resource's qualified name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
