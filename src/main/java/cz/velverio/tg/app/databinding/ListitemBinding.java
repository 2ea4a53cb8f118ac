/*
 * Holds a LinearLayout-rooted row and its single TextView. Callers either inflate a new row or
 * pass an existing root to bind. Both paths end in bind, which looks the TextView up by ID and
 * throws before building the holder if the layout lacks it.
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

public final class ListitemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView textView;

  private ListitemBinding(@NonNull LinearLayout rootView, @NonNull TextView textView) {
    this.rootView = rootView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false lets the parent supply layout params, while the attach
    // is done separately by addView, so both flag values yield the same bound views.
    View root = inflater.inflate(R.layout.M, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemBinding bind(@NonNull View rootView) {
    // When the child is missing, the resource name of its ID goes into the exception message so
    // the layout at fault can be found.
    TextView textView = ViewBindings.findChildViewById(rootView, R.id.Q1);
    if (textView == null) {
      String missingId = rootView.getResources().getResourceName(R.id.Q1);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root is cast without a check, so a root that is not a LinearLayout throws
    // ClassCastException.
    return new ListitemBinding((LinearLayout) rootView, textView);
  }
}
