/*
 * Shows a row of up to twelve passcode indicator images with optional confirm and delete buttons,
 * and colours them to show how much of the passcode has been entered. The constructor inflates a
 * layout, looks up the indicator and button views by id and wires the buttons. The view registers
 * itself as a PasscodeInputListener through setupWithDiyView or setupWithPasscodeView, and those
 * views drive it through onLengthChanged. passcodeLength decides how many indicators are visible
 * and is also the upper bound for every colouring loop.
 */
package com.cyvelio.lockapp.email.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.cyvelio.lockapp.email.AppResources;
import com.cyvelio.lockapp.email.theme.manager.ThemeManager;
import com.cyvelio.lockapp.email.theme.model.Theme;
import com.cyvelio.lockapp.email.util.ViewUtils;
import com.cyvelio.lockapp.email.custom.diy.DiyView;
import com.cyvelio.lockapp.email.custom.passcode.PasscodeView;
import com.cyvelio.lockapp.email.custom.view.ScaledImageView;

/**
 * Layout containing circles indicating passcode length
 * Colors identified in theme
 */
public class IndicatorView extends RelativeLayout implements PasscodeInputListener {

    String TAG = "IndicatorView";


    /**
     * Theme of the view
     */
    private Theme theme;

    /**
     * Indicator views
     */
    public int [] indicatorIds = new int[]{AppResources.Ids.img_item_indicator_0, AppResources.Ids.img_item_indicator_1,
            AppResources.Ids.img_item_indicator_2, AppResources.Ids.img_item_indicator_3,
            AppResources.Ids.img_item_indicator_4, AppResources.Ids.img_item_indicator_5,
            AppResources.Ids.img_item_indicator_6, AppResources.Ids.img_item_indicator_7,
            AppResources.Ids.img_item_indicator_8, AppResources.Ids.img_item_indicator_9,
            AppResources.Ids.img_item_indicator_10, AppResources.Ids.img_item_indicator_11};
    /**
     * Slot i holds the view found for indicatorIds[i], or null when the inflated layout has no
     * such id, so every loop checks for null before using a slot.
     */
    private ScaledImageView[] indicatorViews = new ScaledImageView[12];

    /**
     * Delete button
     */
    private ScaledImageView deleteButton;

    /**
     * May be null because not every layout has a confirm button, which is why each use of it is
     * guarded.
     */
    private ScaledImageView confirmButton;

    /**
     * Length of Passcode
     */
    private int passcodeLength = 4;

    /**
     * Flag for edit screen
     */
    private boolean settingUpPassword = false;

    /**
     * Reference to set listener to
     */
    private DiyView diyView;
    private PasscodeView passcodeView;

