/*
 * Holds references to a layout's root LinearLayout and its Button, as passed to the constructor.
 */
package cz.velverio.tg.common.databinding;

import android.widget.Button;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

public final class FragmentGoogleServicesBinding implements ViewBinding {
  public final LinearLayout rootView;

  public final Button button;

  public FragmentGoogleServicesBinding(LinearLayout rootView, Button button) {
    this.rootView = rootView;
    this.button = button;
  }

  /**
   * Returns the constructor's LinearLayout, using a narrower return type than ViewBinding's View.
   */
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

}
