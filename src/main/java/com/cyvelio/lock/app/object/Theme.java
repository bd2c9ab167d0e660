/*
 * Serializable model of one theme, holding a thumbnail string, a drawable resource id and an
 * applied flag. Only thumbnail has a Gson JSON key, and toString renders the object as JSON with a
 * new Gson.
 */
package com.cyvelio.lock.app.object;

import com.google.gson.annotations.SerializedName;

import com.google.gson.Gson;

import java.io.Serializable;

public class Theme implements Serializable {

    private int thumbDrawId;
    private boolean isApplied;
    @SerializedName("thumbnail")
    private String thumbnail;

    public Theme() {
        isApplied = false;
    }

    /**
     * The applied flag keeps Java's default false and thumbDrawId stays 0.
     */
    public Theme(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public int getThumbDrawId() {
        return thumbDrawId;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public boolean isApplied() {
        return isApplied;
    }

    public void setApplied(boolean applied) {
        isApplied = applied;
    }

    public void setThumbDrawId(int thumbDrawId) {
        this.thumbDrawId = thumbDrawId;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
