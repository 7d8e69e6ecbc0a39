// Stand-in for the antivirus engine SDK's result model `com.ap.use.model.ScanInfo` (outside code that no
// registry serves): one scanned app or APK file and the engine's verdict, Parcelable so that it crosses the
// binder between the app and the engine service and travels in Intents. Only the members the app uses.
package com.ap.use.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class ScanInfo implements Parcelable {
    public String packageName;
    public String filePath;
    public String appLabel;
    public long versionCode;
    public String versionName;
    public boolean isInstalled;
    public byte flags;
    public int fileSize;
    public RiskInfo riskInfo;
    /** 0 = safe; above 0 = the item matched a threat signature */
    public int safetyLevel;
    public int vulnerabilityLevel;

    public ScanInfo() {
    }

    protected ScanInfo(Parcel in) {
        packageName = in.readString();
        filePath = in.readString();
        appLabel = in.readString();
        versionCode = in.readLong();
        versionName = in.readString();
        isInstalled = in.readInt() != 0;
        flags = in.readByte();
        fileSize = in.readInt();
        if (in.readInt() != 0) {
            riskInfo = new RiskInfo(in.readString(), in.readString());
        }
        safetyLevel = in.readInt();
        vulnerabilityLevel = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(packageName);
        dest.writeString(filePath);
        dest.writeString(appLabel);
        dest.writeLong(versionCode);
        dest.writeString(versionName);
        dest.writeInt(isInstalled ? 1 : 0);
        dest.writeByte(this.flags);
        dest.writeInt(fileSize);
        dest.writeInt(riskInfo != null ? 1 : 0);
        if (riskInfo != null) {
            dest.writeString(riskInfo.name);
            dest.writeString(riskInfo.description);
        }
        dest.writeInt(safetyLevel);
        dest.writeInt(vulnerabilityLevel);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ScanInfo> CREATOR = new Creator<ScanInfo>() {
        @Override
        public ScanInfo createFromParcel(Parcel in) {
            return new ScanInfo(in);
        }

        @Override
        public ScanInfo[] newArray(int size) {
            return new ScanInfo[size];
        }
    };

    /** The threat a signature names. */
    public static class RiskInfo {
        public String name;
        public String description;

        public RiskInfo(String name, String description) {
            this.name = name;
            this.description = description;
        }
    }

    public static ArrayList<ScanInfo> readList(Parcel in) {
        return in.createTypedArrayList(CREATOR);
    }
}
