/*
 * Layers a shape-clipped image under a mask image inside one RelativeLayout. The constructor reads
 * the margin attributes first and then inflates the layout, so the margins are known when they are
 * applied to the shape view. Callers then set the shape, background, mask, or a photo from a file
 * path that Glide loads into the shape view.
 */
package com.cyvelio.lock.app.custom.diy;

import android.content.Context;
import android.content.res.TypedArray;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.emailapp.email.client.mail.R;


public class CustomShapeImageView extends RelativeLayout {

    ImageView maskImage;
    MyPorterShapeImageView shapeImage;

    private int defaultMargin = 0;
    /**
     * Placeholders that readAttributes replaces; a side without its own attribute takes diyMargin,
     * and diyMargin itself defaults to 0.
     */
    private int bottomMargin = -1;
    private int leftMargin = -1;
    private int rightMargin = -1;
    private int topMargin = -1;

    public CustomShapeImageView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        readAttributes(attributeSet);
    }

    private void initViews() {
        View view = LayoutInflater.from(this.getContext()).inflate(R.layout.baz_layout_custom_shape_image_view, this);
        shapeImage = view.findViewById(R.id.img_custom_shape_view_background);
        // applyMargins needs shapeImage to be found first, and its cast expects the shape view to
        // sit directly in a RelativeLayout in the inflated layout.
        applyMargins();
        maskImage = view.findViewById(R.id.img_custom_shape_mask);
    }

    private void readAttributes(AttributeSet attributeSet) {
        TypedArray typedArray = this.getContext().obtainStyledAttributes(attributeSet, R.styleable.CustomShapeImageView, 0, 0);

        try {
            // getDimension returns pixels as a float, and the cast truncates, so 10.7 becomes 10.
            this.defaultMargin = (int) typedArray.getDimension(R.styleable.CustomShapeImageView_diyMargin, 0.0f);
            this.bottomMargin = (int) typedArray.getDimension(R.styleable.CustomShapeImageView_diyMarginBottom, this.defaultMargin);
            this.topMargin = (int) typedArray.getDimension(R.styleable.CustomShapeImageView_diyMarginTop, this.defaultMargin);
            this.leftMargin = (int) typedArray.getDimension(R.styleable.CustomShapeImageView_diyMarginLeft, this.defaultMargin);
            this.rightMargin = (int) typedArray.getDimension(R.styleable.CustomShapeImageView_diyMarginRight, this.defaultMargin);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs even if reading fails, so the TypedArray is always returned after use.
            typedArray.recycle();
        }

        // Inflating only after the margins are read ensures applyMargins uses the configured
        // values.
        initViews();
    }

    private void applyMargins() {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.shapeImage.getLayoutParams();
        // setMargins takes its values in the order left, top, right, bottom.
        layoutParams.setMargins(this.leftMargin, this.topMargin, this.rightMargin, this.bottomMargin);
        this.shapeImage.setLayoutParams(layoutParams);
    }

    public void setBackgroundDrawable(int imageRes) {
        this.shapeImage.setImageDrawable(getResources().getDrawable(imageRes));
    }

    public void setMask(int imageRes) {
        this.maskImage.setImageDrawable(getResources().getDrawable(imageRes));
    }

    public void setPhoto(String photoPath) {
        // The path becomes a file: URI. Glide's RESOURCE strategy caches the resized image rather
        // than the source.
        Glide.with(this.getContext()).load(Uri.parse("file:" + photoPath)).diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(this.shapeImage);
    }

    public void setShape(int resourceId) {
        // The new shape replaces the drawable MyPorterShapeImageView uses when it paints its mask.
        this.shapeImage.setShape(resourceId);
    }
}
