/*
 * Static table from upper-case file extension to a numeric media type code and MIME type, filled
 * once by the class's static initializer. forFileName looks a name up by its last extension, and
 * the is...Code helpers classify codes by numeric range. Registering the same key again replaces
 * the earlier entry in either map.
 */
package com.ixberia.browser.media;

import java.util.HashMap;

public class MediaTypes {
    /**
     * Immutable pair of type code and MIME type stored for each extension.
     */
    public static class MediaType {
        public final int typeCode;
        public final String mimeType;

        MediaType(int _type, String _mime) {
            typeCode = _type;
            mimeType = _mime;
        }
    }

    /**
     * Must stay declared above the static block, because static initializers run in text order and
     * register would otherwise hit null maps.
     */
    private static HashMap<String, MediaType> byExtension = new HashMap<String, MediaType>();
    /**
     * Keyed by MIME type, so a MIME type shared by several extensions keeps the last code
     * registered: video/mp4 ends at 0x12E from M4V, not 0x12D from MP4.
     */
    private static HashMap<String, Integer> codeByMime = new HashMap<String, Integer>();

    static void register(String extension, int typeCode, String mimeType) {
        byExtension.put(extension, new MediaType(typeCode, mimeType));
        codeByMime.put(mimeType, typeCode);
    }

    // The format code is accepted but not stored
    static void registerWithFlags(String extension, int typeCode, String mimeType, int cap) {
        register(extension, typeCode, mimeType);
    }

    /**
     * Takes the text after the last dot and upper-cases it, so "clip.final.mp4" gives "MP4", type
     * 0x12D and video/mp4. A name with no dot, a trailing dot or an unknown extension returns
     * null.
     */
    public static MediaType forFileName(String fileName) {
        int n = fileName.lastIndexOf(".");
        if (n < 0)
            return null;
        String ext = fileName.substring(n + 1).toUpperCase();
        return byExtension.get(ext);
    }

    /**
     * The registered video codes 0x12D to 0x136 are 301 to 310 in decimal, so every one falls in
     * this range.
     */
    public static boolean isVideoCode(int code) {
        return code >= 301 && code <= 310;
    }

    /**
     * The registered audio codes 0x65 to 0x6D are 101 to 109 in decimal.
     */
    public static boolean isAudioCode(int code) {
        return (code >= 101 && code <= 110) || (code >= 201 && code <= 203);
    }

    /**
     * The registered image codes 0x191 to 0x196 are 401 to 406 in decimal.
     */
    public static boolean isImageCode(int code) {
        return code >= 401 && code <= 406;
    }

    // File extension to type code and MIME type
    static {
        registerWithFlags("MP3", 0x65, "audio/mpeg", 0x3009);
        registerWithFlags("M4A", 0x66, "audio/mp4", 0x300B);
        registerWithFlags("WAV", 0x67, "audio/x-wav", 0x3008);
        register("AMR", 0x68, "audio/amr");
        register("AWB", 0x69, "audio/amr-wb");
        registerWithFlags("OGG", 0x6B, "application/ogg", 0xB902);
        registerWithFlags("OGA", 0x6B, "application/ogg", 0xB902);
        registerWithFlags("AAC", 0x6C, "audio/aac", 0xB903);
        // A second AAC entry replaces the first, so the extension resolves to audio/aac-adts while
        // both MIME types stay in codeByMime.
        registerWithFlags("AAC", 0x6C, "audio/aac-adts", 0xB903);
        register("MKA", 0x6D, "audio/x-matroska");

        registerWithFlags("MPEG", 0x12D, "video/mpeg", 0x300B);
        registerWithFlags("MPG", 0x12D, "video/mpeg", 0x300B);
        registerWithFlags("MP4", 0x12D, "video/mp4", 0x300B);
        registerWithFlags("M4V", 0x12E, "video/mp4", 0x300B);
        registerWithFlags("3GP", 0x12F, "video/3gpp", 0xB984);
        registerWithFlags("3GPP", 0x12F, "video/3gpp", 0xB984);
        registerWithFlags("3G2", 0x130, "video/3gpp2", 0xB984);
        registerWithFlags("3GPP2", 0x130, "video/3gpp2", 0xB984);
        register("MKV", 0x133, "video/x-matroska");
        register("WEBM", 0x136, "video/webm");
        register("TS", 0x134, "video/mp2ts");
        register("AVI", 0x135, "video/avi");

        registerWithFlags("JPG", 0x191, "image/jpeg", 0x3801);
        registerWithFlags("JPEG", 0x191, "image/jpeg", 0x3801);
        registerWithFlags("GIF", 0x192, "image/gif", 0x3807);
        registerWithFlags("PNG", 0x193, "image/png", 0x380B);
        registerWithFlags("BMP", 0x194, "image/x-ms-bmp", 0x3804);
        register("WBMP", 0x195, "image/vnd.wap.wbmp");
        register("WEBP", 0x196, "image/webp");
    }
}
