/*
 * Drawable for one dot of a pattern grid: it draws a bitmap centered on the dot's PatternDot
 * coordinates and switches between a normal and a selected bitmap as setState changes. setState
 * also picks a color from the colors table and applies it to the fill paint and to the optional
 * oval shape. The radii and the shape bounds are derived from size in the constructor.
 */
package app.marker;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;

import theme.prefs.ThemePreferencesHelper;

public class MarkerDrawable extends Drawable {
    public static final int[] colors = new int[]{
            580491673, -16724992, -16724788, -15658497, -2289391, -6710887
    };

    public static final int[] tints = new int[]{colors[0], 0, 587202559};

    protected int currentColor;
    protected int colorIndex;
    protected PatternDot point;
    protected Paint paint;
    Context context;
    float size;
    private Bitmap currentBitmap;
    ShapeDrawable shape;
    private final Paint bitmapPaint;
    protected float innerRadius;
    protected float activeRadius;
    protected float inactiveRadius;
    protected float angle;
    private Bitmap normalBitmap;
    private Bitmap selectedBitmap;
    private Resources resources;

    /**
     * Decodes both bitmaps once, up front. With size 100, glowRadius is 10, so the oval spans the
     * point plus or minus 10, and radius is 25, which gives active 22.5, inactive 15 and inner
     * 7.5.
     */
    public MarkerDrawable(Context context, Resources resources, float size, PatternDot point, boolean createShape, int defaultCircleDrawable, int selectDraweble) {
        this.point = point;
        this.resources = resources;
        this.colorIndex = 0;
        this.currentColor = colors[this.colorIndex];
        this.angle = Float.NaN;
        this.paint = new Paint();
        this.paint.setStyle(Paint.Style.FILL);
        this.paint.setFlags(Paint.ANTI_ALIAS_FLAG);
        this.context = context;
        this.size = size;
        this.normalBitmap = BitmapFactory.decodeResource(resources, defaultCircleDrawable);
        this.selectedBitmap = BitmapFactory.decodeResource(resources, selectDraweble);
        float glowRadius = (0.2F * size) / 2;
        int r = (int) glowRadius;
        if (createShape) {
            this.shape = new ShapeDrawable(new OvalShape());
            this.shape.setBounds(point.x - r, point.y - r, point.x + r, point.y + r);
            Paint paint = this.shape.getPaint();
            paint.setColor(tints[2]);
            paint.setFlags(Paint.ANTI_ALIAS_FLAG);
        }

        float radius = (size * 0.5F) / 2;
        this.activeRadius = radius * 0.9F;
        this.inactiveRadius = radius * 0.6F;
        this.innerRadius = radius * 0.3F;
        this.bitmapPaint = new Paint();
        this.currentBitmap = normalBitmap;
        this.bitmapPaint.setColor(-65536);

    }

    public PatternDot getPoint() {
        return this.point;
    }

    /**
     * newState indexes colors, so it must be 0 to 5 or the lookup throws; 5 keeps currentColor
     * instead of reading colors[5]. The shape must exist, so call this only on markers built with
     * createShape true.
     */
    public void setState(int newState) {
        int newColor = newState == 5 ? this.currentColor : colors[newState];
        this.currentColor = newColor;
        this.shape.getPaint().setColor(newColor);
        this.paint.setColor(newColor);
        this.colorIndex = newState;
        // The selected bitmap shows only when the theme preference keeps the pattern visible and
        // the state is not 0; in every other case the normal bitmap is used.
        if (ThemePreferencesHelper.getInstance(context).isPatternVisibleOnDrawing()) {
            if (newState == 0) {
                this.currentBitmap = normalBitmap;
            } else {
                this.currentBitmap = selectedBitmap;
            }
        }else {
            this.currentBitmap = normalBitmap;
        }

    }


    @Override
    public void draw(Canvas canvas) {
        // Both offsets use half the width, so a square bitmap is centered on the point; a 40-pixel
        // bitmap at (100, 100) is drawn from (80, 80).
        float testSize = (float) (currentBitmap.getWidth() / 2.0);
        canvas.drawBitmap(currentBitmap, (float) point.x - testSize, (float) point.y - testSize, bitmapPaint);

    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
    }

    @Override
    public int getOpacity() {
        return PixelFormat.UNKNOWN;
    }



}
