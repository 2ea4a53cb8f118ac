/*
 * Gives typed access to the views of the fragment_permission_uri layout. inflate builds the view
 * tree and passes its root to bind. bind looks up seven required children, two of them under IDs
 * that differ from their field names, and wraps the footer in an IncludePermissionSkipBinding. The
 * first absent ID ends binding with a NullPointerException naming it, so any returned instance has
 * every field filled.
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

public final class FragmentPermissionUriBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView textAreaBackground;

    /**
     * Holds the view found under R.id.button_next.
     */
    @NonNull
    public final Button buttonPrevious;

    @NonNull
    public final LinearLayout contentLayout;

    /**
     * Holds the view found under R.id.button_secondary.
     */
    @NonNull
    public final Button buttonNext;

    /**
     * Binding built over the view found under R.id.layout_footer.
     */
    @NonNull
    public final IncludePermissionSkipBinding layoutFooter;

    @NonNull
    public final TextView textOverlayDescription;

    @NonNull
    public final ScrollView containerVScroll;

    private FragmentPermissionUriBinding(@NonNull LinearLayout rootView,
            @NonNull TextView textAreaBackground, @NonNull Button buttonPrevious,
            @NonNull LinearLayout contentLayout, @NonNull Button buttonNext,
            @NonNull IncludePermissionSkipBinding layoutFooter,
            @NonNull TextView textOverlayDescription, @NonNull ScrollView containerVScroll) {
        this.rootView = rootView;
        this.textAreaBackground = textAreaBackground;
        this.buttonPrevious = buttonPrevious;
        this.contentLayout = contentLayout;
        this.buttonNext = buttonNext;
        this.layoutFooter = layoutFooter;
        this.textOverlayDescription = textOverlayDescription;
        this.containerVScroll = containerVScroll;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        // Returns the LinearLayout that bind cast from its argument.
        return rootView;
    }

    @NonNull
    public static FragmentPermissionUriBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false returns the layout root rather than parent, so bind
        // receives the view it expects.
        View root = inflater.inflate(R.layout.fragment_permission_uri, parent, false);
        // parent must be non-null when attachToParent is true, since addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentPermissionUriBinding bind(@NonNull View rootView) {
        int id;
        // id is assigned before every lookup, so a break leaves it naming the missing view; the
        // checks run top to bottom, and only the first absent view is reported.
        missingId: {
            id = R.id.text_area_background;
            TextView textAreaBackground = ViewBindings.findChildViewById(rootView, id);
            if (textAreaBackground == null) {
                break missingId;
            }

            id = R.id.button_next;
            // The view under R.id.button_next is stored as buttonPrevious.
            Button buttonPrevious = ViewBindings.findChildViewById(rootView, id);
            if (buttonPrevious == null) {
                break missingId;
            }

            id = R.id.content_layout;
            LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = R.id.button_secondary;
            // The view under R.id.button_secondary is stored as buttonNext.
            Button buttonNext = ViewBindings.findChildViewById(rootView, id);
            if (buttonNext == null) {
                break missingId;
            }

            id = R.id.layout_footer;
            View layoutFooter = ViewBindings.findChildViewById(rootView, id);
            if (layoutFooter == null) {
                break missingId;
            }
            // Can throw for a missing button_skip or checkbox_skip inside the footer before the
            // last two IDs here are checked.
            IncludePermissionSkipBinding binding_layoutFooter = IncludePermissionSkipBinding.bind(layoutFooter);

            id = R.id.text_overlay_description;
            TextView textOverlayDescription = ViewBindings.findChildViewById(rootView, id);
            if (textOverlayDescription == null) {
                break missingId;
            }

            id = R.id.container_v_scroll;
            ScrollView containerVScroll = ViewBindings.findChildViewById(rootView, id);
            if (containerVScroll == null) {
                break missingId;
            }

            // Throws ClassCastException if the layout root is not a LinearLayout; this runs only
            // after every lookup has succeeded.
            return new FragmentPermissionUriBinding((LinearLayout) rootView, textAreaBackground,
                    buttonPrevious, contentLayout, buttonNext, binding_layoutFooter,
                    textOverlayDescription, containerVScroll);
        }
        // getResourceName converts the stored numeric ID into its resource name for the exception
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
