/*
 * Gives typed access to the photo item layout: a FrameLayout root and its PhotoView2 child.
 * inflate creates the layout and delegates to bind, which finds the child by ID and throws at once
 * if it is absent.
 */
package imageviewer.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.github.iielse.imageviewer.widgets.PhotoView2;

import androidx.viewbinding.ViewBindings;

import com.zalronor.fantaslite.R;

public final class PhotoViewBinding {


    public final FrameLayout rootView;


    public final PhotoView2 photoView;


    public PhotoViewBinding(FrameLayout rootView, PhotoView2 photoView) {
        this.rootView = rootView;
        this.photoView = photoView;
    }

    public FrameLayout getRootView() {
        return rootView;
    }


    public static PhotoViewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing the parent with false gives the view the parent's layout params without
        // attaching it; addView attaches it only when asked.
        View root = inflater.inflate(R.layout.item_imageviewer_photo, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }


    public static PhotoViewBinding bind(View rootView) {
        int id;

        id = R.id.photoView;
        PhotoView2 photoView = (PhotoView2) ViewBindings.findChildViewById(rootView, id);
        if (photoView == null) {
            String missingId = rootView.getResources().getResourceName(id);
            // The exception message carries the resource name of the ID that was not found.
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // The cast requires the layout root to be a FrameLayout; any other root type throws
        // ClassCastException.
        return new PhotoViewBinding((FrameLayout) rootView, photoView);
    }
}
