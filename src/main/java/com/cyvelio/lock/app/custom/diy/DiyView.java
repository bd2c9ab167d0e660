/*
 * Holds the state of a DIY unlock view: a scale read from the scaleDiy attribute, a list of photo
 * paths, the selected positions and the BackPressListener instances registered through
 * addListener. Listeners are kept in registration order, and clearSelection empties the selection
 * without notifying them.
 */
package com.cyvelio.lock.app.custom.diy;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import com.emailapp.email.client.mail.R;

import app.callback.BackPressListener;

import themes.ThemeBackground;

public class DiyView extends RelativeLayout {
    /**
     * Ten slots that pair by index with shapeIds.
     */
    CustomShapeImageView[] shapeViews = new CustomShapeImageView[10];
    ArrayList<BackPressListener> listeners = new ArrayList<>();
    int[] shapeIds = new int[]{
            R.id.img_diy_0,
            R.id.img_diy_1,
            R.id.img_diy_2,
            R.id.img_diy_3,
            R.id.img_diy_4,
            R.id.img_diy_5,
            R.id.img_diy_6,
            R.id.img_diy_7,
            R.id.img_diy_8,
            R.id.img_diy_9
    };

    /**
     * Stays 1 when the attribute is absent.
     */
    float scale = 1f;
    private ArrayList<String> photos = null;
    ArrayList<Integer> selectedPositions = new ArrayList<>();

    public DiyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.DiyView, 0, 0);
        try {
            scale = typedArray.getFloat(R.styleable.DiyView_scaleDiy, 1f);
        } finally {
            // The finally block returns the TypedArray even if reading the float throws.
            typedArray.recycle();
        }


    }


    public void setTheme(ThemeBackground theme) {
    }

    public void addListener(BackPressListener listener) {
        listeners.add(listener);
    }

    public void setListPhotos(ArrayList<String> paths) {
        // Stores the caller's list itself rather than a copy, so later changes by the caller show
        // up here.
        this.photos = paths;
    }

    public void clearSelection() {
        // IndicatorView's delete handler resets its own icons after calling this, since no
        // listener is told.
        selectedPositions.clear();
    }
}
