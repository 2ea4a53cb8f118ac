// Written by hand in the style of the generated view bindings.
package cz.velverio.tg.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cz.velverio.tg.app.R;

/**
 * Binds listitem_standalonetask: fifteen views under a LinearLayout root. bind returns an instance
 * only after every one of the fifteen lookups succeeds; otherwise it throws, naming the first
 * missing id.
 */
public final class ListitemStandalonetaskBinding implements ViewBinding {
  /**
   * Private and returned by getRoot; it is the view given to bind, cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed AppCompatButton, so the view with id attachments_button must be that class or a
   * subclass, or the implicit cast in bind throws ClassCastException.
   */
  @NonNull
  public final AppCompatButton attachmentsButton;

  @NonNull
  public final TextView attachmentsCount;

  @NonNull
  public final FrameLayout attachmentsLayout;

  @NonNull
  public final TextView itvDeadline;

  @NonNull
  public final TextView itvPatrol;

  @NonNull
  public final TextView itvState;

  @NonNull
  public final TextView itvTag;

  /**
   * The four ll fields are LinearLayouts whose ids match the field names exactly. The attachments
   * views, by contrast, use snake_case ids that differ from their field names.
   */
  @NonNull
  public final LinearLayout llDeadline;

  @NonNull
  public final LinearLayout llPatrol;

  @NonNull
  public final LinearLayout llState;

  @NonNull
  public final LinearLayout llTag;

  @NonNull
  public final TextView tvDeadlineIcon;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvLastCompletionPersonName;

  @NonNull
  public final TextView tvStateIcon;

  /**
   * Each argument is stored unchanged. Non-null holds only because bind never passes a missing
   * view.
   */
  private ListitemStandalonetaskBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton attachmentsButton, @NonNull TextView attachmentsCount,
      @NonNull FrameLayout attachmentsLayout, @NonNull TextView itvDeadline,
      @NonNull TextView itvPatrol, @NonNull TextView itvState, @NonNull TextView itvTag,
      @NonNull LinearLayout llDeadline, @NonNull LinearLayout llPatrol,
      @NonNull LinearLayout llState, @NonNull LinearLayout llTag, @NonNull TextView tvDeadlineIcon,
      @NonNull TextView tvDesc, @NonNull TextView tvLastCompletionPersonName,
      @NonNull TextView tvStateIcon) {
    this.rootView = rootView;
    this.attachmentsButton = attachmentsButton;
    this.attachmentsCount = attachmentsCount;
    this.attachmentsLayout = attachmentsLayout;
    this.itvDeadline = itvDeadline;
    this.itvPatrol = itvPatrol;
    this.itvState = itvState;
    this.itvTag = itvTag;
    this.llDeadline = llDeadline;
    this.llPatrol = llPatrol;
    this.llState = llState;
    this.llTag = llTag;
    this.tvDeadlineIcon = tvDeadlineIcon;
    this.tvDesc = tvDesc;
    this.tvLastCompletionPersonName = tvLastCompletionPersonName;
    this.tvStateIcon = tvStateIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemStandalonetaskBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attaching, so the root gets no layout parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemStandalonetaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation; the parent, if any, only provides layout parameters.
    View root = inflater.inflate(R.layout.listitem_standalonetask, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true, or this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemStandalonetaskBinding bind(@NonNull View rootView) {
    // Each missing required view breaks out with its id for the error message.
    int id;
    missingId: {
      // The lookups follow the field order, with the attachments views first. If attachments_count
      // and tvDesc are both missing, the message names attachments_count, because it is checked
      // earlier.
      id = R.id.attachments_button;
      AppCompatButton attachmentsButton = ViewBindings.findChildViewById(rootView, id);
      if (attachmentsButton == null) {
        break missingId;
      }

      id = R.id.attachments_count;
      TextView attachmentsCount = ViewBindings.findChildViewById(rootView, id);
      if (attachmentsCount == null) {
        break missingId;
      }

      id = R.id.attachments_layout;
      FrameLayout attachmentsLayout = ViewBindings.findChildViewById(rootView, id);
      if (attachmentsLayout == null) {
        break missingId;
      }

      // From here on the ids are camelCase and identical to the field names. Renaming one of them
      // in the layout removes its R.id constant, and this line no longer compiles until it is
      // updated too.
      id = R.id.itvDeadline;
      TextView itvDeadline = ViewBindings.findChildViewById(rootView, id);
      if (itvDeadline == null) {
        break missingId;
      }

      id = R.id.itvPatrol;
      TextView itvPatrol = ViewBindings.findChildViewById(rootView, id);
      if (itvPatrol == null) {
        break missingId;
      }

      id = R.id.itvState;
      TextView itvState = ViewBindings.findChildViewById(rootView, id);
      if (itvState == null) {
        break missingId;
      }

      id = R.id.itvTag;
      TextView itvTag = ViewBindings.findChildViewById(rootView, id);
      if (itvTag == null) {
        break missingId;
      }

      id = R.id.llDeadline;
      LinearLayout llDeadline = ViewBindings.findChildViewById(rootView, id);
      if (llDeadline == null) {
        break missingId;
      }

      id = R.id.llPatrol;
      LinearLayout llPatrol = ViewBindings.findChildViewById(rootView, id);
      if (llPatrol == null) {
        break missingId;
      }

      id = R.id.llState;
      LinearLayout llState = ViewBindings.findChildViewById(rootView, id);
      if (llState == null) {
        break missingId;
      }

      id = R.id.llTag;
      LinearLayout llTag = ViewBindings.findChildViewById(rootView, id);
      if (llTag == null) {
        break missingId;
      }

      id = R.id.tvDeadlineIcon;
      TextView tvDeadlineIcon = ViewBindings.findChildViewById(rootView, id);
      if (tvDeadlineIcon == null) {
        break missingId;
      }

      id = R.id.tvDesc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tvLastCompletionPersonName;
      TextView tvLastCompletionPersonName = ViewBindings.findChildViewById(rootView, id);
      if (tvLastCompletionPersonName == null) {
        break missingId;
      }

      // This is the last lookup, so a missing tvStateIcon is reported only when all fourteen
      // earlier views were found.
      id = R.id.tvStateIcon;
      TextView tvStateIcon = ViewBindings.findChildViewById(rootView, id);
      if (tvStateIcon == null) {
        break missingId;
      }

      // All fifteen views were found. The cast requires the root element to be a LinearLayout, or
      // it throws ClassCastException.
      return new ListitemStandalonetaskBinding((LinearLayout) rootView, attachmentsButton,
          attachmentsCount, attachmentsLayout, itvDeadline, itvPatrol, itvState, itvTag, llDeadline,
          llPatrol, llState, llTag, tvDeadlineIcon, tvDesc, tvLastCompletionPersonName, tvStateIcon);
    }
    // id still holds the failing lookup's value, because each step sets it before searching.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
