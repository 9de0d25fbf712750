// Stand-in for Baidu location's LocationClientOption: the location request options (kept; the
// stand-in's answer does not depend on them).
package com.baidu.location;

/**
 * Each setter only stores its value in a field. Unlike Baidu's class, there are no getters, and
 * Baidu's other option settings are absent.
 */
public class LocationClientOption {

    public enum LocationMode {
        Hight_Accuracy, Battery_Saving, Device_Sensors
    }

    private LocationMode locationMode = LocationMode.Hight_Accuracy;
    private String coorType = "gcj02";
    private int scanSpan;
    private boolean needAddress;
    private boolean locationNotify;
    private boolean openGps;

    public LocationClientOption() {
    }

    public void setLocationMode(LocationMode mode) {
        locationMode = mode;
    }

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    public void setIsNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
    }

    public void setLocationNotify(boolean notify) {
        locationNotify = notify;
    }

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }
}
