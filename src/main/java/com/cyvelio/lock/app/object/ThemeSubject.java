/*
 * Serializable model of a theme group with its themes, identifiers, thumbnail, display name,
 * default flag, drawable id and type number. The JSON keys "themes", "thumbnail", "name" and
 * "appId" map through Gson annotations, and the other fields use their own names. toString renders
 * the object as JSON with a new Gson.
 */
package com.cyvelio.lock.app.object;

import com.google.gson.annotations.SerializedName;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;

public class ThemeSubject implements Serializable {

    /**
     * Filled from the JSON key "themes". The getter and setter hand over the list object itself,
     * so changes made through either are seen by this subject.
     */
    @SerializedName("themes")
    private ArrayList<Theme> allThemes;
    private String displayName;
    private boolean isThemeDefault;
    private int thumbDrawId;
    @SerializedName("thumbnail")
    private String thumbnail;
    @SerializedName("name")
    private String name;
    @SerializedName("appId")
    private String appId;
    private int typeTheme;

    /**
     * Leaves every field at its default: null references, false and 0. Gson uses it when it builds
     * the object from JSON.
     */
    public ThemeSubject() {
    }

    public ArrayList<Theme> getAllThemes() {
        return allThemes;
    }

    public String getAppId() {
        return appId;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getName() {
        return name;
    }

    public int getThumbDrawId() {
        return thumbDrawId;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public int getTypeTheme() {
        return typeTheme;
    }

    public boolean isThemeDefault() {
        return isThemeDefault;
    }

    public void setAllThemes(ArrayList<Theme> allThemes) {
        this.allThemes = allThemes;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    /**
     * Setter named setIsThemeDefault rather than following the field name.
     */
    public void setIsThemeDefault(boolean themeDefault) {
        isThemeDefault = themeDefault;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setThumbDrawId(int thumbDrawId) {
        this.thumbDrawId = thumbDrawId;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public void setTypeTheme(int typeTheme) {
        this.typeTheme = typeTheme;
    }

    /**
     * allThemes stays null here until setAllThemes is called.
     */
    public ThemeSubject(String name, String appId, int typeTheme) {
        this.name = name;
        this.appId = appId;
        this.typeTheme = typeTheme;
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
