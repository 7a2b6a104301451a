package com.ixberia.browser.crash;

import android.content.Context;

import com.ixberia.browser.HttpClient;
import com.ixberia.browser.api.ApiRequests;

import org.acra.collector.CrashReportData;
import org.acra.sender.HttpSender;
import org.acra.sender.ReportSender;

/**
 * Sends the crash report as JSON through the app's shared HTTP client.
 */
public class HttpReportSender implements ReportSender {
    protected String reportUrl = "";
    protected HttpSender.Method method;

    public HttpReportSender(String reportUrl, HttpSender.Method method) {
        this.reportUrl = reportUrl;
        this.method = method;
    }

    @Override
    public void send(Context context, CrashReportData errorContent) {
        try {
            // Any failure while building or sending is swallowed so reporting cannot raise a new
            // crash. Sent before returning, as the process may end right after.
            HttpClient.getInstance().newCall(ApiRequests.buildAddCollapseRequest(errorContent.toJSON().toString())).execute().close();
        } catch (Exception e) {
        }
    }
}
