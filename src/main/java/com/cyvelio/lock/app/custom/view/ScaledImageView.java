/*
 * Compound view that inflates a layout holding one ImageView and shows an image resource taken
 * from XML, scaled to a percentage of its bitmap size. The constructor reads the attributes, and
 * reading them then calls initView, so imageView is set once construction ends.
 */
package com.cyvelio.lock.app.custom.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import com.emailapp.email.client.mail.R;


public class ScaledImageView extends RelativeLayout {

    ImageView imageView;
    private int imageResId;
    private int scalePercent;

    public ScaledImageView(Context context, AttributeSet attrs) {
        super(context, attrs);

        readAttributes(attrs);
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.baz_layout_scaled_image_view, this);
        imageView = findViewById(R.id.img_scaled_image);

        // -1 means neither attribute named an image, so the layout stays inflated with no image
        // set.
        if (imageResId == -1) {
            return;
        }
        Bitmap b = BitmapFactory.decodeResource(getResources(), imageResId);
        if (b == null) {
            // Not a bitmap resource (for example a vector), so it is shown without resizing.
            imageView.setImageResource(imageResId);
            return;
        }
        int src_w = b.getWidth();
        int src_h = b.getHeight();
        // Integer division truncates: a 250x120 bitmap at the default 90 percent becomes 225x108.
        int new_w = (src_w * scalePercent)/100;
        int new_h = (src_h * scalePercent)/100;
        Bitmap scaled = Bitmap.createScaledBitmap(b, new_w, new_h, true);
        imageView.setImageBitmap(scaled);

    }

    private void readAttributes(AttributeSet attrs) {
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.ScaledImageView, 0, 0);
        try {
            // The custom image attribute wins, and android:src is read only when it is absent.
            imageResId = a.getResourceId(R.styleable.ScaledImageView_image, -1);

            if (imageResId == -1) {
                imageResId = attrs.getAttributeResourceValue("http://schemas.android.com/apk/res/android","src", -1);
            }

            // The scale defaults to 90 percent when the attribute is not set.
            scalePercent = a.getInt(R.styleable.ScaledImageView_scale, 90);

        } finally {
            a.recycle();
        }

        // Runs only after both fields are read, because initView depends on imageResId and
        // scalePercent.
        initView();
    }

    public void setColorFilter(int colorFilter) {
        imageView.setColorFilter(colorFilter);
    }

    public void setDrawableIcon(Drawable drawableIcon) {
        // A null drawable shows the default drawable instead of clearing the image.
        if (drawableIcon != null){
            imageView.setImageDrawable(drawableIcon);
        } else {
            imageView.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.baz_scaled_image_default));
        }
    }
}
