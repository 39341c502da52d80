/*
 * Crops a bitmap to the aspect ratio of the requested output and paints it through a
 * rounded-rectangle path whose four corner radii are set separately. The crop is centred on the
 * source and stays at source resolution. Because of that, the radii, given in output pixels, are
 * scaled by the ratio of crop height to output height before drawing. The output bitmap is
 * requested from Glide's bitmap pool and returned wrapped with that pool.
 */
package image.rounded;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.Glide;

import java.security.MessageDigest;

import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

import com.bumptech.glide.load.Transformation;

import com.bumptech.glide.load.engine.Resource;

public class RoundedCornersTransform implements Transformation<Bitmap> {
    /**
     * Fetched once in the constructor from Glide for the given context; it supplies the output
     * bitmap and is passed along when the result is wrapped.
     */
    public BitmapPool bitmapPool;
    public float topLeftRadius; // 左上角圆角
    /**
     * Each flag is true only when its corner's radius was nonzero at construction.
     */
    public boolean hasTopLeft;
    public float bottomLeftRadius; // 左下角圆角
    public boolean hasBottomLeft;
    public float topRightRadius; // 右上角圆角
    public boolean hasTopRight;
    public float bottomRightRadius; // 右下角圆角
    public boolean hasBottomRight;

    public RoundedCornersTransform(Context context, float topLeftRadius, float bottomLeftRadius, float topRightRadius, float bottomRightRadius) {
        this.bitmapPool = Glide.get(context).getBitmapPool();
        this.topLeftRadius = topLeftRadius;
        if (this.topLeftRadius != 0) {
            hasTopLeft = true;
        }
        this.bottomLeftRadius = bottomLeftRadius;
        if (this.bottomLeftRadius != 0) {
            hasBottomLeft = true;
        }
        this.topRightRadius = topRightRadius;
        if (this.topRightRadius != 0) {
            hasTopRight = true;
        }
        this.bottomRightRadius = bottomRightRadius;
        if (this.bottomRightRadius != 0) {
            hasBottomRight = true;
        }
    }

    @Override
    public Resource<Bitmap> transform(Context context, Resource<Bitmap> resource, int outWidth, int outHeight) {
        Bitmap bitmap = resource.get();

        // crop the source to the output aspect ratio
        int targetWidth;
        int targetHeight;
        // For landscape output, keep the full source width and derive the height from the output
        // ratio; if that exceeds the source, keep the full height instead. Example: a 1000x400
        // source and 200x100 output give height 500, which is over 400, so the crop becomes
        // 800x400.
        if (outWidth > outHeight) {
            targetWidth = bitmap.getWidth();
            targetHeight = (int) (bitmap.getWidth() * ((float) outHeight / (float) outWidth));
            if (targetHeight > bitmap.getHeight()) {
                targetHeight = bitmap.getHeight();
                targetWidth = (int) (bitmap.getHeight() * ((float) outWidth / (float) outHeight));
            }
        } else if (outWidth < outHeight) {
            // Portrait output mirrors this with the sides swapped: a 600x800 source and 100x200
            // output give width 400, which fits, so the crop is 400x800.
            targetHeight = bitmap.getHeight();
            targetWidth = (int) (bitmap.getHeight() * ((float) outWidth / (float) outHeight));
            if (targetWidth > bitmap.getWidth()) {
                targetWidth = bitmap.getWidth();
                targetHeight = (int) (bitmap.getWidth() * ((float) outHeight / (float) outWidth));
            }
        } else {
            // Square output takes the shorter source side for both sides, so the crop always fits
            // inside the source.
            targetWidth = targetHeight = Math.min(bitmap.getWidth(), bitmap.getHeight());
        }

        // The radii are in output pixels but the crop keeps source pixels, so they are scaled by
        // crop height over output height. A 333-pixel crop for a 100-pixel output turns a radius
        // of 10 into about 33. The stored fields are overwritten with the scaled values.
        float roundWidth = (float) targetHeight / (float) outHeight;
        topLeftRadius *= roundWidth;
        bottomLeftRadius *= roundWidth;
        topRightRadius *= roundWidth;
        bottomRightRadius *= roundWidth;

        // ARGB_8888 has an alpha channel, so the areas outside the rounded path can stay
        // transparent.
        Bitmap result = bitmapPool.get(targetWidth, targetHeight, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(targetWidth, targetHeight, Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();

        BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        // Half the difference between source and crop on each axis centres the crop, and the
        // shader is shifted back by that amount. For example, a 1000-wide source with an 800-wide
        // crop shifts the shader left by 100.
        int dx = (bitmap.getWidth() - targetWidth) / 2;
        int dy = (bitmap.getHeight() - targetHeight) / 2;
        if (dx != 0 || dy != 0) {
            Matrix matrix = new Matrix();
            matrix.setTranslate(-dx, -dy);
            shader.setLocalMatrix(matrix);
        }
        paint.setShader(shader);
        paint.setAntiAlias(true);

        RectF rectF = new RectF(0, 0, canvas.getWidth(), canvas.getHeight());
        // corner order: top-left, top-right, bottom-right, bottom-left
        float[] radii = new float[8];
        // Each corner gets equal x and y radii, which gives circular rather than elliptical arcs.
        radii[1] = radii[0] = topLeftRadius;
        radii[3] = radii[2] = topRightRadius;
        radii[5] = radii[4] = bottomRightRadius;
        radii[7] = radii[6] = bottomLeftRadius;

        Path path = new Path();
        path.addRoundRect(rectF, radii, Path.Direction.CW);
        canvas.drawPath(path, paint);

        // Wrapping the bitmap with the pool lets Glide return it to the pool when the resource is
        // released.
        return BitmapResource.obtain(result, bitmapPool);
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {

    }
}
