// Written by hand in the style of the generated view bindings.
package cz.velverio.tg.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cz.velverio.tg.app.R;

/**
 * Holds the ten views of the imei_fragment layout under a LinearLayout root. The private
 * constructor means only bind creates instances, and it does so only after all ten lookups have
 * succeeded.
 */
public final class ImeiFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button addBtn;

  @NonNull
  public final TextView changeImeiText;

  @NonNull
  public final Button dialBtn;

  @NonNull
  public final LinearLayout dialableFrame;

  /**
   * Because this field is typed EditText, the view with id editable must be an EditText or a
   * subclass. The generic lookup in bind casts implicitly and throws ClassCastException otherwise.
   */
  @NonNull
  public final EditText editable;

  @NonNull
  public final LinearLayout editableFrame;

  @NonNull
  public final TextView message;

  @NonNull
  public final Button registerBtn;

  @NonNull
  public final Button submitBtn;

  @NonNull
  public final TextView value;

  /**
   * Each parameter is stored as given, without checks; the non-null guarantee comes from bind,
   * which never calls this with a missing view.
   */
  private ImeiFragmentBinding(@NonNull LinearLayout rootView, @NonNull Button addBtn,
      @NonNull TextView changeImeiText, @NonNull Button dialBtn,
      @NonNull LinearLayout dialableFrame, @NonNull EditText editable,
      @NonNull LinearLayout editableFrame, @NonNull TextView message, @NonNull Button registerBtn,
      @NonNull Button submitBtn, @NonNull TextView value) {
    this.rootView = rootView;
    this.addBtn = addBtn;
    this.changeImeiText = changeImeiText;
    this.dialBtn = dialBtn;
    this.dialableFrame = dialableFrame;
    this.editable = editable;
    this.editableFrame = editableFrame;
    this.message = message;
    this.registerBtn = registerBtn;
    this.submitBtn = submitBtn;
    this.value = value;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImeiFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent, so the returned root carries no layout
    // parameters from any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImeiFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches on its own. Passing parent only supplies layout parameters, and
    // addView below does the attaching when asked.
    View root = inflater.inflate(R.layout.imei_fragment, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImeiFragmentBinding bind(@NonNull View rootView) {
    // Each missing required view breaks out with its id for the error message.
    int id;
    missingId: {
      // ViewBindings.findChildViewById searches the views under rootView for the id. A null result
      // is what ends the block and leads to the exception.
      id = R.id.add_btn;
      Button addBtn = ViewBindings.findChildViewById(rootView, id);
      if (addBtn == null) {
        break missingId;
      }

      // The checks follow the order of the fields. If change_imei_text and value are both absent,
      // only change_imei_text is reported, because it is checked first.
      id = R.id.change_imei_text;
      TextView changeImeiText = ViewBindings.findChildViewById(rootView, id);
      if (changeImeiText == null) {
        break missingId;
      }

      id = R.id.dial_btn;
      Button dialBtn = ViewBindings.findChildViewById(rootView, id);
      if (dialBtn == null) {
        break missingId;
      }

      id = R.id.dialable_frame;
      LinearLayout dialableFrame = ViewBindings.findChildViewById(rootView, id);
      if (dialableFrame == null) {
        break missingId;
      }

      id = R.id.editable;
      EditText editable = ViewBindings.findChildViewById(rootView, id);
      if (editable == null) {
        break missingId;
      }

      id = R.id.editable_frame;
      LinearLayout editableFrame = ViewBindings.findChildViewById(rootView, id);
      if (editableFrame == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.register_btn;
      Button registerBtn = ViewBindings.findChildViewById(rootView, id);
      if (registerBtn == null) {
        break missingId;
      }

      id = R.id.submit_btn;
      Button submitBtn = ViewBindings.findChildViewById(rootView, id);
      if (submitBtn == null) {
        break missingId;
      }

      id = R.id.value;
      TextView value = ViewBindings.findChildViewById(rootView, id);
      if (value == null) {
        break missingId;
      }

      // Reached only when all ten lookups returned a view. The root cast assumes the top element
      // of imei_fragment is a LinearLayout.
      return new ImeiFragmentBinding((LinearLayout) rootView, addBtn, changeImeiText, dialBtn,
          dialableFrame, editable, editableFrame, message, registerBtn, submitBtn, value);
    }
    // id still holds the value of the lookup that failed, since each step sets it just before
    // searching. If only submit_btn is absent, the message ends with id/submit_btn.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
