package com.cyvelio.lockapp.email.custom.diy;

import android.content.Context;
import android.content.res.TypedArray;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.cyvelio.lockapp.email.AppResources;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class CustomShapeImageView extends RelativeLayout {

    // Margin for this view
    private int margin = 0;
    /**
     * Each side defaults to the diyMargin value when its own attribute is missing from the XML.
     */
    private int marginBottom = -1;
    private int marginLeft = -1;
    private int marginRight = -1;
    private int marginTop = -1;

    // Imageview wrapper containing shape view and its mask
    MyPorterShapeImageView shapeView;
    ImageView maskView;

    public CustomShapeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // readAttributes also inflates the child views, so shapeView and maskView exist only after
        // it returns.
        readAttributes(attrs);
    }

    /**
     * Inflate the layout and find the shape and mask views
     */
    private void initViews() {
        LayoutInflater.from(getContext()).inflate(AppResources.Layouts.baz_layout_custom_shape_image_view, this);
        shapeView = (MyPorterShapeImageView) findViewById(AppResources.Ids.img_custom_shape_view_background);
        // Margins are applied before maskView is looked up, and only to the shape view, so the
        // mask keeps its layout position.
        applyMargins();
        maskView = (ImageView) findViewById(AppResources.Ids.img_custom_shape_mask);

    }

    /**
     * Apply margin for the imageview background
     */
    private void applyMargins() {
        RelativeLayout.LayoutParams lp = (LayoutParams) shapeView.getLayoutParams();
        lp.setMargins(marginLeft, marginTop, marginRight, marginBottom);
        shapeView.setLayoutParams(lp);
    }

    private void readAttributes(AttributeSet attrs) {
        // Read margin attributes from xml
        TypedArray a = getContext().obtainStyledAttributes(attrs, AppResources.Styleables.CustomShapeImageView, 0, 0);
        // If reading fails, any margin not yet read stays at -1. The TypedArray is recycled in
        // every case.
        try {
            margin = (int) a.getDimension(AppResources.Styleables.CustomShapeImageView_diyMargin, 0f);
            marginBottom = (int) a.getDimension(AppResources.Styleables.CustomShapeImageView_diyMarginBottom, margin);
            marginTop = (int) a.getDimension(AppResources.Styleables.CustomShapeImageView_diyMarginTop, margin);
            marginLeft = (int) a.getDimension(AppResources.Styleables.CustomShapeImageView_diyMarginLeft, margin);
            marginRight = (int) a.getDimension(AppResources.Styleables.CustomShapeImageView_diyMarginRight, margin);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            a.recycle();
        }
        // Inflation happens here, after the margins are known, because applyMargins uses them.
        initViews();
    }


    /**
     * Set background shape of the wrapper view (image view)
     *
     * @param shapeResId
     */
    public void setShape(int shapeResId) {
        shapeView.setShape(shapeResId);
    }

    /**
     * Set photo from file path
     *
     * @param uri
     */
    public void setPhoto(String uri) {
        // The path is turned into a URI by prefixing "file:".
        Glide.with(getContext()).fromMediaStore().load(Uri.parse("file:" + uri)).diskCacheStrategy(DiskCacheStrategy.RESULT).into(shapeView);
    }


    /**
     * Set mask for image view
     *
     * @param resId resource id of mask shape
     */
    public void setMask(int resId) {
        maskView.setImageDrawable(getResources().getDrawable(resId));
    }

    public void setBackgroundDrawable(int background) {
        shapeView.setImageDrawable(getResources().getDrawable(background));
    }
}
