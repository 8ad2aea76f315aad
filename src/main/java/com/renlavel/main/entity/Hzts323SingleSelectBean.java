/*
 * Carries an index, a title and a description for a single-choice list and passes them between
 * Android components as a Parcelable.
 */
package com.renlavel.main.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class Hzts323SingleSelectBean implements Parcelable {

    private int index;
    private String title;
    private String description;

    /**
     * Reads in the exact order writeToParcel writes: the int index, then title, then description.
     * Changing only one side scrambles the fields.
     */
    protected Hzts323SingleSelectBean(Parcel in) {
        index = in.readInt();
        title = in.readString();
        description = in.readString();
    }

    /**
     * Android looks up this field by the name CREATOR to rebuild beans, and arrays of beans, from
     * a Parcel.
     */
    public static final Creator<Hzts323SingleSelectBean> CREATOR = new Creator<Hzts323SingleSelectBean>() {
        @Override
        public Hzts323SingleSelectBean createFromParcel(Parcel in) {
            return new Hzts323SingleSelectBean(in);
        }

        @Override
        public Hzts323SingleSelectBean[] newArray(int size) {
            return new Hzts323SingleSelectBean[size];
        }
    };

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    @Override
    public int describeContents() {
        // Returning 0 declares that the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(index);
        dest.writeString(title);
        dest.writeString(description);
    }
    /**
     * Leaves index at 0 and both strings null until the setters run.
     */
    public Hzts323SingleSelectBean(){

    }
}
