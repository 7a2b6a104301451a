/*
 * ACRA report-sender factory. Each create call builds a new HttpReportSender from the
 * configuration's form URI and HTTP method.
 */
package com.ixberia.browser.crash;

import android.content.Context;

import org.acra.config.ACRAConfiguration;
import org.acra.sender.ReportSender;
import org.acra.sender.ReportSenderFactory;

public class HttpReportSenderFactory implements ReportSenderFactory {
    @Override
    public ReportSender create(Context context, ACRAConfiguration config) {
        return new HttpReportSender(config.formUri(), config.httpMethod());
    }
}
