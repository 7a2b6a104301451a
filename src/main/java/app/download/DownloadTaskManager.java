package app.download;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collection;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Runs downloads on background threads. A download goes to dirPath/fileName and resumes a partly
 * written file with a Range request. The listener hears about progress about twice a second and
 * once at the end (finished, failed or stopped); it is called on the download's thread.
 */
public class DownloadTaskManager {

    private static final long PROGRESS_INTERVAL = 500;

    private static DownloadTaskManager instance;

    private final Map<Long, Task> tasks = new ConcurrentHashMap<>();
    private final AtomicLong nextId = new AtomicLong(System.currentTimeMillis());
    private ExecutorService executor;
    private volatile DownloadListener listener;

    public static synchronized DownloadTaskManager getInstance() {
        if (instance == null) {
            instance = new DownloadTaskManager();
        }
        return instance;
    }

    public void setListener(DownloadListener listener) {
        this.listener = listener;
    }

    /** The downloads still running. */
    public Collection<DownloadInfo> getTasks() {
        java.util.List<DownloadInfo> list = new java.util.ArrayList<>();
        for (Task task : tasks.values()) {
            list.add(task.info);
        }
        return Collections.unmodifiableList(list);
    }

    public boolean isDownloading(long id) {
        return tasks.containsKey(id);
    }

    public synchronized long startDownload(DownloadInfo info) {
        long id = nextId.incrementAndGet();
        info.setId(id);
        Task task = new Task(info);
        tasks.put(id, task);
        if (executor == null) {
            executor = Executors.newFixedThreadPool(3);
        }
        executor.execute(task);
        return id;
    }

    public void stopDownload(long id) {
        Task task = tasks.remove(id);
        if (task != null) {
            task.stopped = true;
        }
    }

    /** Stops every download and forgets the listener. */
    public synchronized void release() {
        for (Long id : tasks.keySet()) {
            stopDownload(id);
        }
        listener = null;
        if (executor != null) {
            executor.shutdown();
            executor = null;
        }
    }

    private final class Task implements Runnable {
        final DownloadInfo info;
        volatile boolean stopped = false;

        Task(DownloadInfo info) {
            this.info = info;
        }

        @Override
        public void run() {
            HttpURLConnection connection = null;
            try {
                File dir = new File(info.getDirPath());
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                File file = new File(dir, info.getFileName());
                long done = file.exists() ? file.length() : 0;
                connection = (HttpURLConnection) new URL(info.getUrl()).openConnection();
                connection.setConnectTimeout(15000);
                connection.setReadTimeout(30000);
                if (done > 0) {
                    connection.setRequestProperty("Range", "bytes=" + done + "-");
                }
                int code = connection.getResponseCode();
                if (code != HttpURLConnection.HTTP_OK && code != HttpURLConnection.HTTP_PARTIAL) {
                    info.setError("HTTP " + code, code);
                    return;
                }
                boolean append = code == HttpURLConnection.HTTP_PARTIAL;
                if (!append) {
                    done = 0;
                }
                long length = connection.getContentLength();
                info.setTotalSize(length < 0 ? -1 : done + length);
                info.setDownloadedSize(done);
                InputStream in = connection.getInputStream();
                FileOutputStream out = new FileOutputStream(file, append);
                try {
                    byte[] buffer = new byte[8192];
                    long lastReport = System.currentTimeMillis();
                    long lastDone = done;
                    int n;
                    while (!stopped && (n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                        done += n;
                        info.setDownloadedSize(done);
                        long now = System.currentTimeMillis();
                        if (now - lastReport >= PROGRESS_INTERVAL) {
                            info.setSpeed((done - lastDone) * 1000 / (now - lastReport));
                            lastReport = now;
                            lastDone = done;
                            DownloadListener l = listener;
                            if (l != null) {
                                l.onDownloadProgress(info);
                            }
                        }
                    }
                } finally {
                    out.close();
                    in.close();
                }
                if (!stopped && info.getTotalSize() < 0) {
                    // The size was unknown until the stream ended.
                    info.setTotalSize(done);
                }
            } catch (Exception e) {
                info.setError(e, -1);
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
                tasks.remove(info.getId());
                info.setSpeed(0);
                DownloadListener l = listener;
                if (l != null) {
                    l.onDownloadEnd(info);
                }
            }
        }
    }
}
