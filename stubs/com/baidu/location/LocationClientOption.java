// Stand-in for the Baidu location SDK's LocationClientOption (com.baidu.location), which can't be had.
package com.baidu.location;

/**
 * How a {@link LocationClient} locates. The coordinate type is kept but not applied: fixes come in
 * the coordinates Android's LocationManager uses.
 */
public class LocationClientOption {

    public enum LocationMode {
        /** GPS (when opened) together with the network provider. */
        Hight_Accuracy
    }

    LocationMode locationMode = LocationMode.Hight_Accuracy;
    int scanSpan;
    String coorType;
    boolean openGps;
    boolean needAddress;

    public void setLocationMode(LocationMode locationMode) {
        this.locationMode = locationMode;
    }

    /** Milliseconds between fixes while the client runs. */
    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    public void setIsNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
    }
}
