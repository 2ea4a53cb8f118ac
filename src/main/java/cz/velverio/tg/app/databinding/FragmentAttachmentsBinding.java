/*
 * Connects the views of fragment_attachments, whose root is a RelativeLayout, to typed public
 * fields. Most of these fields are FloatingActionButton instances from the app's own widget
 * package, alongside a container, a text view and a list. inflate builds the layout and passes the
 * root to bind, which resolves nine descendants in a fixed order. The first one that is missing
 * raises a NullPointerException naming its resource, so a binding exists only when all nine were
 * found.
 */
package cz.velverio.tg.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cz.velverio.tg.app.R;
import cz.velverio.tg.app.widget.FloatingActionButton;

/**
 * This class contains attribute binding of layout
 * {@link cz.velverio.tg.app.R.layout#fragment_attachments} file.
 */
public final class FragmentAttachmentsBinding implements ViewBinding {
  /**
   * The root view as bind received it, cast to RelativeLayout and returned by getRoot.
   */
  @NonNull
  private final RelativeLayout rootLayout;

  @NonNull
  public final FloatingActionButton firstFloatingButton;

  @NonNull
  public final FloatingActionButton secondFloatingButton;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final TextView textView;

  @NonNull
  public final ListView listView;

  @NonNull
  public final FloatingActionButton thirdFloatingButton;

  @NonNull
  public final FloatingActionButton fourthFloatingButton;

  @NonNull
  public final FloatingActionButton fifthFloatingButton;

  @NonNull
  public final FloatingActionButton sixthFloatingButton;

  /**
   * Only bind calls this, and only once every lookup has produced a view, so every public field of
   * an instance is non-null.
   */
  private FragmentAttachmentsBinding(@NonNull RelativeLayout rootLayout,
      @NonNull FloatingActionButton firstFloatingButton,
      @NonNull FloatingActionButton secondFloatingButton, @NonNull LinearLayout contentLayout,
      @NonNull TextView textView, @NonNull ListView listView,
      @NonNull FloatingActionButton thirdFloatingButton,
      @NonNull FloatingActionButton fourthFloatingButton,
      @NonNull FloatingActionButton fifthFloatingButton,
      @NonNull FloatingActionButton sixthFloatingButton) {
    this.rootLayout = rootLayout;
    this.firstFloatingButton = firstFloatingButton;
    this.secondFloatingButton = secondFloatingButton;
    this.contentLayout = contentLayout;
    this.textView = textView;
    this.listView = listView;
    this.thirdFloatingButton = thirdFloatingButton;
    this.fourthFloatingButton = fourthFloatingButton;
    this.fifthFloatingButton = fifthFloatingButton;
    this.sixthFloatingButton = sixthFloatingButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static FragmentAttachmentsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The six floating buttons are not looked up together. Two come first, then the container,
    // text and list, then the other four. This order fixes which id is reported when more than one
    // view is missing.
    missingId: {
      id = R.id.attachments_first_fab;
      FloatingActionButton firstFloatingButton = ViewBindings.findChildViewById(rootView, id);
      if (firstFloatingButton == null) {
        break missingId;
      }

      id = R.id.attachments_second_fab;
      FloatingActionButton secondFloatingButton = ViewBindings.findChildViewById(rootView, id);
      if (secondFloatingButton == null) {
        break missingId;
      }

      // The same container id is resolved as a LinearLayout in FragmentDialogAssetBinding and as a
      // DashboardLayout in FragmentLoginBinding. The generic lookup's result is cast to the
      // declared type on assignment, so a view of another type fails here with a
      // ClassCastException.
      id = R.id.container;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.attachments_text;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // android.R.id.list is the platform's id, not one from the app's R class. The lookup
      // succeeds only if the layout gives the list that platform id.
      id = android.R.id.list;
      ListView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.attachments_third_fab;
      FloatingActionButton thirdFloatingButton = ViewBindings.findChildViewById(rootView, id);
      if (thirdFloatingButton == null) {
        break missingId;
      }

      id = R.id.attachments_fourth_fab;
      FloatingActionButton fourthFloatingButton = ViewBindings.findChildViewById(rootView, id);
      if (fourthFloatingButton == null) {
        break missingId;
      }

      id = R.id.attachments_fifth_fab;
      FloatingActionButton fifthFloatingButton = ViewBindings.findChildViewById(rootView, id);
      if (fifthFloatingButton == null) {
        break missingId;
      }

      id = R.id.attachments_sixth_fab;
      FloatingActionButton sixthFloatingButton = ViewBindings.findChildViewById(rootView, id);
      if (sixthFloatingButton == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws a ClassCastException.
      return new FragmentAttachmentsBinding((RelativeLayout) rootView, firstFloatingButton,
          secondFloatingButton, contentLayout, textView, listView, thirdFloatingButton,
          fourthFloatingButton, fifthFloatingButton, sixthFloatingButton);
    }
    // id still holds the value set just before the failed lookup, and it is turned into a resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static FragmentAttachmentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated against parent for its layout parameters but not attached. When
    // attachToParent is true, it is added explicitly, which requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_attachments, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
