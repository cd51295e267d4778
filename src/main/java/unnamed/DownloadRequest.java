/*
 * Plain holder of a download's settings and progress (task id, byte counts, URLs, titles, package
 * details), with public fields and no behaviour; the four spare strings start as empty strings,
 * while every other reference field starts as null.
 */
package unnamed;

/**
 * What a caller asks the download engine to fetch; DownloadInfo copies it.
 */
public class DownloadRequest {
    public int status;
    public int priority;
    public int versionCode;
    public int flags;
    public int supportNetwork;
    public long taskId;
    public long downloadedBytes;
    public long totalBytes;
    public long createTime;
    public String packageName;
    public String title;
    public String displayName;
    public String iconUrl;
    public String thumbnailUrl;
    public String url;
    public String reserved1 = "";
    public String remark = "";
    public String reserved2 = "";
    public String reserved3 = "";
}
