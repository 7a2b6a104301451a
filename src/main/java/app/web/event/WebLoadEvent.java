package app.web.event;

/**
 * EventBus event telling that a page finished loading or failed; the extra is the page's event id.
 */
public class WebLoadEvent {
    /**
     * code is one of these two values. extra is passed on as given.
     */
    public static final int LOAD_SUCCESS = 1;
    public static final int LOAD_FAIL = 2;

    private final int code;
    private final Object extra;

    public WebLoadEvent(int code, Object extra) {
        this.code = code;
        this.extra = extra;
    }

    public int getCode() {
        return code;
    }

    public Object getExtra() {
        return extra;
    }
}
