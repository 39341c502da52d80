package config;

import android.net.Uri;

import androidx.fragment.app.Fragment;

import com.luck.picture.lib.engine.CropFileEngine;
import com.yalantis.ucrop.UCrop;

import java.util.ArrayList;

/**
 * The picker's crop step: opens uCrop on the picked picture for a square crop (the app crops only avatars), whose
 * result the picker's fragment receives under the request code that it passes.
 */
public class ImageCropEngine implements CropFileEngine {
    @Override
    public void onStartCrop(Fragment fragment, Uri srcUri, Uri destinationUri, ArrayList<String> dataSource, int requestCode) {
        // requireContext throws IllegalStateException if the picker fragment is not attached. The
        // 1:1 ratio fixes the square crop.
        UCrop.of(srcUri, destinationUri).withAspectRatio(1f, 1f).start(fragment.requireContext(), fragment, requestCode);
    }
}
