package com.cyvelio.lock.app.custom.diy;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import java.util.ArrayList;

import l1.StyleIds;
import l1.ViewIds;

import app.callback.PasscodeViewListener;

import o1.ThemeBackground;

/**
 * Holds the photo-pad state: slots for 10 items, the photo paths, the chosen positions and the
 * listeners.
 */
public class DiyView extends RelativeLayout {
    CustomShapeImageView[] shapeViews = new CustomShapeImageView[10];
    ArrayList<PasscodeViewListener> listeners = new ArrayList<>();
    int[] shapeIds = new int[]{
            l1.ViewIds.diyItem1,
            l1.ViewIds.diyItem2,
            l1.ViewIds.diyItem3,
            l1.ViewIds.diyItem4,
            l1.ViewIds.diyItem5,
            l1.ViewIds.diyItem6,
            l1.ViewIds.diyItem7,
            l1.ViewIds.diyItem8,
            l1.ViewIds.diyItem9,
            l1.ViewIds.diyItem10
    };

    float scale = 1f;
    private ArrayList<String> photos = null;
    ArrayList<Integer> selectedPositions = new ArrayList<>();

    public DiyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, StyleIds.diyView, 0, 0);
        try {
            // scale stays 1 when the attribute is not set in XML.
            scale = typedArray.getFloat(StyleIds.diyView_scale, 1f);
        } finally {
            typedArray.recycle();
        }


    }


    public void setTheme(o1.ThemeBackground theme) {
    }

    public void addListener(PasscodeViewListener listener) {
        // Duplicates are not filtered, so a listener added twice is kept twice.
        listeners.add(listener);
    }

    public void setListPhotos(ArrayList<String> paths) {
        // The list is stored as passed, not copied.
        this.photos = paths;
    }

    /**
     * Listeners are not notified here. IndicatorView repaints its dots itself after calling this.
     */
    public void clearSelection() {
        selectedPositions.clear();
    }
}
