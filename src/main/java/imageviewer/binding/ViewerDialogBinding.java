/*
 * Gives typed access to the viewer dialog layout: an InterceptLayout root with a BackgroundView, a
 * ConstraintLayout overlay and a ViewPager2. inflate builds the layout, attaches it only when
 * asked, and passes it to bind. bind checks the three children in the order background, overlay,
 * pager and stops at the first one that is missing.
 */
package imageviewer.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.github.iielse.imageviewer.widgets.BackgroundView;
import com.github.iielse.imageviewer.widgets.InterceptLayout;

import androidx.viewbinding.ViewBindings;

import com.zalronor.fantaslite.R;

public final class ViewerDialogBinding {


    public final InterceptLayout rootView;


    public final BackgroundView backgroundView;


    public final ConstraintLayout overlayView;


    public final ViewPager2 viewPager;


    public ViewerDialogBinding(InterceptLayout rootView, BackgroundView backgroundView, ConstraintLayout overlayView, ViewPager2 viewPager) {
        this.rootView = rootView;
        this.backgroundView = backgroundView;
        this.overlayView = overlayView;
        this.viewPager = viewPager;
    }

    public InterceptLayout getRootView() {
        return rootView;
    }


    public static ViewerDialogBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating against the parent without attaching it gives the root matching layout params,
        // and addView below attaches it only on request.
        View root = inflater.inflate(R.layout.fragment_image_viewer_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }


    public static ViewerDialogBinding bind(View rootView) {
        int id;
        // Each failed lookup breaks out of this labeled block with id set to that view's ID, so
        // one exception path covers all three checks.
        missingId:
        {
            // The layout ID is background, but the field is backgroundView.
            id = R.id.background;
            BackgroundView background = (BackgroundView) ViewBindings.findChildViewById(rootView, id);
            if (background == null) {
                break missingId;
            }

            id = R.id.overlayView;
            ConstraintLayout overlayView = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);

            if (overlayView == null) {
                break missingId;
            }

            // The pager's layout ID is viewer, stored in the viewPager field.
            id = R.id.viewer;
            ViewPager2 viewPager = (ViewPager2) ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }

            // The root must be an InterceptLayout, or the cast throws ClassCastException.
            return new ViewerDialogBinding((InterceptLayout) rootView, background, overlayView, viewPager);
        }
        // Example: background and overlay found but pager absent leaves id at R.id.viewer, and the
        // message names it.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
