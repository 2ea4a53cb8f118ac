/*
 * Binds the views of the fragment_permission_accessibility_services_api layout to typed fields.
 * inflate builds the view tree and passes its root to bind. bind looks up nine required children
 * by ID and wraps the footer view in an IncludePermissionSkipBinding. If any child is absent,
 * binding stops with a NullPointerException naming the first missing resource, so a returned
 * binding has every field set. The constructor is private, so instances come only from these two
 * static methods.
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

public final class FragmentPermissionAccessibilityServicesApiBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button buttonLocAccess;

    /**
     * Found under R.id.layout_accessibility, not under an ID matching this field name.
     */
    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final ScrollView containerContentScrollview;

    /**
     * Found under R.id.text_overlay_description.
     */
    @NonNull
    public final TextView textLocAccess;

    @NonNull
    public final Button buttonPrevious;

    @NonNull
    public final Button buttonNext;

    /**
     * Nested binding for the included footer; building it also requires button_skip and
     * checkbox_skip inside that footer.
     */
    @NonNull
    public final IncludePermissionSkipBinding layoutFooter;

    /**
     * Found under R.id.text_area_background.
     */
    @NonNull
    public final TextView textLocAccessSubtitle;

    /**
     * Found under R.id.container_v_scroll.
     */
    @NonNull
    public final ScrollView containerSkipScrollview;

    private FragmentPermissionAccessibilityServicesApiBinding(@NonNull LinearLayout rootView,
            @NonNull Button buttonLocAccess, @NonNull LinearLayout contentLayout,
            @NonNull ScrollView containerContentScrollview, @NonNull TextView textLocAccess,
            @NonNull Button buttonPrevious, @NonNull Button buttonNext,
            @NonNull IncludePermissionSkipBinding layoutFooter,
            @NonNull TextView textLocAccessSubtitle, @NonNull ScrollView containerSkipScrollview) {
        this.rootView = rootView;
        this.buttonLocAccess = buttonLocAccess;
        this.contentLayout = contentLayout;
        this.containerContentScrollview = containerContentScrollview;
        this.textLocAccess = textLocAccess;
        this.buttonPrevious = buttonPrevious;
        this.buttonNext = buttonNext;
        this.layoutFooter = layoutFooter;
        this.textLocAccessSubtitle = textLocAccessSubtitle;
        this.containerSkipScrollview = containerSkipScrollview;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        // This is the view that bind received and cast to LinearLayout.
        return rootView;
    }

    @NonNull
    public static FragmentPermissionAccessibilityServicesApiBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so inflate returns the layout's own root rather than parent,
        // which is what bind needs, while parent can still supply layout params.
        View root = inflater.inflate(R.layout.fragment_permission_accessibility_services_api, parent, false);
        // A null parent with attachToParent true fails here with a NullPointerException, because
        // addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentPermissionAccessibilityServicesApiBinding bind(@NonNull View rootView) {
        // id is set before each lookup. After a break it still holds the ID that was not found,
        // and the checks run in field order, so only the first absent view is reported.
        int id;
        missingId: {
            id = R.id.button_loc_access;
            // findChildViewById searches the views inside rootView and returns null when nothing
            // carries the ID.
            Button buttonLocAccess = ViewBindings.findChildViewById(rootView, id);
            if (buttonLocAccess == null) {
                break missingId;
            }

            id = R.id.layout_accessibility;
            LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = R.id.container_content_scrollview;
            ScrollView containerContentScrollview = ViewBindings.findChildViewById(rootView, id);
            if (containerContentScrollview == null) {
                break missingId;
            }

            id = R.id.text_overlay_description;
            TextView textLocAccess = ViewBindings.findChildViewById(rootView, id);
            if (textLocAccess == null) {
                break missingId;
            }

            id = R.id.button_previous;
            Button buttonPrevious = ViewBindings.findChildViewById(rootView, id);
            if (buttonPrevious == null) {
                break missingId;
            }

            id = R.id.button_next;
            Button buttonNext = ViewBindings.findChildViewById(rootView, id);
            if (buttonNext == null) {
                break missingId;
            }

            id = R.id.layout_footer;
            // Fetched as a plain View because the next line wraps it in its own binding.
            View layoutFooter = ViewBindings.findChildViewById(rootView, id);
            if (layoutFooter == null) {
                break missingId;
            }
            // This bind casts the footer to LinearLayout and throws its own NullPointerException
            // if the footer's children are absent, before the remaining IDs here are checked.
            IncludePermissionSkipBinding binding_layoutFooter = IncludePermissionSkipBinding.bind(layoutFooter);

            id = R.id.text_area_background;
            TextView textLocAccessSubtitle = ViewBindings.findChildViewById(rootView, id);
            if (textLocAccessSubtitle == null) {
                break missingId;
            }

            id = R.id.container_v_scroll;
            ScrollView containerSkipScrollview = ViewBindings.findChildViewById(rootView, id);
            if (containerSkipScrollview == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the layout root is not a LinearLayout; it runs
            // only after all nine lookups succeed.
            return new FragmentPermissionAccessibilityServicesApiBinding((LinearLayout) rootView,
                    buttonLocAccess, contentLayout, containerContentScrollview, textLocAccess,
                    buttonPrevious, buttonNext, binding_layoutFooter, textLocAccessSubtitle,
                    containerSkipScrollview);
        }
        // Reached only through a break; getResourceName turns the numeric ID into its full
        // resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
