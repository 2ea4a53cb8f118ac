/*
 * Binds a LinearLayout-rooted row holding four required TextViews. inflate inflates the row
 * detached, optionally adds it to the parent, and then calls bind. bind looks up the four children
 * in field order and throws at the first missing one, so a partly filled binding is never created.
 * The fields are public and final, so callers set text on them directly once bound.
 */
package cz.velverio.tg.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cz.velverio.tg.app.R;

public final class ListitemKpiBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The four TextViews match the four IDs looked up in bind, in the same order.
   */
  @NonNull
  public final TextView firstTextView;

  @NonNull
  public final TextView secondTextView;

  @NonNull
  public final TextView thirdTextView;

  @NonNull
  public final TextView fourthTextView;

  private ListitemKpiBinding(@NonNull LinearLayout rootView, @NonNull TextView firstTextView,
      @NonNull TextView secondTextView, @NonNull TextView thirdTextView,
      @NonNull TextView fourthTextView) {
    this.rootView = rootView;
    this.firstTextView = firstTextView;
    this.secondTextView = secondTextView;
    this.thirdTextView = thirdTextView;
    this.fourthTextView = fourthTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemKpiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The row is attached through addView rather than by the inflater, so layout params come from
    // the parent in both cases.
    View root = inflater.inflate(R.layout.S, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemKpiBinding bind(@NonNull View rootView) {
    // Each lookup throws as soon as it fails. If the first and third views are both absent, only
    // the first ID appears in the message.
    TextView firstTextView = ViewBindings.findChildViewById(rootView, R.id.V);
    if (firstTextView == null) {
      String missingId = rootView.getResources().getResourceName(R.id.V);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    TextView secondTextView = ViewBindings.findChildViewById(rootView, R.id.c0);
    if (secondTextView == null) {
      String missingId = rootView.getResources().getResourceName(R.id.c0);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    TextView thirdTextView = ViewBindings.findChildViewById(rootView, R.id.f1);
    if (thirdTextView == null) {
      String missingId = rootView.getResources().getResourceName(R.id.f1);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    TextView fourthTextView = ViewBindings.findChildViewById(rootView, R.id.N1);
    if (fourthTextView == null) {
      String missingId = rootView.getResources().getResourceName(R.id.N1);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root cast is unchecked, so a root that is not a LinearLayout throws ClassCastException.
    return new ListitemKpiBinding((LinearLayout) rootView, firstTextView, secondTextView,
        thirdTextView, fourthTextView);
  }
}
