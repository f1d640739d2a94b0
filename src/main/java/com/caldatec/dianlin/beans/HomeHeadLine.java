/*
 * Holds a top pair and an optional bottom pair of type and title strings plus one flag, and
 * implements Parcelable so Android can pass instances between components. writeToParcel and the
 * protected Parcel constructor must handle the five fields in the same order, because a Parcel is
 * read back strictly in write order. CREATOR is the public static field Android looks up by name,
 * and it rebuilds instances through that constructor.
 */
package com.caldatec.dianlin.beans;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 首页头条
 */
public class HomeHeadLine implements Parcelable {
    private String top_type;
    private String top_title;//顶部头条title
    private String bottom_type;
    private String bottom_title;
    /**
     * Set only by the constructors and setHaveTow. Nothing here ties the flag to whether the
     * bottom fields are null.
     */
    private boolean isHaveTow;


    public boolean isHaveTow() {
        return isHaveTow;
    }

    public void setHaveTow(boolean haveTow) {
        isHaveTow = haveTow;
    }

    public String getTop_title() {
        return top_title;
    }

    public void setTop_title(String top_title) {
        this.top_title = top_title;
    }

    public String getBottom_type() {
        return bottom_type;
    }

    public void setBottom_type(String bottom_type) {
        this.bottom_type = bottom_type;
    }

    public String getBottom_title() {
        return bottom_title;
    }

    public void setBottom_title(String bottom_title) {
        this.bottom_title = bottom_title;
    }

    public String getTop_type() {
        return top_type;
    }

    public void setTop_type(String top_type) {
        this.top_type = top_type;
    }

    public HomeHeadLine() {
    }

    /**
     * Leaves bottom_type and bottom_title null. Parcel.writeString and readString carry null
     * through unchanged, so such an instance survives a round trip intact.
     */
    public HomeHeadLine(String top_type, String top_title, boolean isHaveTow) {
        this.top_type = top_type;
        this.top_title = top_title;
        this.isHaveTow = isHaveTow;
    }

    public HomeHeadLine(String top_type, String top_title, String bottom_type, String bottom_title, boolean isHaveTow) {
        this.top_type = top_type;
        this.top_title = top_title;
        this.bottom_type = bottom_type;
        this.bottom_title = bottom_title;
        this.isHaveTow = isHaveTow;
    }

    @Override
    public String toString() {
        return "HomeHeadLine{" +
                "top_type='" + top_type + '\'' +
                ", top_title='" + top_title + '\'' +
                ", bottom_type='" + bottom_type + '\'' +
                ", bottom_title='" + bottom_title + '\'' +
                ", isHaveTow=" + isHaveTow +
                '}';
    }

    @Override
    public int describeContents() {
        // Returns 0 because none of the fields holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.top_type);
        dest.writeString(this.top_title);
        dest.writeString(this.bottom_type);
        dest.writeString(this.bottom_title);
        // The boolean travels as a byte, with true written as 1 and false as 0. The reader treats
        // any nonzero byte as true.
        dest.writeByte(this.isHaveTow ? (byte) 1 : (byte) 0);
    }

    /**
     * Reads top_type, top_title, bottom_type, bottom_title and then the flag byte, in exactly the
     * order writeToParcel writes them. Changing either method without the other would shift
     * strings into the wrong fields.
     */
    protected HomeHeadLine(Parcel in) {
        this.top_type = in.readString();
        this.top_title = in.readString();
        this.bottom_type = in.readString();
        this.bottom_title = in.readString();
        this.isHaveTow = in.readByte() != 0;
    }

    public static final Creator<HomeHeadLine> CREATOR = new Creator<HomeHeadLine>() {
        @Override
        public HomeHeadLine createFromParcel(Parcel source) {
            return new HomeHeadLine(source);
        }

        @Override
        public HomeHeadLine[] newArray(int size) {
            // Returns an array of the requested length with every slot null, which Parcel fills
            // when reading typed arrays.
            return new HomeHeadLine[size];
        }
    };
}
