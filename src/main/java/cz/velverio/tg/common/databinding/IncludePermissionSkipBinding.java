/*
 * Binds a footer LinearLayout that holds a skip button and a checkbox. It has no inflate method
 * and is created only through bind, which the permission screen bindings here call on the view
 * they find under R.id.layout_footer. A missing child ends binding with a NullPointerException
 * naming its ID.
 */
package cz.velverio.tg.common.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cz.velverio.tg.common.R;

public final class IncludePermissionSkipBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Same object as rootView: bind casts the root itself rather than looking it up.
     */
    @NonNull
    public final LinearLayout skipLayout;

    @NonNull
    public final Button buttonSkip;

    @NonNull
    public final AppCompatCheckBox checkboxSkip;

    private IncludePermissionSkipBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout skipLayout, @NonNull Button buttonSkip,
            @NonNull AppCompatCheckBox checkboxSkip) {
        this.rootView = rootView;
        this.skipLayout = skipLayout;
        this.buttonSkip = buttonSkip;
        this.checkboxSkip = checkboxSkip;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static IncludePermissionSkipBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The cast comes before any lookup, so a root that is not a LinearLayout throws
            // ClassCastException instead of the missing-ID error.
            LinearLayout skipLayout = (LinearLayout) rootView;

            id = R.id.button_skip;
            Button buttonSkip = ViewBindings.findChildViewById(rootView, id);
            if (buttonSkip == null) {
                break missingId;
            }

            id = R.id.checkbox_skip;
            AppCompatCheckBox checkboxSkip = ViewBindings.findChildViewById(rootView, id);
            if (checkboxSkip == null) {
                break missingId;
            }

            return new IncludePermissionSkipBinding((LinearLayout) rootView, skipLayout, buttonSkip,
                    checkboxSkip);
        }
        // Names whichever of button_skip and checkbox_skip was checked first and found absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
