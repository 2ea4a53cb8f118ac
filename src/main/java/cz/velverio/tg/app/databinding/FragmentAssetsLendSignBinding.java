/*
 * Binds a CoordinatorLayout root that holds a SignatureView and a FloatingActionButton, and
 * exposes them as final fields. inflate creates the tree and forwards its root to bind. bind finds
 * the signature view first and the confirm button second. The private constructor takes them in
 * the opposite order, button before signature.
 */
package cz.velverio.tg.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import cz.velverio.sign.SignatureView;
import cz.velverio.tg.app.R;

public final class FragmentAssetsLendSignBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FloatingActionButton confirmButton;

  @NonNull
  public final SignatureView signatureView;

  private FragmentAssetsLendSignBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FloatingActionButton confirmButton, @NonNull SignatureView signatureView) {
    this.rootView = rootView;
    this.confirmButton = confirmButton;
    this.signatureView = signatureView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAssetsLendSignBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached so bind gets the layout root; attaching to parent happens
    // afterwards and needs a non-null parent.
    View root = inflater.inflate(R.layout.h, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAssetsLendSignBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id for the error message.
    int id;
    // The signature view is checked before the button, so when both are absent the error names the
    // signature view's id.
    missingId: {
      id = R.id.A1;
      SignatureView signatureView = ViewBindings.findChildViewById(rootView, id);
      if (signatureView == null) {
        break missingId;
      }

      id = R.id.n2;
      // Found second but passed to the constructor first; the constructor's parameter order, not
      // the lookup order, decides which field gets which view.
      FloatingActionButton confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      return new FragmentAssetsLendSignBinding((CoordinatorLayout) rootView, confirmButton,
          signatureView);
    }
    // getResourceName gives the full package:type/entry name of the id that failed, which becomes
    // the message text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
