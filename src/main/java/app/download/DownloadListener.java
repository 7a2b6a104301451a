package app.download;

public interface DownloadListener {
    void onDownloadEnd(DownloadInfo downloadInfo);

    void onDownloadProgress(DownloadInfo downloadInfo);
}
