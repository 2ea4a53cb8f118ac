/*
 * Gives typed access to the Button and TextInputEditText inside a LinearLayout root. inflate
 * builds the view tree from a layout resource and hands its root to bind. bind looks up each child
 * by id and creates the holder through the private constructor. bind can also wrap a tree inflated
 * elsewhere. Each reference is final and set once, so a holder stays tied to the one tree it was
 * built from.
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

import com.google.android.material.textfield.TextInputEditText;

import cz.velverio.tg.app.R;

public final class BrickFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button button;

  @NonNull
  public final TextInputEditText textInput;

  private BrickFragmentBinding(@NonNull LinearLayout rootView, @NonNull Button button,
      @NonNull TextInputEditText textInput) {
    this.rootView = rootView;
    this.button = button;
    this.textInput = textInput;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * A true attachToParent needs a non-null parent, because the root is then added with
   * parent.addView.
   */
  @NonNull
  public static BrickFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the layout's own root, which is what bind must receive;
    // parent only supplies layout params here, and attaching is done by hand afterwards.
    View root = inflater.inflate(R.layout.b, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BrickFragmentBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id for the error message.
    int id;
    // Lookups run in order and the first id not found leaves the block, so the exception names
    // only that id even when later ones are missing too.
    missingId: {
      id = R.id.r;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.b0;
      TextInputEditText textInput = ViewBindings.findChildViewById(rootView, id);
      if (textInput == null) {
        break missingId;
      }

      // The cast requires rootView to be a LinearLayout; any other root type throws
      // ClassCastException here instead of the NullPointerException below.
      return new BrickFragmentBinding((LinearLayout) rootView, button, textInput);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
