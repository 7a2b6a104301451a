/*
 * Backs a list view with the console log entries of an EotuWebView, reading the list again on
 * every call so that the count and rows follow it as it changes. Each row is a plain TextView that
 * shows one entry with a blank line above and below.
 */
package com.garralia.webview;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

class ConsoleLogAdapter extends BaseAdapter
{
    final EotuWebView webView;

    ConsoleLogAdapter(EotuWebView eotuWebView)
    {
        this.webView = eotuWebView;
    }

    @Override
    public int getCount()
    {
        return webView.getConsoleLogs().size();
    }

    @Override
    public Object getItem(int position)
    {
        return webView.getConsoleLogs().get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        // A recycled row is cast to TextView, so the list must only hold rows made here.
        if(convertView == null)
        {
            convertView = new TextView(webView.context);
        }
        ((TextView)convertView).setText("\n" + webView.getConsoleLogs().get(position) + "\n");
        return convertView;
    }
}
