/*
 * Plain holder for a theme's four int identifiers (color, drawable, sign-out button drawable,
 * preview) and whether it is selected.
 */
package com.fendaria.emailtotal.data.entity;

public class ThemeObj {
    private int idColor;
    private int idDrawable;
    private int idDrawableSignOutButton;
    private int idPreview;
    private boolean isSelect;

    public ThemeObj() {
    }

    public int getIdColor() {
        return idColor;
    }

    public int getIdDrawable() {
        return idDrawable;
    }

    public int getIdDrawableSignOutButton() {
        return idDrawableSignOutButton;
    }

    public int getIdPreview() {
        return idPreview;
    }

    /**
     * isSelect is false unless setSelect changes it, because neither constructor assigns it.
     */
    public boolean isSelect() {
        return isSelect;
    }

    public void setIdColor(int idColor) {
        this.idColor = idColor;
    }

    public void setIdDrawable(int idDrawable) {
        this.idDrawable = idDrawable;
    }

    public void setIdDrawableSignOutButton(int idDrawableSignOutButton) {
        this.idDrawableSignOutButton = idDrawableSignOutButton;
    }

    public void setIdPreview(int idPreview) {
        this.idPreview = idPreview;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    /**
     * Sets the four identifiers in argument order; swapping arguments compiles fine since all are
     * int.
     */
    public ThemeObj(int idColor, int idDrawable, int idDrawableSignOutButton, int idPreview) {
        this.idColor = idColor;
        this.idDrawable = idDrawable;
        this.idDrawableSignOutButton = idDrawableSignOutButton;
        this.idPreview = idPreview;
    }
}
