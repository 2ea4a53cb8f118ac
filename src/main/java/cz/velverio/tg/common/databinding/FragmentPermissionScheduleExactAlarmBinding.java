/*
 * Wraps the fragment_permission_schedule_exact_alarm layout in typed fields. inflate creates the
 * view tree and passes its root to bind. bind requires five child views, one of them the footer,
 * which gets its own IncludePermissionSkipBinding. A missing child stops binding with a
 * NullPointerException naming the first absent ID, so no partly filled binding is ever returned.
 */
package cz.velverio.tg.common.databinding;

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

import cz.velverio.tg.common.R;

public final class FragmentPermissionScheduleExactAlarmBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView textOverlayDescription;

    @NonNull
    public final Button buttonNext;

    /**
     * Binding for the included footer, built from the view found under R.id.layout_footer.
     */
    @NonNull
    public final IncludePermissionSkipBinding layoutFooter;

    @NonNull
    public final TextView textAreaBackground;

    @NonNull
    public final ScrollView containerVScroll;

    private FragmentPermissionScheduleExactAlarmBinding(@NonNull LinearLayout rootView,
            @NonNull TextView textOverlayDescription, @NonNull Button buttonNext,
            @NonNull IncludePermissionSkipBinding layoutFooter,
            @NonNull TextView textAreaBackground, @NonNull ScrollView containerVScroll) {
        this.rootView = rootView;
        this.textOverlayDescription = textOverlayDescription;
        this.buttonNext = buttonNext;
        this.layoutFooter = layoutFooter;
        this.textAreaBackground = textAreaBackground;
        this.containerVScroll = containerVScroll;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        // Same LinearLayout that bind cast from its argument.
        return rootView;
    }

    @NonNull
    public static FragmentPermissionScheduleExactAlarmBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the call returns the inflated root itself, which bind requires.
        // Attaching, if asked for, happens afterwards through addView.
        View root = inflater.inflate(R.layout.fragment_permission_schedule_exact_alarm, parent, false);
        // Passing a null parent together with attachToParent true throws a NullPointerException on
        // the next line.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentPermissionScheduleExactAlarmBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup first stores its ID in id. A break leaves the block with id naming the view
        // that was not found, and the code after the block builds the error from it.
        missingId: {
            id = R.id.text_overlay_description;
            TextView textOverlayDescription = ViewBindings.findChildViewById(rootView, id);
            if (textOverlayDescription == null) {
                break missingId;
            }

            id = R.id.button_next;
            Button buttonNext = ViewBindings.findChildViewById(rootView, id);
            if (buttonNext == null) {
                break missingId;
            }

            id = R.id.layout_footer;
            View layoutFooter = ViewBindings.findChildViewById(rootView, id);
            if (layoutFooter == null) {
                break missingId;
            }
            // May throw for the footer's own missing children before text_area_background and
            // container_v_scroll are looked up.
            IncludePermissionSkipBinding binding_layoutFooter = IncludePermissionSkipBinding.bind(layoutFooter);

            id = R.id.text_area_background;
            TextView textAreaBackground = ViewBindings.findChildViewById(rootView, id);
            if (textAreaBackground == null) {
                break missingId;
            }

            id = R.id.container_v_scroll;
            ScrollView containerVScroll = ViewBindings.findChildViewById(rootView, id);
            if (containerVScroll == null) {
                break missingId;
            }

            // rootView must be a LinearLayout or this cast throws ClassCastException.
            return new FragmentPermissionScheduleExactAlarmBinding((LinearLayout) rootView,
                    textOverlayDescription, buttonNext, binding_layoutFooter, textAreaBackground,
                    containerVScroll);
        }
        // Turns the failing numeric ID into its resource name, so the message identifies the
        // missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
