/*
 * Gives typed access to six LinearLayout sections and a summary TextView inside a RelativeLayout
 * root. inflate builds the tree from its layout resource and passes the root to bind. bind looks
 * up all seven views one after another and passes them to the private constructor in the same
 * order. If any lookup fails, bind throws NullPointerException naming the first missing id, and no
 * holder is created.
 */
package cz.velverio.tg.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cz.velverio.tg.app.R;

public final class FragmentAttendanceMainBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout sectionFive;

  @NonNull
  public final LinearLayout sectionFour;

  @NonNull
  public final LinearLayout sectionOne;

  @NonNull
  public final LinearLayout sectionSix;

  @NonNull
  public final LinearLayout sectionThree;

  @NonNull
  public final LinearLayout sectionTwo;

  @NonNull
  public final TextView summaryText;

  /**
   * Parameters run five, four, one, six, three, two, then summary, matching the order bind finds
   * them in; swapping two LinearLayout arguments would still compile but bind sections to the
   * wrong fields.
   */
  private FragmentAttendanceMainBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout sectionFive, @NonNull LinearLayout sectionFour,
      @NonNull LinearLayout sectionOne, @NonNull LinearLayout sectionSix,
      @NonNull LinearLayout sectionThree, @NonNull LinearLayout sectionTwo,
      @NonNull TextView summaryText) {
    this.rootView = rootView;
    this.sectionFive = sectionFive;
    this.sectionFour = sectionFour;
    this.sectionOne = sectionOne;
    this.sectionSix = sectionSix;
    this.sectionThree = sectionThree;
    this.sectionTwo = sectionTwo;
    this.summaryText = summaryText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAttendanceMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false makes inflate return the layout's own root, which bind needs; a true
    // attachToParent then adds it to parent, so parent must not be null in that case.
    View root = inflater.inflate(R.layout.o, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAttendanceMainBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id for the error message.
    int id;
    // Lookups go five, four, one, six, three, two, summary. For example, if sections one and two
    // are both missing, the message names section one's id, because it is checked third and the
    // block is left there before section two is checked sixth.
    missingId: {
      id = R.id.z;
      LinearLayout sectionFive = ViewBindings.findChildViewById(rootView, id);
      if (sectionFive == null) {
        break missingId;
      }

      id = R.id.E;
      LinearLayout sectionFour = ViewBindings.findChildViewById(rootView, id);
      if (sectionFour == null) {
        break missingId;
      }

      id = R.id.F;
      LinearLayout sectionOne = ViewBindings.findChildViewById(rootView, id);
      if (sectionOne == null) {
        break missingId;
      }

      id = R.id.G;
      LinearLayout sectionSix = ViewBindings.findChildViewById(rootView, id);
      if (sectionSix == null) {
        break missingId;
      }

      id = R.id.H;
      LinearLayout sectionThree = ViewBindings.findChildViewById(rootView, id);
      if (sectionThree == null) {
        break missingId;
      }

      id = R.id.V0;
      LinearLayout sectionTwo = ViewBindings.findChildViewById(rootView, id);
      if (sectionTwo == null) {
        break missingId;
      }

      id = R.id.m2;
      TextView summaryText = ViewBindings.findChildViewById(rootView, id);
      if (summaryText == null) {
        break missingId;
      }

      // The cast requires the root to be a RelativeLayout; it runs only after all seven lookups
      // succeed.
      return new FragmentAttendanceMainBinding((RelativeLayout) rootView, sectionFive,
          sectionFour, sectionOne, sectionSix, sectionThree, sectionTwo, summaryText);
    }
    // Only the id held when the block was left is reported, so a layout missing several sections
    // needs repeated runs to find each one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
