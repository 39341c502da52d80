/*
 * Draws its image as a center-cropped circle, with an optional fill under it and a stroked border
 * ring, instead of the normal ImageView drawing. Each image setter turns the drawable into a
 * Bitmap and calls setupShader. setupShader builds a BitmapShader, sizes the inner circle and
 * border ring from the view bounds, and computes a scale-and-translate matrix; onDraw then paints
 * up to three circles. Setup requests made before init only set pendingSetup and are replayed when
 * init runs, and onSizeChanged reruns setup for new bounds. Only CENTER_CROP scaling is accepted.
 */
package com.base.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.zalronor.fantaslite.R;

public class CircleImageView extends AppCompatImageView {

    public CircleImageView(Context context) {
        super(context);
        init();
    }

    public static final ScaleType DEFAULT_SCALE_TYPE = ScaleType.CENTER_CROP;
    public static final Bitmap.Config BITMAP_CONFIG = Bitmap.Config.ARGB_8888;

    public final RectF drawableRect = new RectF();
    public final RectF viewBounds = new RectF();

    public BitmapShader shader;

    public final Matrix shaderMatrix = new Matrix();
    public final Paint imagePaint = new Paint();
    public final Paint borderPaint = new Paint();
    public final Paint fillPaint = new Paint();

    public int borderColor = Color.BLACK;
    public int borderWidth = 0;
    public int fillColor = Color.TRANSPARENT;

    /**
     * Has no initializer, so a bitmap set while the superclass constructor runs is not reset when
     * this class's field initializers run afterwards. pendingSetup relies on the same rule.
     */
    public Bitmap image;

    public float circleRadius;
    public float borderRadius;

    public ColorFilter colorFilter;

    /**
     * Stays false while the superclass constructor runs; during that time setupShader only records
     * pendingSetup and returns.
     */
    public boolean isReady;
    public boolean pendingSetup;

    public int imageWidth;
    public int imageHeight;

    public boolean borderOverlay;

    /**
     * A BitmapDrawable yields its own bitmap, and a ColorDrawable is painted into a 2x2 bitmap.
     * Anything else is rendered at its intrinsic size; a drawable without one (intrinsic -1) makes
     * createBitmap throw, which is caught and returns null, so nothing is drawn.
     */
    public final Bitmap getBitmapFromDrawable(Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }

