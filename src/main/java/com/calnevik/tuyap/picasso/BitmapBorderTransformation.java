package com.calnevik.tuyap.picasso;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.squareup.picasso.Transformation;

/**
 * Crops the picture to a centred square with rounded corners and draws a border along its edge.
 * The corner radius is capped at half the square, so the radius callers pass (half the avatar
 * size) gives a round picture.
 */
public class BitmapBorderTransformation implements Transformation {

    private final int borderWidth;
    private final int radius;
    private final int color;

    public BitmapBorderTransformation(int borderWidth, int radius, int color) {
        this.borderWidth = borderWidth;
        this.radius = radius;
        this.color = color;
    }

    @Override
    public Bitmap transform(Bitmap source) {
        int size = Math.min(source.getWidth(), source.getHeight());
        float left = (source.getWidth() - size) / 2f;
        float top = (source.getHeight() - size) / 2f;

        Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        BitmapShader shader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        Matrix matrix = new Matrix();
        matrix.setTranslate(-left, -top);
        shader.setLocalMatrix(matrix);

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(shader);
        float cornerRadius = Math.min(radius, size / 2f);
        canvas.drawRoundRect(new RectF(0, 0, size, size), cornerRadius, cornerRadius, paint);

        if (borderWidth > 0) {
            Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            borderPaint.setStyle(Paint.Style.STROKE);
            borderPaint.setStrokeWidth(borderWidth);
            borderPaint.setColor(color);
            // The stroke is centred on its path, so the path is inset by half the width to keep the
            // whole border inside the picture.
            float inset = borderWidth / 2f;
            float borderRadius = Math.max(0, cornerRadius - inset);
            canvas.drawRoundRect(new RectF(inset, inset, size - inset, size - inset), borderRadius, borderRadius, borderPaint);
        }

        // Picasso requires the source to be recycled when another bitmap is returned.
        source.recycle();
        return output;
    }

    @Override
    public String key() {
        return "border(width=" + borderWidth + ",radius=" + radius + ",color=" + color + ")";
    }
}
