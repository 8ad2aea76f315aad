/*
 * Holds one row of a device list: an id, a name, an address, thumbnail and icon bitmaps, a group
 * string, and checked, visible and expanded flags.
 */
package com.renlavel.main.entity;

import android.graphics.Bitmap;

public class DevListItem {
    public String address2;
    public Bitmap thumbnail = null;
    public Bitmap address = null;
    public String icon;
    public String name;
    public String devId;

    public boolean checked = false;
    public boolean visible = false;
    public boolean expanded = false;

    public String getAddress() {
        return this.address2;
    }

    public Bitmap getThumbnail() {
        return this.thumbnail;
    }

    /**
     * Reads the bitmap field named address, which is the field setIcon writes.
     */
    public Bitmap getIcon() {
        return this.address;
    }

    /**
     * Reads the string field named icon, which is the field setGroup writes.
     */
    public String getGroup() {
        return this.icon;
    }

    public String getDevId() {
        return this.devId;
    }

    public void setAddress(String v) {
        this.address2 = v;
    }

    public void setThumbnail(Bitmap v) {
        this.thumbnail = v;
    }

    public void setIcon(Bitmap v) {
        this.address = v;
    }

    public void setGroup(String g) {
        this.icon = g;
    }

    public void setDevId(String v) {
        this.devId = v;
    }
}
