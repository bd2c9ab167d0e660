package com.cyvelio.lockapp.email.custom.diy;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.cyvelio.lockapp.email.AppResources;
import com.cyvelio.lockapp.email.theme.model.ThemeBackground;
import com.cyvelio.lockapp.email.custom.PasscodeInputListener;

import java.util.ArrayList;

/**
 * Layout for DIY screens
 * Contains 10 CustomShapeImageViews for showing selected photos
 */
public class DiyView extends RelativeLayout {

    /**
     * All image views in this view
     */
    CustomShapeImageView[] shapeViews = new CustomShapeImageView[10];

    /**
     * List of listeners
     */
    ArrayList<PasscodeInputListener> listeners = new ArrayList<>();

    /**
     * List of photos (paths)
     */
    private ArrayList<String> photoPaths = null;


    /**
     * style theme
     */
    private ThemeBackground theme;

    /**
     * Ten ids, matching the ten entries in shapeViews.
     */
    int[] diyViewIds = new int[]{
            AppResources.Ids.img_diy_0, AppResources.Ids.img_diy_1, AppResources.Ids.img_diy_2,
            AppResources.Ids.img_diy_3,(AppResources.Ids.img_diy_4),
            AppResources.Ids.img_diy_5, (AppResources.Ids.img_diy_6),
            AppResources.Ids.img_diy_7, (AppResources.Ids.img_diy_8),
            AppResources.Ids.img_diy_9
    };
    /**
     * Comes from the scaleDiy attribute and defaults to 1 when the attribute is not set.
     */
    float scale = 1;

    public DiyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        //figure out scale
        TypedArray a = getContext().obtainStyledAttributes(attrs, AppResources.Styleables.DiyView, 0, 0);
        try {
            scale = a.getFloat(AppResources.Styleables.DiyView_scaleDiy, 1);
        } finally {
            a.recycle();
        }
    }

    /**
     * Set photo list so the views can display their corresponding photos
     *
     * @param photoPaths
     */
    public void setListPhotos(ArrayList<String> photoPaths) {
        this.photoPaths = photoPaths;
    }


    /**
     * Indices of selected pictures
     */
    ArrayList<Integer> selectedIndices = new ArrayList<>();

    /**
     * Clear all selected pictures
     */
    public void clearSelection() {
        // This only empties the index list; listeners are not notified here.
        selectedIndices.clear();
    }

    /**
     * Add listener to be notified when the password length changed
     *
     * @param listener
     */
    public void addListener(PasscodeInputListener listener) {
        // Duplicates are not checked, so adding the same listener twice registers it twice.
        listeners.add(listener);
    }

    public void setTheme(ThemeBackground theme) {
        this.theme = theme;
    }
}
