/*
 * Implements an Rx mapping step that ignores its Integer input and requests an SMS code for the
 * activity's phone field and country numeric. It returns a single-entry map: key 200 holds the
 * server's "message" on success, and key 400 holds an error text on any failure.
 */
package com.prideren.Activites;

import com.ixberia.base.AppConfig;
import com.ixberia.browser.HttpClient;
import com.ixberia.browser.api.ApiRequests;
import com.ixberia.browser.api.ResponseParser;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Response;

import org.json.JSONObject;

import rx.functions.Func1;

class RegisterResultFunc implements Func1<Integer, Map<Integer, String>> {
	final RegisterActivity activity;

	RegisterResultFunc(RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public Map<Integer, String> call(Integer integer) {
		Map<Integer, String> resultMap = new HashMap<>();
		try {
			Response response = HttpClient.execute(ApiRequests.buildSmsCodeRequest(activity.phoneEdit.getText().toString(), 1, activity.countryNumeric));
			// On success a body that does not parse to an object gives an empty message rather
			// than failing.
			if (response != null && response.isSuccessful()) {
				JSONObject obj = ResponseParser.parseJson(response.body().string());
				String message = obj != null ? obj.getString("message") : "";
				resultMap.put(200, message);
			} else {
				// For a 400 response, the body's integer "data" field selects the error text;
				// other failures use the HTTP status. Both throws end in the catch below as key
				// 400.
				if (response.code() == 400) {
					JSONObject obj = ResponseParser.parseJson(response.body().string());
					int code = obj.optInt("data");
					throw new Exception(AppConfig.getErrorMessage(response != null ? code : -1));
				}
				throw new Exception(AppConfig.getErrorMessage(response != null ? response.code() : -1));
			}
		} catch (Exception e) {
			e.printStackTrace();
			resultMap.put(400, e.getMessage());
		}
		return resultMap;
	}
}
