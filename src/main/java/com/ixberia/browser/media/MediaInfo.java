/*
 * Plain mutable holder for a media item's name, MIME type, size and duration, plus its audio,
 * video, seek and stream flags.
 */
package com.ixberia.browser.media;

public class MediaInfo {
    public String name;
    public String mimeType;
    public long fileSize;
    public boolean hasAudio;
    public long duration;
    public boolean hasVideo;
    public boolean seekable;
    public boolean streamable;
}
