/*
 * Holds the state of one download task in public fields so it can be passed in a Parcel. The
 * request constructor sets up a new object and updateFrom refreshes it later from a request with
 * the same taskId. The parcel constructor and writeToParcel must read and write the same fields in
 * the same order. toString joins the main fields into one debug line.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 下载信息类.
 */
public class DownloadInfo implements Parcelable {
    public int status;
    public int errorCode;
    public int priority;
    public int versionCode;
    public int flags = 0;
    public int supportNetwork;
    public long taskId;
    public long downloadedBytes;
    public long totalBytes;
    public long createTime;
    public String savePath;
    public String packageName;
    public String title;
    public String displayName;
    public String iconUrl;
    public String thumbnailUrl;
    public String url;
    /**
     * For objects built with the no-argument constructor, these free-text fields start as empty
     * strings rather than null.
     */
    public String reserved1 = "";
    public String remark = "";
    public String reserved2 = "";
    public String reserved3 = "";

    public DownloadInfo() {
    }

    /**
     * Copies the request field by field, except errorCode and savePath, which are not read from
     * the request: they start at -1 and an empty string.
     */
    public DownloadInfo(DownloadRequest request) {
        this.createTime = request.createTime;
        this.displayName = request.displayName;
        this.packageName = request.packageName;
        this.status = request.status;
        this.url = request.url;
        this.downloadedBytes = request.downloadedBytes;
        this.totalBytes = request.totalBytes;
        this.errorCode = -1;
        this.savePath = "";
        this.taskId = request.taskId;
        this.priority = request.priority;
        this.supportNetwork = request.supportNetwork;
        this.title = request.title;

        this.iconUrl = request.iconUrl;
        this.thumbnailUrl = request.thumbnailUrl;
        this.versionCode = request.versionCode;

        this.flags = request.flags;
        this.reserved1 = request.reserved1;
        this.remark = request.remark;
        this.reserved2 = request.reserved2;
        this.reserved3 = request.reserved3;

    }

    /**
     * Refreshes this object in place from a later request for the same task. A null request, or
     * one whose taskId differs, is ignored, so one task's data is not written over another's.
     * errorCode, savePath and taskId keep their current values.
     */
    public void updateFrom(DownloadRequest request) {
        if (request == null || request.taskId != this.taskId) {
            return;
        }

        this.packageName = request.packageName;
        this.status = request.status;
        this.url = request.url;
        this.downloadedBytes = request.downloadedBytes;
        this.totalBytes = request.totalBytes;
        this.priority = request.priority;
        this.title = request.title;
        this.createTime = request.createTime;
        this.supportNetwork = request.supportNetwork;
        this.displayName = request.displayName;

        this.iconUrl = request.iconUrl;
        this.thumbnailUrl = request.thumbnailUrl;
        this.versionCode = request.versionCode;

        this.flags = request.flags;
        this.reserved1 = request.reserved1;
        this.remark = request.remark;
        this.reserved2 = request.reserved2;
        this.reserved3 = request.reserved3;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. A Parcel stores ints, longs and
     * strings without tags, so moving or adding a field on one side only makes every later read
     * pick up the wrong value.
     */
    public DownloadInfo(Parcel in) {
        status = in.readInt();
        errorCode = in.readInt();
        taskId = in.readLong();
        savePath = in.readString();
        url = in.readString();
        downloadedBytes = in.readLong();
        totalBytes = in.readLong();
        priority = in.readInt();
        packageName = in.readString();
        createTime = in.readLong();
        supportNetwork = in.readInt();
        title = in.readString();
        displayName = in.readString();

        iconUrl = in.readString();
        thumbnailUrl = in.readString();
        versionCode = in.readInt();

        flags = in.readInt();
        reserved1 = in.readString();
        remark = in.readString();
        reserved2 = in.readString();
        reserved3 = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(status);
        dest.writeInt(errorCode);
        dest.writeLong(taskId);
        dest.writeString(savePath);
        dest.writeString(url);
        dest.writeLong(downloadedBytes);
        dest.writeLong(totalBytes);
        dest.writeInt(priority);
        dest.writeString(packageName);
        dest.writeLong(createTime);
        dest.writeInt(supportNetwork);
        dest.writeString(title);
        dest.writeString(displayName);

        dest.writeString(iconUrl);
        dest.writeString(thumbnailUrl);
        dest.writeInt(versionCode);

        // The parameter named flags shadows the field, so this.flags is needed to write the task's
        // flag bits rather than the parcel write flags.
        dest.writeInt(this.flags);
        dest.writeString(reserved1);
        dest.writeString(remark);
        dest.writeString(reserved2);
        dest.writeString(reserved3);
    }

    @Override
    public int describeContents() {
        // 0 means the parcel carries no special objects such as file descriptors.
        return 0;
    }

    /**
     * Parcel readers use this to rebuild instances through the parcel constructor and to create
     * typed arrays of a given size.
     */
    public static final Creator<DownloadInfo> CREATOR = new Creator<DownloadInfo>() {
        @Override
        public DownloadInfo createFromParcel(Parcel in) {
            return new DownloadInfo(in);
        }

        @Override
        public DownloadInfo[] newArray(int size) {
            return new DownloadInfo[size];
        }
    };

    @Override
    public String toString() {
        // Joins the task id, names, URL, status, path, error code and byte counts into one line
        // for logs.
        return "mId = " + taskId
                + StringDecoder.decode("1sIK649dRSwqauRrt3+Ptg") + displayName
                + StringDecoder.decode("PrE3dw6dcY4BKXMbkUSADg") + url
                + StringDecoder.decode("oM1Oe2yj1eN212VH8QYLrA") + status
                + StringDecoder.decode("U2m9jVOu30m3pgjW/8ytEg") + packageName
                + StringDecoder.decode("zyDPmjXneTjN2CBoxSsl7A") + savePath
                + StringDecoder.decode("7QE3QCzENsoxzZR1yuq3lQ") + errorCode
                + StringDecoder.decode("7ympDNsKVU8mOS1mFrMYoQ") + downloadedBytes
                + " mTotalBytes = " + totalBytes
                + " mSupportNetWork = " + supportNetwork
                + " mRemark = " + remark;
    }
}
