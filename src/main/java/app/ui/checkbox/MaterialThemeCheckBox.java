package app.ui.checkbox;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.widget.c_2;

import com.google.android.material.internal.p_2;

import app.resources.AttrIds;
import app.resources.StyleIds;
import app.resources.StyleableIds;

import colors.ThemeColors;
import res.ColorResources;
import theme.ThemeOverlay;

/**
 * MaterialThemeCheckBox là một CheckBox có thể tự lấy màu tint theo theme:
 *
 * - Đọc màu tint tùy chỉnh và cờ useMaterialThemeColors từ XML.
 * - Khi bật cờ, tự tạo ColorStateList theo các màu của theme.
 */
public class MaterialThemeCheckBox extends AppCompatCheckBox {

  // Style mặc định của checkbox
  private static final int defStyleRes = StyleIds.checkBoxWidget;

  // Danh sách trạng thái cho checkbox: bật/tắt và tick/untick để gán màu tương ứng
  private static final int[][] enabledStateList =
      new int[][] {
        new int[] {android.R.attr.state_enabled, android.R.attr.state_checked},
        new int[] {android.R.attr.state_enabled, -android.R.attr.state_checked},
        new int[] {-android.R.attr.state_enabled, android.R.attr.state_checked},
        new int[] {-android.R.attr.state_enabled, -android.R.attr.state_checked}
      };

  // Cờ bật chế độ tự lấy màu theo theme
  private boolean useMaterialThemeColors;

  // Tint động dành riêng cho khi bật chế độ materialTheme
  private ColorStateList tintList;

  /**
   * Khởi tạo `MaterialThemeCheckBox` từ `AttributeSet` mặc định trong layout:
   * - Gọi constructor ba tham số, dùng `AttrIds.checkboxStyle` làm `defStyleAttr` (kiểu style gốc cho CheckBox).
   * - `defStyleRes` đã khai báo là `StyleIds.checkBoxWidget`.
   *
   * @param context  ngữ cảnh tới app hoặc activity
   * @param attrs    chứa các thuộc tính XML của checkbox
   */
  public MaterialThemeCheckBox(Context context, AttributeSet attrs) {
    // Layouts inflate through this constructor, so the checkbox style attribute from the theme is
    // the default style source unless the XML sets its own style.
    this(context, attrs, AttrIds.checkboxStyle);
  }

  /**
   * Trả về `ColorStateList` dùng cho buttonTint khi bật chế độ Material Theme:
   * - Nếu chưa cache, tạo mảng màu gồm 4 trường hợp:
   *   1) checked/enabled,
   *   2) unchecked/enabled với alpha 54%,
   *   3) checked/disabled với alpha 38%,
   *   4) unchecked/disabled với alpha 38%.
   * - Sử dụng `ThemeColors.blend` để trộn màu theo alpha.
   *
   * @return ColorStateList đã được sinh hoặc trả cache nếu tồn tại
   */
  private ColorStateList getMaterialThemeColorsTintList() {
    // Nếu đã tạo rồi, cache lại để tránh tạo mới lặp
    if (tintList != null) {
      // The list is built once per instance and reused, so later theme changes on the same view do
      // not rebuild it.
      return tintList;
    }

    // Tạo mảng màu có cùng chiều dài với enabledStateList
    int[] colorInt = new int[enabledStateList.length];

    // Lấy các màu từ theme
    int colorControlActivated = ThemeColors.getColor(this, AttrIds.colorControlActivated);
    // Enabled-checked blends colorControlActivated over colorSurface at weight 1, so in effect it
    // takes the activated color.
    int colorSurface =
        ThemeColors.getColor(this, com.google.android.material.R.attr.colorSurface);
    // Every other state is colorOnSurface over colorSurface at a lower weight, 0.54 for
    // enabled-unchecked and 0.38 for both disabled states.
    int colorOnSurface = ThemeColors.getColor(this, AttrIds.colorOnSurface);

    // Trạng thái enabled & checked: full opacity
    colorInt[0] = ThemeColors.blend(colorSurface, colorControlActivated, 1f);
    // Enabled & unchecked: 54% alpha với colorOnSurface
    colorInt[1] = ThemeColors.blend(colorSurface, colorOnSurface, 0.54f);
    // Disabled & checked: 38% alpha
    colorInt[2] = ThemeColors.blend(colorSurface, colorOnSurface, 0.38f);
    // Disabled & unchecked: tương tự case 2
    colorInt[3] = ThemeColors.blend(colorSurface, colorOnSurface, 0.38f);

    // Tạo và cache ColorStateList mới
    tintList = new ColorStateList(enabledStateList, colorInt);
    // Row order in colorInt must match enabledStateList row for row, because ColorStateList pairs
    // them by index and takes the first matching row.
    return tintList;
  }

  /**
   * @param context  ngữ cảnh truyền vào
   * @param attrs    chứa các thuộc tính XML tùy chỉnh
   * @param defStyleAttr  kiểu mặc định
   */
  public MaterialThemeCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
    // The context is wrapped with the theme overlay before the super call, and getContext is read
    // afterwards so that attribute lookups see the overlay.
    super(ThemeOverlay.wrap(context, attrs, defStyleAttr, defStyleRes), attrs, defStyleAttr);
    // Lấy lại context sau khi đã gán style
    context = getContext();

    // Đọc các thuộc tính custom của checkbox và gán giá trị
    TypedArray a =
        p_2.h(
            context, attrs, StyleableIds.checkBox, defStyleAttr, defStyleRes);

    // Nếu người dùng set buttonTint tùy ý thì áp dụng thẳng
    if (a.hasValue(StyleableIds.checkBoxButtonTint)) {
      // An explicit buttonTint from XML is applied at once, and onAttachedToWindow then skips the
      // theme tint because a tint already exists.
      c_2.c(
          this, ColorResources.getColorStateList(context, a, StyleableIds.checkBoxButtonTint));
    }
    // Cập nhật cờ useMaterialThemeColors
    useMaterialThemeColors = a.getBoolean(StyleableIds.checkBoxUseMaterialThemeColors, false);

    // Giải phóng TypedArray
    a.recycle();
  }

  /**
   * Được gọi khi view đã được gắn lên window:
   * - Nếu chế độ materialTheme được bật và chưa có buttonTint nào khác,
   *   gọi setUseMaterialThemeColors(true) để áp dụng màu tự động.
   */
  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    // The theme tint is applied only when the flag is set and no button tint exists, so a tint
    // given in XML or code always wins over the flag.
    if (useMaterialThemeColors && c_2.b(this) == null) {
      setUseMaterialThemeColors(true);
    }
  }

  /**
   * Bật hoặc tắt việc tự động lấy màu theo theme:
   * - Lưu cờ useMaterialThemeColors.
   * - Nếu bật, thiết lập buttonTint từ getMaterialThemeColorsTintList().
   * - Nếu tắt, reset buttonTint (Tuỳ system mặc định).
   *
   * @param useMaterialThemeColors true để gán màu theo Material Theme, false để reset
   */
  public void setUseMaterialThemeColors(boolean useMaterialThemeColors) {
    // Turning the flag off clears any button tint, including one given in XML, and does not only
    // drop the theme tint.
    this.useMaterialThemeColors = useMaterialThemeColors;
    if (useMaterialThemeColors) {
      c_2.c(
          this, getMaterialThemeColorsTintList());
    } else {
      c_2.c(this, null);
    }
  }

}
