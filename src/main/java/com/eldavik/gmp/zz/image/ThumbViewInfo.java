package com.eldavik.gmp.zz.image;

import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * One picture for PhotoActivity: its url and the on-screen bounds of the thumbnail it was opened
 * from, where the enter animation starts and the exit animation ends.
 */
public class ThumbViewInfo implements Parcelable {

    private final String url;
    private Rect bounds;

    public ThumbViewInfo(String url) {
        this.url = url;
    }

    protected ThumbViewInfo(Parcel in) {
        url = in.readString();
        bounds = in.readParcelable(Rect.class.getClassLoader());
    }

    public String getUrl() {
        return url;
    }

    public Rect getBounds() {
        return bounds;
    }

    public void setBounds(Rect bounds) {
        this.bounds = bounds;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        dest.writeParcelable(bounds, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ThumbViewInfo> CREATOR = new Creator<ThumbViewInfo>() {
        @Override
        public ThumbViewInfo createFromParcel(Parcel in) {
            return new ThumbViewInfo(in);
        }

        @Override
        public ThumbViewInfo[] newArray(int size) {
            return new ThumbViewInfo[size];
        }
    };
}
