/*
 * Connects the views of the activity_guard_walkthrough layout, whose root is a ScrollView, to
 * typed public fields. A caller can inflate the layout with inflate, which passes the new root to
 * bind, or can pass a root it already has straight to bind. bind looks up eight descendant views
 * by id in a fixed order and builds the object only when every lookup succeeds. The first view
 * that is absent stops the lookup and raises a NullPointerException that names its resource.
 */
package cz.velverio.tg.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cz.velverio.tg.app.R;
import cz.velverio.tg.app.widget.AspectRatioImageView;

/**
 * This class contains attribute binding of layout
 * {@link cz.velverio.tg.app.R.layout#activity_guard_walkthrough} file.
 */
public final class ActivityGuardWalkthroughBinding implements ViewBinding {
  /**
   * Private and returned by getRoot. It is the same object that bind received, cast to ScrollView.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button firstButton;

  @NonNull
  public final Button secondButton;

  @NonNull
  public final AspectRatioImageView aspectRatioImageView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final Button thirdButton;

  @NonNull
  public final TextView firstTextView;

  @NonNull
  public final TextView secondTextView;

  @NonNull
  public final TextView thirdTextView;

  /**
   * Private, so bind is the only way to create an instance, and bind calls it only after every
   * lookup returned a non-null view.
   */
  private ActivityGuardWalkthroughBinding(@NonNull ScrollView rootView,
      @NonNull Button firstButton, @NonNull Button secondButton,
      @NonNull AspectRatioImageView aspectRatioImageView, @NonNull LinearLayout contentLayout,
      @NonNull Button thirdButton, @NonNull TextView firstTextView,
      @NonNull TextView secondTextView, @NonNull TextView thirdTextView) {
    this.rootView = rootView;
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.aspectRatioImageView = aspectRatioImageView;
    this.contentLayout = contentLayout;
    this.thirdButton = thirdButton;
    this.firstTextView = firstTextView;
    this.secondTextView = secondTextView;
    this.thirdTextView = thirdTextView;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGuardWalkthroughBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each step stores the id before its lookup, so after a break id still names the view that was
    // not found. Example: if both buttons are found but walkthrough_image is not, the break leaves
    // id equal to R.id.walkthrough_image and the message names that resource.
    missingId: {
      id = R.id.walkthrough_first_button;
      Button firstButton = ViewBindings.findChildViewById(rootView, id);
      if (firstButton == null) {
        break missingId;
      }

      id = R.id.walkthrough_second_button;
      Button secondButton = ViewBindings.findChildViewById(rootView, id);
      if (secondButton == null) {
        break missingId;
      }

      id = R.id.walkthrough_image;
      AspectRatioImageView aspectRatioImageView = ViewBindings.findChildViewById(rootView, id);
      if (aspectRatioImageView == null) {
        break missingId;
      }

      id = R.id.walkthrough_content;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      // FragmentBarcodeScannerBinding looks up the same id, where it fills secondButton. Here it
      // fills thirdButton.
      id = R.id.action_button;
      Button thirdButton = ViewBindings.findChildViewById(rootView, id);
      if (thirdButton == null) {
        break missingId;
      }

      id = R.id.walkthrough_first_text;
      TextView firstTextView = ViewBindings.findChildViewById(rootView, id);
      if (firstTextView == null) {
        break missingId;
      }

      id = R.id.walkthrough_second_text;
      TextView secondTextView = ViewBindings.findChildViewById(rootView, id);
      if (secondTextView == null) {
        break missingId;
      }

      id = R.id.walkthrough_third_text;
      TextView thirdTextView = ViewBindings.findChildViewById(rootView, id);
      if (thirdTextView == null) {
        break missingId;
      }

      // The cast requires the root itself to be a ScrollView. Any other root type fails here with
      // a ClassCastException, even after every child was found.
      return new ActivityGuardWalkthroughBinding((ScrollView) rootView, firstButton, secondButton,
          aspectRatioImageView, contentLayout, thirdButton, firstTextView, secondTextView,
          thirdTextView);
    }
    // Reached only through a break. getResourceName turns the numeric id into its full resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ActivityGuardWalkthroughBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToParent is false lets the inflater take layout parameters from
    // parent without adding the view. The view is attached separately below, so parent must be
    // non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_guard_walkthrough, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
