// Written by hand in the style of the generated view bindings.
package cz.velverio.tg.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cz.velverio.tg.app.R;

/**
 * Holds typed references to the views of the fragment_register layout. The constructor is private,
 * so instances come only from bind, directly or through inflate, and every field is non-null once
 * an instance exists.
 */
public final class FragmentRegisterBinding implements ViewBinding {
  /**
   * Kept private and handed out through getRoot, which ViewBinding requires; it is the same view
   * that was passed to bind, cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button manualRegisterButton;

  @NonNull
  public final Button qrRegisterButton;

  @NonNull
  public final LinearLayout registerOptions;

  @NonNull
  public final ProgressBar registeringProgress;

  /**
   * Stores the arguments unchanged and checks nothing; the non-null promise rests on bind, which
   * calls this only after every lookup has returned a view.
   */
  private FragmentRegisterBinding(@NonNull LinearLayout rootView,
      @NonNull Button manualRegisterButton, @NonNull Button qrRegisterButton,
      @NonNull LinearLayout registerOptions, @NonNull ProgressBar registeringProgress) {
    this.rootView = rootView;
    this.manualRegisterButton = manualRegisterButton;
    this.qrRegisterButton = qrRegisterButton;
    this.registerOptions = registerOptions;
    this.registeringProgress = registeringProgress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root gets no layout parameters from any container and
    // is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. A given parent is still used here to build the
    // root's layout parameters, and attaching happens separately below.
    View root = inflater.inflate(R.layout.fragment_register, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws NullPointerException here, so callers that
      // attach must pass a parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRegisterBinding bind(@NonNull View rootView) {
    // Each missing required view breaks out with its id for the error message.
    int id;
    missingId: {
      // The lookups run in a fixed order, so when several views are missing the exception names
      // the first one; with both buttons absent it reports manual_register_button.
      id = R.id.manual_register_button;
      Button manualRegisterButton = ViewBindings.findChildViewById(rootView, id);
      if (manualRegisterButton == null) {
        break missingId;
      }

      id = R.id.qr_register_button;
      Button qrRegisterButton = ViewBindings.findChildViewById(rootView, id);
      if (qrRegisterButton == null) {
        break missingId;
      }

      id = R.id.register_options;
      LinearLayout registerOptions = ViewBindings.findChildViewById(rootView, id);
      if (registerOptions == null) {
        break missingId;
      }

      id = R.id.registering_progress;
      ProgressBar registeringProgress = ViewBindings.findChildViewById(rootView, id);
      if (registeringProgress == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException here, not the missing-view error.
      return new FragmentRegisterBinding((LinearLayout) rootView, manualRegisterButton,
          qrRegisterButton, registerOptions, registeringProgress);
    }
    // getResourceName turns the numeric id into package:type/entry form, so the message ends with
    // something like id/qr_register_button instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
