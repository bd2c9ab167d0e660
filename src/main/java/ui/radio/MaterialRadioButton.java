/*
 * Radio button that can tint its button with colors resolved from the current theme. The
 * constructor wraps the context in a theme overlay, applies a buttonTint attribute when one is
 * present, and stores the useMaterialThemeColors flag. onAttachedToWindow then applies the lazily
 * built theme tint only if the flag is set and no tint is set yet, so an explicit buttonTint is
 * kept.
 */
package ui.radio;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.core.widget.CompoundButtonCompat;

import com.google.android.material.internal.ThemeEnforcement;

import app.color.ColorUtils;
import app.color.TypedArrayColors;
import app.resources.MaterialStyles;
import app.resources.StyleableIds;
import app.resources.ThemeAttrs;
import app.theme.ThemeOverlayWrapper;

public class MaterialRadioButton extends AppCompatRadioButton {

  private static final int defStyleRes = MaterialStyles.radioButton;

  /**
   * Each row pairs by index with the colors built in getMaterialThemeColorsTintList. A negative
   * attribute means that state is absent, and a ColorStateList uses the first row that matches.
   */
  private static final int[][] colorStates =
      new int[][] {
        new int[] {android.R.attr.state_enabled, android.R.attr.state_checked},
        new int[] {android.R.attr.state_enabled, -android.R.attr.state_checked},
        new int[] {-android.R.attr.state_enabled, android.R.attr.state_checked},
        new int[] {-android.R.attr.state_enabled, -android.R.attr.state_checked}
      };

  private ColorStateList tintList;
  private boolean useMaterialThemeColors;

  public MaterialRadioButton(@NonNull Context context, @Nullable AttributeSet attrs) {
    this(context, attrs, ThemeAttrs.radioButtonStyle);
  }

  /**
   * Built on the first call and cached, so later theme changes are not picked up.
   */
  private ColorStateList getMaterialThemeColorsTintList() {
    if (tintList == null) {

      int colorControlActivated = ColorUtils.resolveThemeColor(this, ThemeAttrs.colorControlActivated);
      int colorOnSurface = ColorUtils.resolveThemeColor(this, ThemeAttrs.colorOnSurface);
      int colorSurface = ColorUtils.resolveThemeColor(this, ThemeAttrs.colorSurface);

      int checkedColor = ColorUtils.applyAlpha(colorSurface, colorControlActivated, 1.0f);

      // In order: enabled checked, enabled unchecked at 0.54, and both disabled states sharing the
      // 0.38 factor.
      int[] fallbackColors =
          new int[] {
            checkedColor,
            ColorUtils.applyAlpha(colorSurface, colorOnSurface, 0.54f),
            ColorUtils.applyAlpha(colorSurface, colorOnSurface, 0.38f),
            ColorUtils.applyAlpha(colorSurface, colorOnSurface, 0.38f),
          };

      tintList = new ColorStateList(colorStates, fallbackColors);
    }
    return tintList;
  }

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    // Keeps any tint already set, such as one from the buttonTint attribute.
    if (useMaterialThemeColors && CompoundButtonCompat.getButtonTintList(this) == null) {
      setUseMaterialThemeColors(true);
    }
  }

  /**
   * Passing false clears the button tint entirely instead of restoring an earlier one.
   */
  public void setUseMaterialThemeColors(boolean useMaterialThemeColors) {
    this.useMaterialThemeColors = useMaterialThemeColors;
    if (useMaterialThemeColors) {
      CompoundButtonCompat.setButtonTintList(this, getMaterialThemeColorsTintList());
    } else {
      CompoundButtonCompat.setButtonTintList(this, null);
    }
  }

  public MaterialRadioButton(
      @NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(
        ThemeOverlayWrapper.wrapContext(
            context, attrs, defStyleAttr, defStyleRes),
        attrs,
        defStyleAttr);

    // getContext returns the overlay-wrapped context, so attributes resolve against the overlay
    // theme.
    final Context context2 = getContext();
    final TypedArray a =
        ThemeEnforcement.obtainStyledAttributes(
            context2,
            attrs,
            StyleableIds.radioButton,
            defStyleAttr,
            defStyleRes);

    if (a.hasValue(StyleableIds.radioButtonButtonTint)) {
      CompoundButtonCompat.setButtonTintList(
          this,
          TypedArrayColors.getColorStateList(context2, a,
              StyleableIds.radioButtonButtonTint));
    }
    // Only stored here; the tint itself is applied in onAttachedToWindow.
    useMaterialThemeColors = a.getBoolean(StyleableIds.radioButtonUseMaterialThemeColors, false);
    // The TypedArray must be recycled after its last read.
    a.recycle();
  }
}
