/*
 * Gives typed access to the video item layout: a FrameLayout root with an ImageView and an
 * ExoVideoView2. inflate creates and optionally attaches the layout before calling bind. bind
 * looks up both children in order and reports the first one missing.
 */
package imageviewer.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.github.iielse.imageviewer.widgets.video.ExoVideoView2;

import androidx.viewbinding.ViewBindings;

import com.zalronor.fantaslite.R;

public final class VideoViewBinding {


    public final FrameLayout rootView;


    public final ImageView imageView;

    public final ExoVideoView2 videoView;


    public VideoViewBinding(FrameLayout rootView, ImageView imageView, ExoVideoView2 videoView) {
        this.rootView = rootView;
        this.imageView = imageView;
        this.videoView = videoView;
    }

    public FrameLayout getRootView() {
        return rootView;
    }


    public static VideoViewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_imageviewer_video, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }


    public static VideoViewBinding bind(View rootView) {
        int id;
        // Either failed lookup breaks out of this labeled block with id still holding the ID that
        // was not found, so a single throw serves both checks.
        missingId:
        {
            id = R.id.imageView;

            ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, id);

            if (imageView == null) {
                break missingId;
            }

            // The image view is checked first; if both are missing, the error names imageView.
            id = R.id.videoView;
            ExoVideoView2 videoView = (ExoVideoView2) ViewBindings.findChildViewById(rootView, id);

            if (videoView == null) {
                break missingId;
            }
            // Reached only when both children were found.
            return new VideoViewBinding((FrameLayout) rootView, imageView, videoView);
        }
        // For example, when imageView is found but videoView is not, id equals R.id.videoView here
        // and the message names it.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
