/*
 * Base for JavaScript bridge objects tied to one EotuWebView. The constructor stores the view and
 * builds a ValueHolder that owns this object. Each message it dispatches goes to handleEvent,
 * unless getOwner returns null.
 */
package com.garralia.webview.js;

import android.os.Message;

import com.garralia.webview.EotuWebView;
import com.zenvalix.utils.ValueHolder;

public class ScriptInterface {
    protected ValueHolder<Object> mTHandler;
    protected EotuWebView mWebView;


    public ScriptInterface(EotuWebView webView) {
        super();
        mWebView = webView;
        initHandle();
    }

    private void initHandle() {
        // Keeps a single holder per instance if this is called again.
        if (mTHandler != null) {
            return;
        }

        mTHandler = new ValueHolder<Object>(this) {
            @Override
            public void dispatchMessage(Message msg) {
                super.dispatchMessage(msg);
                Object owner = getOwner();
                // A null owner means messages are dropped instead of reaching handleEvent.
                if (null == owner) {
                    return;
                }
                handleEvent(msg);
            }
        };

    }

    /**
     * Empty hook; subclasses override it to react to dispatched messages.
     */
    protected void handleEvent(Message msg) {

    }


}