    /**
     * Order matters: initViews needs the inflated children, and setupListeners needs the buttons
     * that initViews looked up. Subclasses change the layout by overriding inflateLayout, which
     * runs here inside this constructor.
     */
    public IndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateLayout();
        initViews();
        setupListeners();
    }

    public void inflateLayout() {
        LayoutInflater.from(getContext()).inflate(AppResources.Layouts.baz_layout_password_indicator, this);
    }

    private void initViews() {
        // Loaded here so refreshColors and onLengthChanged have a theme even if setTheme is never
        // called.
        theme = ThemeManager.getInstance(getContext()).getCurrentTheme(getContext());
        for (int i = 0; i < 12; i++) {
            Log.w(TAG, "init: "+i );
            indicatorViews[i] = (ScaledImageView) findViewById(indicatorIds[i]);
        }
        confirmButton = (ScaledImageView) findViewById(AppResources.Ids.img_indicator_confirm);
        // With the default length of 4, indicators 0 to 3 become VISIBLE and 4 to 11 become GONE.
        updateIconsVisibility();
        deleteButton = (ScaledImageView) findViewById(AppResources.Ids.img_indicator_delete);
    }

    /**
     * Setup onclick listeners of the confirm and delete buttons
     */
    private void setupListeners() {
        if (confirmButton!=null) {
            confirmButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (passcodeView != null)
                        passcodeView.submitIfValid();
                }
            });
        }
        // Unlike the confirm button, the delete button is used without a null check, so every
        // layout inflated here must contain it.
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(ViewUtils.clickAnimation);
                // Only acts when a DiyView is attached: clearing its selection and refreshing the
                // colours sets every visible indicator back to the unfilled colour.
                if (diyView != null) {
                    diyView.clearSelection();
                    refreshColors();
                }
            }
        });
    }

    private void updateIconsVisibility()
    {
        try {
            for (int i = 0; i < 12; i++) {
                Log.w(TAG, "updateIconsVisibility: "+ i );
                if (indicatorViews[i] != null) {
                    indicatorViews[i].setVisibility((i < passcodeLength) ? VISIBLE : GONE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Colours are resource ids resolved through getResources(). Example: with passcodeLength 4 and
     * numberFill 2, indicators 0 and 1 get color1 and indicators 2 and 3 get color2.
     */
    private void setIndicatorColors(int color1, int color2, int numberFill) {

        for (int i = 0; i < numberFill && i < passcodeLength; i++) {
            if (indicatorViews[i] != null) {
                indicatorViews[i].setColorFilter(getResources().getColor(color1));
            }
        }
        for (int i = numberFill; i < passcodeLength; i++) {
            if (indicatorViews[i] != null) {
                indicatorViews[i].setColorFilter(getResources().getColor(color2));
            }
        }
    }

    /**
     * Set indicator color to the first {@param numberFill} indicators
     * @param color1
     * @param numberFill
     */
    private void setFilledIndicatorColor(int color1, int numberFill) {
        // The count is capped at passcodeLength, so callers pass 12 to mean every visible
        // indicator.
        for (int i = 0; i < numberFill && i < passcodeLength; i++) {
            if (indicatorViews[i] != null) {
                indicatorViews[i].setColorFilter(getResources().getColor(color1));
            }
        }
    }

    public void setTheme(Theme theme) {
        this.theme = theme;
        // Replaces the theme from ThemeManager and repaints all visible indicators in the unfilled
        // colour.
        setFilledIndicatorColor(theme.getIndicatorColor(), 12);
    }

    public void setLength(int length) {
        Log.w(TAG, "setLength: ");
        // Changes only visibility, so newly shown indicators keep whatever colour filter they
        // already had.
        this.passcodeLength = length;
        updateIconsVisibility();
    }

    /**
     * Refresh colors of the indicator
     */
    public void refreshColors() {
        setFilledIndicatorColor(theme.getIndicatorColor(), 12);
    }

    /**
     * Set the reference of the diyView
     * So its length changes are then shown by this view
     *
     * @param diyView
     */
    public void setupWithDiyView(DiyView diyView) {
        this.diyView = diyView;
        // Registers this view so DiyView can call onLengthChanged on it.
        diyView.addListener(this);
    }

    public void setupWithPasscodeView(PasscodeView passcodeView) {
        this.passcodeView = passcodeView;
        // Registers this view for PasscodeView input; the confirm button also calls back into this
        // PasscodeView.
        passcodeView.addPasswordListener(this);
    }


    @Override
    public void onReset() {
        // Do nothing
    }

    @Override
    public void onMessage(String message) {
        // Do nothing
    }

    @Override
    public void onLengthChanged(int length) {
        // While a passcode is being set up, the number of visible indicators follows the entered
        // length. Otherwise the length stays fixed and only the colours change.
        if (settingUpPassword) {
            passcodeLength = length;
            updateIconsVisibility();
        }
        // Example: with length 3 and passcodeLength 4, three indicators get the filled colour and
        // the last one gets the unfilled colour.
        setIndicatorColors(theme.getIndicatorFilledColor(), theme.getIndicatorColor(),length);
    }

    public void setDeleteButtonVisible(boolean visible) {
        deleteButton.setVisibility(visible ? VISIBLE : GONE);
    }
    public void setConfirmButtonVisible(boolean visible) {
        if (confirmButton!=null)
        confirmButton.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * Read by onLengthChanged, so it should be set before input begins.
     */
    public void setIsSettingUpPassword(boolean isSetting) {
        settingUpPassword = isSetting;
    }

}
