package com.renlavel.main.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class Hzts323MultipleSelectBean implements Parcelable {

    private int index;
    private String name;
    private boolean selected;

    public Hzts323MultipleSelectBean() {
    }

    protected Hzts323MultipleSelectBean(Parcel in) {
        index = in.readInt();
        name = in.readString();
        selected = in.readByte() != 0;
    }

    public static final Creator<Hzts323MultipleSelectBean> CREATOR = new Creator<Hzts323MultipleSelectBean>() {
        @Override
        public Hzts323MultipleSelectBean createFromParcel(Parcel in) {
            return new Hzts323MultipleSelectBean(in);
        }

        @Override
        public Hzts323MultipleSelectBean[] newArray(int size) {
            return new Hzts323MultipleSelectBean[size];
        }
    };

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return name;
    }

    public boolean isSelected() {
        return selected;
    }

    public boolean isChecked() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(index);
        dest.writeString(name);
        dest.writeByte((byte) (selected ? 1 : 0));
    }
}
