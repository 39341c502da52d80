/*
 * Gives typed access to the subsampling item layout: a FrameLayout root holding a
 * SubsamplingScaleImageView2. inflate creates the view, attaches it only on request, and hands it
 * to bind. bind finds the image view by ID and throws if it is missing.
 */
package imageviewer.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.github.iielse.imageviewer.widgets.SubsamplingScaleImageView2;

import androidx.viewbinding.ViewBindings;

import com.zalronor.fantaslite.R;

public final class SubsamplingViewBinding {


    public final FrameLayout rootView;


    public final SubsamplingScaleImageView2 subsamplingImageView;


    public SubsamplingViewBinding(FrameLayout rootView, SubsamplingScaleImageView2 subsamplingImageView) {
        this.rootView = rootView;
        this.subsamplingImageView = subsamplingImageView;
    }

    public FrameLayout getRootView() {
        return rootView;
    }


    public static SubsamplingViewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params during inflation, while attachment is left to the
        // explicit addView below.
        View root = inflater.inflate(R.layout.item_imageviewer_subsampling, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }


    public static SubsamplingViewBinding bind(View rootView) {
        int id;

        // The layout ID is subsamplingView, while the field is named subsamplingImageView.
        id = R.id.subsamplingView;

        SubsamplingScaleImageView2 subsamplingView = (SubsamplingScaleImageView2) ViewBindings.findChildViewById(rootView, id);

        if (subsamplingView == null) {
            String missingId = rootView.getResources().getResourceName(id);
            // Failing here names the missing resource, instead of leaving a null field to fail
            // later.
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // The root must be a FrameLayout, or the cast throws ClassCastException.
        return new SubsamplingViewBinding((FrameLayout) rootView, subsamplingView);
    }
}
