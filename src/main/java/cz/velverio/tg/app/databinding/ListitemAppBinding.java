// Written by hand in the style of the generated view bindings.
package cz.velverio.tg.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cz.velverio.tg.app.R;

/**
 * Binds the listitem_app layout, a RelativeLayout root holding an icon, three text views and a
 * popup menu button. All five must be present, or bind throws instead of returning.
 */
public final class ListitemAppBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView desc;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView name;

  @NonNull
  public final ImageButton popupMenuButton;

  @NonNull
  public final TextView status;

  /**
   * Stores the arguments as given; bind is the only caller, and it passes only views it has found.
   */
  private ListitemAppBinding(@NonNull RelativeLayout rootView, @NonNull TextView desc,
      @NonNull ImageView icon, @NonNull TextView name, @NonNull ImageButton popupMenuButton,
      @NonNull TextView status) {
    this.rootView = rootView;
    this.desc = desc;
    this.icon = icon;
    this.name = name;
    this.popupMenuButton = popupMenuButton;
    this.status = status;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemAppBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the row root gets no layout parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates without attaching. The parent, when given, only supplies layout parameters.
    View root = inflater.inflate(R.layout.listitem_app, parent, false);
    if (attachToParent) {
      // A true attachToParent requires a non-null parent; with null this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemAppBinding bind(@NonNull View rootView) {
    // Each missing required view breaks out with its id for the error message.
    int id;
    missingId: {
      // The checks run desc, icon, name, popup_menu_button, status. The first missing view in this
      // order is the only one named in the error.
      id = R.id.desc;
      TextView desc = ViewBindings.findChildViewById(rootView, id);
      if (desc == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.popup_menu_button;
      // Typed ImageButton, so the view with id popup_menu_button must be an ImageButton or a
      // subclass, or the implicit cast throws ClassCastException.
      ImageButton popupMenuButton = ViewBindings.findChildViewById(rootView, id);
      if (popupMenuButton == null) {
        break missingId;
      }

      id = R.id.status;
      TextView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      // The root cast requires a RelativeLayout; a different root type throws ClassCastException
      // rather than the missing-view error.
      return new ListitemAppBinding((RelativeLayout) rootView, desc, icon, name, popupMenuButton,
          status);
    }
    // id holds the failing lookup's value, because each step assigns it just before searching.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