        try {
            Bitmap bitmap;
            if (drawable instanceof ColorDrawable) {
                bitmap = Bitmap.createBitmap(2, 2, BITMAP_CONFIG);
            } else {
                bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), BITMAP_CONFIG);
            }
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public final void init() {
        // Calls super because this class's own setScaleType only validates the type and never
        // applies it.
        super.setScaleType(DEFAULT_SCALE_TYPE);
        isReady = true;

        if (pendingSetup) {
            setupShader();
            pendingSetup = false;
        }
    }

    public final void setupShader() {
        if (!isReady) {
            pendingSetup = true;
            return;
        }

        // The view has not been laid out yet; onSizeChanged calls back here once a size is known.
        if (getWidth() == 0 && getHeight() == 0) {
            return;
        }

        // With no image, invalidate only lets onDraw run and return early, so the view shows
        // nothing.
        if (image == null) {
            invalidate();
            return;
        }

        shader = new BitmapShader(image, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);

        imagePaint.setAntiAlias(true);
        imagePaint.setShader(shader);

        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setAntiAlias(true);
        borderPaint.setColor(borderColor);
        borderPaint.setStrokeWidth(borderWidth);

        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setAntiAlias(true);
        fillPaint.setColor(fillColor);

        imageHeight = image.getHeight();
        imageWidth = image.getWidth();

        viewBounds.set(0, 0, getWidth(), getHeight());
        // The stroke is centered on its circle, so subtracting the full width keeps the whole ring
        // inside the view: a 100x80 view with width 4 gives min(38, 48) = 38.
        borderRadius = Math.min((viewBounds.height() - borderWidth) / 2.0f, (viewBounds.width() - borderWidth) / 2.0f);

        drawableRect.set(viewBounds);
        // Without overlay, the image sits inside the ring. The same view insets to 92x72, so
        // circleRadius is 36, exactly the ring's inner edge at 38 - 2.
        if (!borderOverlay) {
            drawableRect.inset(borderWidth, borderWidth);
        }
        circleRadius = Math.min(drawableRect.height() / 2.0f, drawableRect.width() / 2.0f);
        updateShaderMatrix();
        invalidate();
    }

    /**
     * Center-crop: compares aspect ratios by cross-multiplying, then scales the image to cover
     * drawableRect and centers the overflow. Example: a 200x100 image in a 92x72 rect has 200*72 >
     * 92*100, so scale = 72/100 = 0.72, the scaled width is 144 and dx = (92 - 144)/2 = -26.
     * Adding 0.5 and truncating gives -25, and adding drawableRect.left (4) makes the final x
     * offset -21.
     */
    public final void updateShaderMatrix() {

        float scale;
        float dx = 0;
        float dy = 0;

        shaderMatrix.set(null);

        if (imageWidth * drawableRect.height() > drawableRect.width() * imageHeight) {
            scale = drawableRect.height() / (float) imageHeight;
            dx = (drawableRect.width() - imageWidth * scale) * 0.5f;
        } else {
            scale = drawableRect.width() / (float) imageWidth;
            dy = (drawableRect.height() - imageHeight * scale) * 0.5f;
        }
        shaderMatrix.setScale(scale, scale);
        shaderMatrix.postTranslate((int) (dx + 0.5f) + drawableRect.left, (int) (dy + 0.5f) + drawableRect.top);

        // Needs a non-null shader, so this is only reached from setupShader after the shader is
        // built.
        shader.setLocalMatrix(shaderMatrix);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // These values overwrite the field initializers; init runs last, so an image set during
        // super() is set up with them.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircleImageView, defStyle, 0);

        borderWidth = a.getDimensionPixelSize(R.styleable.CircleImageView_civ_border_width, 0);
        borderColor = a.getColor(R.styleable.CircleImageView_civ_border_color, Color.BLACK);
        borderOverlay = a.getBoolean(R.styleable.CircleImageView_civ_border_overlay, false);

        fillColor = a.getColor(R.styleable.CircleImageView_civ_fill_color, Color.TRANSPARENT);

        a.recycle();

        init();
    }

    public int getBorderColor() {
        return borderColor;
    }

    public int getBorderWidth() {
        return borderWidth;
    }

    public int getFillColor() {
        return fillColor;
    }

    /**
     * Always reports CENTER_CROP, the only type setScaleType accepts.
     */
    @Override
    public ScaleType getScaleType() {
        return DEFAULT_SCALE_TYPE;
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (image == null) {
            return;
        }
        // The fill is drawn first so the image paints over it; a transparent fill is skipped
        // entirely.
        if (fillColor != Color.TRANSPARENT) {
            canvas.drawCircle(getWidth() / 2.0f, getHeight() / 2.0f, circleRadius, fillPaint);
        }
        // Circles are centered on the view, which is also drawableRect's center because the inset
        // is equal on all sides.
        canvas.drawCircle(getWidth() / 2.0f, getHeight() / 2.0f, circleRadius, imagePaint);
        if (borderWidth != 0) {
            canvas.drawCircle(getWidth() / 2.0f, getHeight() / 2.0f, borderRadius, borderPaint);
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        setupShader();
    }

    /**
     * Only true throws; false is accepted and does nothing.
     */
    @Override
    public void setAdjustViewBounds(boolean adjustViewBounds) {
        if (adjustViewBounds) {
            throw new IllegalArgumentException("adjustViewBounds not supported.");
        }
    }

    /**
     * Only the paint color changes and the geometry stays the same, so invalidate is enough
     * without setupShader.
     */
    public void setBorderColor(int borderColor) {
        if (borderColor == this.borderColor) {
            return;
        }

        this.borderColor = borderColor;
        borderPaint.setColor(borderColor);
        invalidate();
    }

    public void setBorderColorResource(int borderColorRes) {
        setBorderColor(getContext().getResources().getColor(borderColorRes));
    }

    /**
     * Overlay changes drawableRect and circleRadius, so setupShader recomputes the radii and the
     * matrix.
     */
    public void setBorderOverlay(boolean borderOverlay) {
        if (borderOverlay == this.borderOverlay) {
            return;
        }

        this.borderOverlay = borderOverlay;
        setupShader();
    }

    /**
     * Border width feeds both radii and the inset, so the whole setup is rerun.
     */
    public void setBorderWidth(int borderWidth) {
        if (borderWidth == this.borderWidth) {
            return;
        }

        this.borderWidth = borderWidth;
        setupShader();
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        // Filters are compared by reference, so an equal but distinct filter object is still
        // applied.
        if (cf == colorFilter) {
            return;
        }

        colorFilter = cf;
        imagePaint.setColorFilter(colorFilter);
        invalidate();
    }

    public void setFillColor(int fillColor) {
        if (fillColor == this.fillColor) {
            return;
        }

        this.fillColor = fillColor;
        fillPaint.setColor(fillColor);
        invalidate();
    }

    public void setFillColorResource(int fillColorRes) {
        setFillColor(getContext().getResources().getColor(fillColorRes));
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        image = bm;
        setupShader();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        image = getBitmapFromDrawable(drawable);
        setupShader();
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        // getDrawable() is read after super has resolved the resource into a drawable.
        image = getBitmapFromDrawable(getDrawable());
        setupShader();
    }

    @Override
    public void setImageURI(Uri uri) {
        super.setImageURI(uri);
        // A null uri clears the image, so onDraw draws nothing.
        image = uri != null ? getBitmapFromDrawable(getDrawable()) : null;
        setupShader();
    }

    @Override
    public void setScaleType(ScaleType scaleType) {
        // Any type other than CENTER_CROP throws. CENTER_CROP is accepted but not passed on, since
        // init already applied it through super.
        if (scaleType != DEFAULT_SCALE_TYPE) {
            throw new IllegalArgumentException(String.format("ScaleType %s not supported.", scaleType));
        }
    }
}
