/*
 * Reads media dimensions and orientation without decoding pixel data. It gets image width and
 * height from the bitmap header, video width and height from metadata, and the EXIF rotation in
 * degrees. Paths starting with "/" are read as files; anything else is parsed as a Uri and opened
 * through the app context.
 */
package app.utils;

import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.text.TextUtils;

import androidx.exifinterface.media.ExifInterface;

import com.base.common.base.BaseApplication;

public class MediaUtils {

    public static int[] getImageSize(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        //设置此参数是仅仅读取图片的宽高到options中，不会将整张图片读到内存中，防止oom
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int width = options.outWidth;
        int height = options.outHeight;
        // Both values are -1 when the file cannot be decoded.
        return new int[]{width, height};
    }

    public static String[] getVideoSize(String path) {
        MediaMetadataRetriever media = new MediaMetadataRetriever();
        if (path.startsWith("/"))
            media.setDataSource(path);
        else
            media.setDataSource(BaseApplication.getAppContext(), Uri.parse(path));
        String width = media.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
        String height = media.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
        String rotation2 = media.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
        // These are raw metadata strings and may be null when a key is absent.
        String[] sizes = {width, height};
        // extractMetadata returns null when the rotation metadata is absent.
        if ("90".equals(rotation2) || "270".equals(rotation2)) {
            sizes[0] = height;
            sizes[1] = width;
        }

        return sizes;
    }

    public static int getExifRotation(String path) {
        if (TextUtils.isEmpty(path))
            return 0;
        ExifInterface exifInterface = null;
        try {
            exifInterface = path.startsWith("/") ? new ExifInterface(path) : new ExifInterface(BaseApplication.getAppContext().getContentResolver().openInputStream(Uri.parse(path)));
            int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            // Mirrored and transposed orientations fall to default and count as 0.
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (Exception e) {
            // 读取失败时按未旋转处理
        }
        return 0;
    }
}
