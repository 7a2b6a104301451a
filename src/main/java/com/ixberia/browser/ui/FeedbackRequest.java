/*
 * RxJava OnSubscribe that, when subscribed, sends the feedback content and contact as an HTTP
 * request and reports the outcome to the subscriber. A successful response leads to one
 * empty-string onNext followed by onCompleted. A null or unsuccessful response, or any exception
 * thrown on the way, ends in onError instead.
 */
package com.ixberia.browser.ui;

import com.ixberia.browser.HttpClient;
import com.ixberia.browser.R;
import com.ixberia.browser.api.ApiRequests;
import com.ixberia.browser.api.ResponseParser;

import okhttp3.Response;

import rx.Observable;
import rx.Subscriber;

 class FeedbackRequest implements Observable.OnSubscribe<String> {

    final Feedback feedback;
    final String content;
    final String contact;


    FeedbackRequest(Feedback feedback, String content, String contact) {
        this.feedback = feedback;
        this.content = content;
        this.contact = contact;
    }


    @Override
    public void call(Subscriber<? super String> subscriber) {
        try {
            subscriber.onStart();
            Response response = HttpClient.execute(ApiRequests.buildFeedbackRequest(content, contact));
            if (response != null && response.isSuccessful()) {
                ResponseParser.isStatusOk(response.body().string());
            } else {
                // The message comes from the Feedback screen's string resources, so
                // FeedbackSubscriber can show it to the user as is.
                throw new Exception(feedback.getString(R.string.request_error));

            }
            // The emitted value carries no data; only its arrival signals success.
            subscriber.onNext("");
            subscriber.onCompleted();
        } catch (Exception e) {
            subscriber.onError(e);
        }
    }
}
