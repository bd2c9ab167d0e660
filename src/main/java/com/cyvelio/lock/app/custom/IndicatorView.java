/*
 * Shows a row of up to twelve indicator icons that track how many characters of a passcode or DIY
 * input have been entered, with optional confirm and delete buttons. Linking it to a DiyView or
 * PasscodeView registers it as their BackPressListener, so their onProgress calls repaint the
 * icons. `length` decides how many icons are visible and how far tinting runs, and during password
 * setup each progress value also becomes the new length. The theme is read from ComponentRegistry
 * while the views are initialised and can be replaced later through setTheme.
 */
package com.cyvelio.lock.app.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.cyvelio.lock.app.custom.diy.DiyView;
import com.cyvelio.lock.app.custom.passcode.PasscodeView;
import com.cyvelio.lock.app.custom.view.ScaledImageView;
import com.emailapp.email.client.mail.R;

import app.callback.BackPressListener;

import themes.Theme;

import registry.ComponentRegistry;

import app.fingerprint.ViewFadeHelper;

public class IndicatorView extends RelativeLayout implements BackPressListener {
    private Theme theme;
    String logTag = "IndicatorView";
    private ScaledImageView deleteButton;
    private ScaledImageView confirmButton;
    private DiyView diyView;
    private PasscodeView passcodeView;
    /**
     * Looked up in index order in initViews, so slot i of icons holds the view for iconIds[i].
     */
    public int[] iconIds = new int[]{
            R.id.img_item_indicator_0,
            R.id.img_item_indicator_1,
            R.id.img_item_indicator_2,
            R.id.img_item_indicator_3,
            R.id.img_item_indicator_4,
            R.id.img_item_indicator_5,
            R.id.img_item_indicator_6,
            R.id.img_item_indicator_7,
            R.id.img_item_indicator_8,
            R.id.img_item_indicator_9,
            R.id.img_item_indicator_10,
            R.id.img_item_indicator_11
    };

    private ScaledImageView[] icons = new ScaledImageView[12];
    /**
     * Number of visible icons; the tint loops stop at this bound, and setLength or onProgress in
     * setup mode replace it.
     */
    private int length = 4;
    /**
     * When true, onProgress resizes the row to match the input so far instead of keeping a fixed
     * length.
     */
    private boolean isSettingUpPassword = false;

    public IndicatorView(Context context, AttributeSet attrs) {
        // inflateLayout must run before initViews so findViewById can see the children, and
        // subclasses swap the layout by overriding it; setupClickListeners runs last because it
        // needs the buttons found by initViews.
        super(context, attrs);
        inflateLayout();
        initViews();
        setupClickListeners();
    }

    public void inflateLayout() {
        LayoutInflater.from(getContext()).inflate(R.layout.baz_layout_password_indicator, this);
    }

    private void initViews() {
        // The theme must be set here because onProgress and applyThemeToAllIcons dereference it
        // without a null check.
        theme = ComponentRegistry.getInstance(getContext()).getTheme(getContext());

        for (int i = 0; i < 12; i++) {
            Log.w(logTag, "init: " + i);
            // An id missing from the inflated layout leaves a null slot, which the tint and
            // visibility loops skip.
            icons[i] = findViewById(iconIds[i]);
        }
        confirmButton = findViewById(R.id.img_indicator_confirm);
        updateIconsVisibility();

        deleteButton = findViewById(R.id.img_indicator_delete);
    }

    private void setupClickListeners() {
        // The confirm button may be absent from the layout, but the delete button is used without
        // such a check, so the layout must contain it.
        if (confirmButton != null) {
            confirmButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (passcodeView != null) {
                        // Confirming is handed to the linked PasscodeView; nothing happens if none
                        // was set up.
                        passcodeView.tryConfirm();
                    }
                }
            });
        }

        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(ViewFadeHelper.FADE_IN_ANIMATION);
                if (diyView != null) {
                    // Clears the DIY selection and then resets the icons to the empty colour;
                    // without a linked DiyView the tap only plays the fade animation.
                    diyView.clearSelection();
                    applyThemeToAllIcons();
                }
            }
        });
    }

    /**
     * Sets the first min(filled, length) icons to the colour passed as emptyColor; with filled 12
     * and length 4, icons 0 to 3 are reset.
     */
    private void tintFilledIcons(int emptyColor, int filled) {
        for (int i = 0; i < filled && i < length; i++) {
            ScaledImageView icon = icons[i];
            if (icon != null) icon.setColorFilter(getResources().getColor(emptyColor));
        }
    }

    /**
     * Paints icons below `filled` with filledColor and the rest up to `length` with emptyColor;
     * for example filled 2 and length 4 give icons 0 and 1 filled and icons 2 and 3 empty.
     */
    private void tintIcons(int filledColor, int emptyColor, int filled) {
        for (int i = 0; i < filled && i < length; i++) {
            ScaledImageView icon = icons[i];
            if (icon != null) icon.setColorFilter(getResources().getColor(filledColor));
        }

        // When filled is at least length this loop does not run, so only the first loop applies.
        for (int i = filled; i < length; i++) {
            ScaledImageView icon = icons[i];
            if (icon != null) icon.setColorFilter(getResources().getColor(emptyColor));
        }
    }

    private void updateIconsVisibility() {
        try {
            for (int i = 0; i < 12; i++) {
                Log.w(logTag, "updateIconsVisibility: " + i);
                View icon = icons[i];
                // Icons at index length and beyond are GONE so they take no space; length 6 shows
                // icons 0 to 5.
                if (icon != null) icon.setVisibility(i < length ? VISIBLE : GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onTextReceived(String text) {
    }

    public void applyThemeToAllIcons() {
        tintFilledIcons(theme.getEmptyColor(), 12);
    }

    @Override
    public void onProgress(int progress) {

        // In setup mode the row first resizes to progress, so after tinting every visible icon is
        // filled; progress 3 shows three filled icons.
        if (isSettingUpPassword) {
            length = progress;
            updateIconsVisibility();
        }
        tintIcons(theme.getFilledColor(), theme.getEmptyColor(), progress);

    }


    @Override
    public void onComplete() {
    }

    public void setConfirmButtonVisible(boolean visible) {
        if (confirmButton != null) {
            confirmButton.setVisibility(visible ? VISIBLE : GONE);
        }
    }

    public void setDeleteButtonVisible(boolean b) {
        deleteButton.setVisibility(b ? VISIBLE : GONE);
    }

    public void setIsSettingUpPassword(boolean b) {
        isSettingUpPassword = b;
    }

    /**
     * Only changes visibility; tints stay as they were until the next onProgress, theme or delete
     * call.
     */
    public void setLength(int np) {
        Log.w(logTag, "setLength: ");
        length = np;
        updateIconsVisibility();
    }

    public void setTheme(Theme theme) {
        this.theme = theme;
        // A count of 12 reaches every visible icon, so all of them take the new empty colour.
        tintFilledIcons(theme.getEmptyColor(), 12);
    }

    public void setupWithDiyView(DiyView diyView) {
        this.diyView = diyView;
        // Adds this view to the DiyView's listener list; calling this twice adds it twice.
        diyView.addListener(this);
    }

    public void setupWithPasscodeView(PasscodeView passcodeView) {
        this.passcodeView = passcodeView;
        passcodeView.addListener(this);
    }

}
