// Written by hand in the style of the generated view bindings.
package cz.velverio.tg.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cz.velverio.tg.app.R;

/**
 * The field names are the ones main/ToolbarActivity uses: j = toolbar, k = one-line title,
 * e = two-line title holding h and i, f = spinner, c = alarm line, g = status bar.
 */
public final class MainBinding implements ViewBinding {
  /**
   * Private and returned by getRoot; it is the view passed to bind, cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView c;

  @NonNull
  public final LinearLayout e;

  @NonNull
  public final Spinner f;

  @NonNull
  public final StatusBarOverviewBinding g;

  @NonNull
  public final TextView h;

  @NonNull
  public final TextView i;

  @NonNull
  public final Toolbar j;

  @NonNull
  public final TextView k;

  /**
   * The parameters come in field-declaration order, not in the order bind looks them up.
   */
  private MainBinding(@NonNull LinearLayout rootView, @NonNull TextView c, @NonNull LinearLayout e,
      @NonNull Spinner f, @NonNull StatusBarOverviewBinding g, @NonNull TextView h,
      @NonNull TextView i, @NonNull Toolbar j, @NonNull TextView k) {
    this.rootView = rootView;
    this.c = c;
    this.e = e;
    this.f = f;
    this.g = g;
    this.h = h;
    this.i = i;
    this.j = j;
    this.k = k;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the root gets no layout parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates main without attaching; the parent, if given, only supplies layout parameters.
    View root = inflater.inflate(R.layout.main, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainBinding bind(@NonNull View rootView) {
    // Each missing required view breaks out with its id for the error message.
    int id;
    missingId: {
      // The lookup order (toolbar, tvTitle22, llTitle, tvTitle, tvExtraTitle, spinner, v0,
      // statusBarOverview) differs from the field order. It decides which id the error names when
      // several are missing.
      id = R.id.toolbar;
      Toolbar j = ViewBindings.findChildViewById(rootView, id);
      if (j == null) {
        break missingId;
      }

      id = R.id.tvTitle22;
      TextView k = ViewBindings.findChildViewById(rootView, id);
      if (k == null) {
        break missingId;
      }

      id = R.id.llTitle;
      LinearLayout e = ViewBindings.findChildViewById(rootView, id);
      if (e == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView h = ViewBindings.findChildViewById(rootView, id);
      if (h == null) {
        break missingId;
      }

      id = R.id.tvExtraTitle;
      TextView i = ViewBindings.findChildViewById(rootView, id);
      if (i == null) {
        break missingId;
      }

      id = R.id.spinner;
      Spinner f = ViewBindings.findChildViewById(rootView, id);
      if (f == null) {
        break missingId;
      }

      // c is bound to the view with id v0 and must be a TextView or a subclass, or the implicit
      // cast throws ClassCastException.
      id = R.id.v0;
      TextView c = ViewBindings.findChildViewById(rootView, id);
      if (c == null) {
        break missingId;
      }

      id = R.id.statusBarOverview;
      // Found as a plain View, because its contents are bound by a separate binding class rather
      // than stored here directly.
      View g = ViewBindings.findChildViewById(rootView, id);
      if (g == null) {
        break missingId;
      }
      // StatusBarOverviewBinding.bind runs its own lookups inside the include and throws its own
      // NullPointerException naming the missing inner id, for example itvBatteryIcon. It also
      // casts the include's root to LinearLayout.
      StatusBarOverviewBinding binding_g = StatusBarOverviewBinding.bind(g);

      // Takes the fields in declaration order. g receives the nested binding, not the raw include
      // view.
      return new MainBinding((LinearLayout) rootView, c, e, f, binding_g, h, i, j, k);
    }
    // Reached only for missing ids of this layout itself; missing views inside the include are
    // reported by the nested bind call.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
