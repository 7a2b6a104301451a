package app.download;

/**
 * One download: where it comes from, where it goes, and how far it got. The id is given by
 * DownloadTaskManager.startDownload.
 */
public class DownloadInfo {
    private final String url;
    private final String dirPath;
    private final String fileName;
    private long id;
    private volatile long downloadedSize;
    private volatile long totalSize;
    private volatile long speed;
    private volatile Object error;
    private volatile int errorCode;

    public DownloadInfo(String url, String dirPath, String fileName) {
        this.url = url;
        this.dirPath = dirPath;
        this.fileName = fileName;
    }

    public long getId() {
        return id;
    }

    void setId(long id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public String getDirPath() {
        return dirPath;
    }

    public String getFileName() {
        return fileName;
    }

    public long getDownloadedSize() {
        return downloadedSize;
    }

    void setDownloadedSize(long downloadedSize) {
        this.downloadedSize = downloadedSize;
    }

    public long getTotalSize() {
        return totalSize;
    }

    void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    /** Bytes per second over the last progress interval. */
    public long getSpeed() {
        return speed;
    }

    void setSpeed(long speed) {
        this.speed = speed;
    }

    /** Percent done, 0-100; 0 while the size is unknown. */
    public float getProgress() {
        if (totalSize <= 0) {
            return 0;
        }
        return Math.min(100f, downloadedSize * 100f / totalSize);
    }

    /** The failure (an exception or a message), or null. */
    public Object getError() {
        return error;
    }

    /** The HTTP status of a failed answer, -1 for other failures, 0 when there was none. */
    public int getErrorCode() {
        return errorCode;
    }

    void setError(Object error, int errorCode) {
        this.error = error;
        this.errorCode = errorCode;
    }
}
