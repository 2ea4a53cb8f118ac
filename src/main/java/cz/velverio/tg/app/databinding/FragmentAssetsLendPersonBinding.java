/*
 * Connects the views of fragment_assets_lend_person, whose root is a LinearLayout, to typed public
 * fields. inflate builds the layout and hands its root to bind. bind resolves nine descendant
 * views by id, one after another. A missing view ends the sequence with a NullPointerException
 * naming that view's resource, and only a full set of views produces a binding. The ScrollView and
 * RecyclerView fields are descendants found like any other view; they are not the root.
 */
package cz.velverio.tg.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import cz.velverio.tg.app.R;

/**
 * This class contains attribute binding of layout
 * {@link cz.velverio.tg.app.R.layout#fragment_assets_lend_person} file.
 */
public final class FragmentAssetsLendPersonBinding implements ViewBinding {
  /**
   * The root exactly as bind received it, returned by getRoot. It is distinct from the scrollView
   * field, which is found by id among its descendants.
   */
  @NonNull
  private final LinearLayout rootLayout;

  @NonNull
  public final EditText firstEditText;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final EditText secondEditText;

  @NonNull
  public final TextInputEditText textInputEditText;

  @NonNull
  public final EditText thirdEditText;

  @NonNull
  public final EditText fourthEditText;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextInputLayout textInputLayout;

  @NonNull
  public final Button button;

  /**
   * Reached only from bind, after all nine lookups returned non-null views, so no public field of
   * a built instance is ever null.
   */
  private FragmentAssetsLendPersonBinding(@NonNull LinearLayout rootLayout,
      @NonNull EditText firstEditText, @NonNull ScrollView scrollView,
      @NonNull EditText secondEditText, @NonNull TextInputEditText textInputEditText,
      @NonNull EditText thirdEditText, @NonNull EditText fourthEditText,
      @NonNull RecyclerView recyclerView, @NonNull TextInputLayout textInputLayout,
      @NonNull Button button) {
    this.rootLayout = rootLayout;
    this.firstEditText = firstEditText;
    this.scrollView = scrollView;
    this.secondEditText = secondEditText;
    this.textInputEditText = textInputEditText;
    this.thirdEditText = thirdEditText;
    this.fourthEditText = fourthEditText;
    this.recyclerView = recyclerView;
    this.textInputLayout = textInputLayout;
    this.button = button;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static FragmentAssetsLendPersonBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The lookup order decides which view is reported when several are missing. For example, if
    // both lend_scroll and lend_button are absent, the break happens at lend_scroll, so only that
    // resource appears in the message.
    missingId: {
      id = R.id.lend_first_edit;
      EditText firstEditText = ViewBindings.findChildViewById(rootView, id);
      if (firstEditText == null) {
        break missingId;
      }

      id = R.id.lend_scroll;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.lend_second_edit;
      EditText secondEditText = ViewBindings.findChildViewById(rootView, id);
      if (secondEditText == null) {
        break missingId;
      }

      // The TextInputEditText and the TextInputLayout further down are resolved separately by
      // their own ids. bind does not check that one sits inside the other.
      id = R.id.lend_input_edit;
      TextInputEditText textInputEditText = ViewBindings.findChildViewById(rootView, id);
      if (textInputEditText == null) {
        break missingId;
      }

      id = R.id.lend_third_edit;
      EditText thirdEditText = ViewBindings.findChildViewById(rootView, id);
      if (thirdEditText == null) {
        break missingId;
      }

      id = R.id.lend_fourth_edit;
      EditText fourthEditText = ViewBindings.findChildViewById(rootView, id);
      if (fourthEditText == null) {
        break missingId;
      }

      // FragmentLoginBinding looks up the same id for its own RecyclerView.
      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.lend_input_layout;
      TextInputLayout textInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (textInputLayout == null) {
        break missingId;
      }

      id = R.id.lend_button;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws a ClassCastException after all the
      // lookups have succeeded.
      return new FragmentAssetsLendPersonBinding((LinearLayout) rootView, firstEditText, scrollView,
          secondEditText, textInputEditText, thirdEditText, fourthEditText, recyclerView,
          textInputLayout, button);
    }
    // The id left over from the break becomes a readable resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static FragmentAssetsLendPersonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout parameters here. Adding the view happens in the next step and
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_assets_lend_person, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
