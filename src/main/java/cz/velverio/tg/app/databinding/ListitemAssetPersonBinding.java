/*
 * Binds a layout whose root view is itself a CheckedTextView, so the root and the one exposed view
 * are the same object. inflate always inflates without attaching, adds the row to the parent only
 * when asked, then hands the root to bind, which casts it and builds the holder.
 */
package cz.velverio.tg.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cz.velverio.tg.app.R;

public final class ListitemAssetPersonBinding implements ViewBinding {
  @NonNull
  private final CheckedTextView rootView;

  @NonNull
  public final CheckedTextView checkedTextView;

  private ListitemAssetPersonBinding(@NonNull CheckedTextView rootView,
      @NonNull CheckedTextView checkedTextView) {
    this.rootView = rootView;
    this.checkedTextView = checkedTextView;
  }

  @Override
  @NonNull
  public CheckedTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemAssetPersonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.O, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemAssetPersonBinding bind(@NonNull View rootView) {
    // An explicit check fails with a NullPointerException naming rootView before the cast is
    // tried.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No child lookup is done: the root itself is cast, so a root of any other view type throws
    // ClassCastException here.
    CheckedTextView checkedTextView = (CheckedTextView) rootView;

    return new ListitemAssetPersonBinding((CheckedTextView) rootView, checkedTextView);
  }
}
