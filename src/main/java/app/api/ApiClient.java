/*
 * Builds OkHttp requests for the app's server endpoints, one static factory per endpoint. None of
 * them sends anything: callers pass the returned Request to an OkHttp client and parse the reply
 * themselves. Every URL is the configured base URL plus a fixed path, read fresh on each call.
 * fetchStorage is a GET with query parameters; every other method posts a multipart form. Many
 * methods read the current user id and token from the AccountManager singleton while building, so
 * a request carries whatever values were current when it was built.
 */
package app.api;

import app.user.AccountManager;
import com.ixberia.base.AppConfig;

import java.io.File;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * All members are static, so the class is used without creating an instance.
 */
public class ApiClient extends com.ixberia.browser.api.ResponseParser {

	/**
	 * Reads storage for a type and language with a GET; the key is fixed to game, the same key
	 * saveStorage writes to the same path. Example: type 2 and lang en give base URL plus
	 * /api/storage?lang=en&type=2&key=game.
	 */
	public static Request fetchStorage(int type, String lang) {
		StringBuffer urlBuffer = new StringBuffer(getBaseUrl()).append("/api/storage?lang=")
				.append(lang).append("&type=").append(type).append("&key=game");
		Request.Builder builder = new Request.Builder();
		builder.url(urlBuffer.toString());
		builder.get();
		return builder.build();
	}

	/**
	 * Posts the current user id with the language and group number; the ints become form text by
	 * concatenating an empty string.
	 */
	public static Request getGroupContent(int group, String lang) {
		MultipartBody.Builder builder = new MultipartBody.Builder();
		builder.setType(MultipartBody.FORM);
		builder.addFormDataPart("user_id", AccountManager.getInstance().getUserId() + "");
		builder.addFormDataPart("lang", lang);
		builder.addFormDataPart("group_id", group + "");
		MultipartBody formBody = builder.build();
		Request.Builder builder2 = new Request.Builder();
		builder2.url(getBaseUrl() + "/api/getGroupContent");
		builder2.post(formBody);
		return builder2.build();
	}

	/**
	 * Sends no user id or token, only the language and the content text. Because of the
	 * empty-string concatenation, a null lssons is sent as the text null rather than throwing.
	 */
	public static Request saveSysEntry(String lang, String lssons) {
		MultipartBody.Builder builder = new MultipartBody.Builder();
		builder.setType(MultipartBody.FORM);
		builder.addFormDataPart("lang", lang);
		builder.addFormDataPart("content", lssons + "");
		MultipartBody formBody = builder.build();
		Request.Builder builder2 = new Request.Builder();
		builder2.url(getBaseUrl() + "/api/saveSysentry");
		builder2.post(formBody);
		return builder2.build();
	}

	/**
	 * Calls AppConfig.getBaseUrl directly, the same value the private getBaseUrl returns, but
	 * targets a /translate path rather than /api. The content goes in a field named values.
	 */
	public static Request translatePage(String language, String content) {
		MultipartBody.Builder builder = new MultipartBody.Builder();
		builder.setType(MultipartBody.FORM);
		builder.addFormDataPart("lang", language);
		builder.addFormDataPart("values", content);
		MultipartBody formBody = builder.build();
		Request.Builder builder2 = new Request.Builder();
		builder2.url(AppConfig.getBaseUrl() + "/translate/getPageTrans");
		builder2.post(formBody);
		return builder2.build();
	}

	/**
	 * Sends the user id without the token, plus the language.
	 */
	public static Request getTypes(String lang) {
		MultipartBody.Builder builder = new MultipartBody.Builder();
		builder.setType(MultipartBody.FORM);
		builder.addFormDataPart("user_id", AccountManager.getInstance().getUserId() + "");
		builder.addFormDataPart("lang", lang);
		MultipartBody formBody = builder.build();
		Request.Builder builder2 = new Request.Builder();
		builder2.url(getBaseUrl() + "/api/getTypes");
		builder2.post(formBody);
		return builder2.build();
	}

	/**
	 * Sends only the id and the brokens text, with no account fields; saveBroken posts to a
	 * different path with singular field names and a language.
	 */
	public static Request saveBrokens(int cid, String broken) {
		MultipartBody.Builder builder = new MultipartBody.Builder();
		builder.setType(MultipartBody.FORM);
		builder.addFormDataPart("id", cid + "");
		builder.addFormDataPart("brokens", broken);
		MultipartBody formBody = builder.build();
		Request.Builder builder2 = new Request.Builder();
		builder2.url(getBaseUrl() + "/api/saveBrokens");
		builder2.post(formBody);
		return builder2.build();
	}

	/**
	 * Sends user id and token with language and type; here type is already a String, unlike the
	 * int type other methods take.
	 */
	public static Request getUserTypeDatas(String lang, String type) {
		MultipartBody.Builder builder = new MultipartBody.Builder();
		builder.setType(MultipartBody.FORM);
		builder.addFormDataPart("user_id", AccountManager.getInstance().getUserId() + "");
		builder.addFormDataPart("token", AccountManager.getInstance().getToken());
		builder.addFormDataPart("lang", lang);
		builder.addFormDataPart("type", type);
		MultipartBody formBody = builder.build();
		Request.Builder builder2 = new Request.Builder();
		builder2.url(getBaseUrl() + "/api/getUserTypeDatas");
		builder2.post(formBody);
		return builder2.build();
	}

	/**
	 * Writes value under the fixed key game for the given type and language, the counterpart of
	 * the GET in fetchStorage; unlike that GET it also sends user id and token.
	 */
	public static Request saveStorage(int type, String lang, String data) {
		MultipartBody.Builder builder = new MultipartBody.Builder();
		builder.setType(MultipartBody.FORM);
		builder.addFormDataPart("user_id", AccountManager.getInstance().getUserId() + "");
		builder.addFormDataPart("token", AccountManager.getInstance().getToken());
		builder.addFormDataPart("value", data);
		builder.addFormDataPart("lang", lang);
		builder.addFormDataPart("key", "game");
		builder.addFormDataPart("type", type + "");
		MultipartBody formBody = builder.build();
		Request.Builder builder2 = new Request.Builder();
		builder2.url(getBaseUrl() + "/api/storage");
		builder2.post(formBody);
		return builder2.build();
	}

	/**
	 * Maps gid to the id field and qs to the type field, alongside user id and token.
	 */
	public static Request sendProgram(int gid, int qs) {
		MultipartBody.Builder builder = new MultipartBody.Builder();
		builder.setType(MultipartBody.FORM);
		builder.addFormDataPart("user_id", AccountManager.getInstance().getUserId() + "");
		builder.addFormDataPart("token", AccountManager.getInstance().getToken());
		builder.addFormDataPart("id", gid + "");
		builder.addFormDataPart("type", qs + "");
		MultipartBody formBody = builder.build();
		Request.Builder builder2 = new Request.Builder();
		builder2.url(getBaseUrl() + "/api/sendProgram");
		builder2.post(formBody);
		return builder2.build();
	}

	/**
	 * Only the user id and token are sent, so the reply depends solely on the account current at
	 * build time.
	 */
	public static Request getUserDatas() {
		MultipartBody.Builder builder = new MultipartBody.Builder();
		builder.setType(MultipartBody.FORM);
		builder.addFormDataPart("user_id", AccountManager.getInstance().getUserId() + "");
		builder.addFormDataPart("token", AccountManager.getInstance().getToken());
		MultipartBody formBody = builder.build();
		Request.Builder builder2 = new Request.Builder();
		builder2.url(getBaseUrl() + "/api/getUserDatas");
		builder2.post(formBody);
		return builder2.build();
	}

	/**
	 * The search text goes in the keyword field, and the path is /api/getSearchData.
	 */
	public static Request searchData(String queryword, String language) {
		MultipartBody.Builder builder = new MultipartBody.Builder();
		builder.setType(MultipartBody.FORM);
		builder.addFormDataPart("user_id", AccountManager.getInstance().getUserId() + "");
		builder.addFormDataPart("token", AccountManager.getInstance().getToken());
		builder.addFormDataPart("keyword", queryword);
		builder.addFormDataPart("lang", language);
		MultipartBody formBody = builder.build();
		Request.Builder builder2 = new Request.Builder();
		builder2.url(getBaseUrl() + "/api/getSearchData");
		builder2.post(formBody);
		return builder2.build();
	}

	/**
	 * Sends just the entry id, without user id or token.
	 */
	public static Request getEntryData(int wid) {
		MultipartBody.Builder builder = new MultipartBody.Builder();
		builder.setType(MultipartBody.FORM);
		builder.addFormDataPart("id", wid + "");
		MultipartBody formBody = builder.build();
		Request.Builder builder2 = new Request.Builder();
		builder2.url(getBaseUrl() + "/api/getEntryData");
		builder2.post(formBody);
		return builder2.build();
	}

	/**
	 * The id goes in the group field and type in the status field; the path is /api/delGameGroup.
	 */
	public static Request deleteGameGroup(int id, int type) {
		MultipartBody.Builder builder = new MultipartBody.Builder();
		builder.setType(MultipartBody.FORM);
		builder.addFormDataPart("user_id", AccountManager.getInstance().getUserId() + "");
		builder.addFormDataPart("token", AccountManager.getInstance().getToken());
		builder.addFormDataPart("group", id + "");
		builder.addFormDataPart("status", type + "");
		MultipartBody formBody = builder.build();
		Request.Builder builder2 = new Request.Builder();
		builder2.url(getBaseUrl() + "/api/delGameGroup");
		builder2.post(formBody);
		return builder2.build();
	}

	/**
	 * Same two account fields as getUserDatas, posted to a different path.
	 */
	public static Request getClasses() {
		MultipartBody.Builder builder = new MultipartBody.Builder();
		builder.setType(MultipartBody.FORM);
		builder.addFormDataPart("user_id", AccountManager.getInstance().getUserId() + "");
		builder.addFormDataPart("token", AccountManager.getInstance().getToken());
		MultipartBody formBody = builder.build();
		Request.Builder builder2 = new Request.Builder();
		builder2.url(getBaseUrl() + "/api/getClasses");
		builder2.post(formBody);
		return builder2.build();
	}

	public static Request getGroupDatas(String lang, int type, int id) {
		MultipartBody.Builder builder = new MultipartBody.Builder();
		builder.setType(MultipartBody.FORM);
		builder.addFormDataPart("user_id", AccountManager.getInstance().getUserId() + "");
		builder.addFormDataPart("token", AccountManager.getInstance().getToken());
		builder.addFormDataPart("lang", lang);
		builder.addFormDataPart("type", type + "");
		// The id argument is sent as group_id.
		builder.addFormDataPart("group_id", id + "");
		MultipartBody formBody = builder.build();
		Request.Builder builder2 = new Request.Builder();
		builder2.url(getBaseUrl() + "/api/getGroupDatas");
		builder2.post(formBody);
		return builder2.build();
	}

	/**
	 * The only method that uploads a file: the text fields come first and the image follows as its
	 * own part.
	 */
	public static Request saveEntry(String lang,
			int classId,
			String content,
			String data,
			File imgFile) {
		MultipartBody.Builder builder = new MultipartBody.Builder();
		builder.setType(MultipartBody.FORM);
		builder.addFormDataPart("user_id", AccountManager.getInstance().getUserId() + "");
		builder.addFormDataPart("token", AccountManager.getInstance().getToken());
		builder.addFormDataPart("lang", lang);
		builder.addFormDataPart("class", classId + "");
		builder.addFormDataPart("content", content);
		// The data argument is sent under pic_radio.
		builder.addFormDataPart("pic_radio", data);
		// Adds the image as a part named file with filename file.jpg and media type image/png;
		// OkHttp reads imgFile's bytes when the body is written, so the file must still exist when
		// the request is sent, not just when it is built.
		builder.addPart(Headers.of("Content-Disposition",
				"form-data; name=\"file\";filename=\"file.jpg\""),
				RequestBody.create(MediaType.parse("image/png"), imgFile));
		MultipartBody formBody = builder.build();
		Request.Builder builder2 = new Request.Builder();
		builder2.url(getBaseUrl() + "/api/saveEntry");
		builder2.post(formBody);
		return builder2.build();
	}

	/**
	 * classId is sent as group_id; the user id is sent but no token.
	 */
	public static Request updateEntry(int wid, int classId, String lang, String data) {
		MultipartBody.Builder builder = new MultipartBody.Builder();
		builder.setType(MultipartBody.FORM);
		builder.addFormDataPart("user_id", AccountManager.getInstance().getUserId() + "");
		builder.addFormDataPart("id", wid + "");
		builder.addFormDataPart("group_id", classId + "");
		builder.addFormDataPart("lang", lang);
		builder.addFormDataPart("content", data);
		MultipartBody formBody = builder.build();
		Request.Builder builder2 = new Request.Builder();
		builder2.url(getBaseUrl() + "/api/updateEntry");
		builder2.post(formBody);
		return builder2.build();
	}

	/**
	 * Same path and fields as updateEntry plus a qid field, so the two requests differ only by
	 * that extra part.
	 */
	public static Request updateEntryWithQid(int qid, int wid, int classId, String lang, String data) {
		MultipartBody.Builder builder = new MultipartBody.Builder();
		builder.setType(MultipartBody.FORM);
		builder.addFormDataPart("user_id", AccountManager.getInstance().getUserId() + "");
		builder.addFormDataPart("id", wid + "");
		builder.addFormDataPart("qid", qid + "");
		builder.addFormDataPart("group_id", classId + "");
		builder.addFormDataPart("lang", lang);
		builder.addFormDataPart("content", data);
		MultipartBody formBody = builder.build();
		Request.Builder builder2 = new Request.Builder();
		builder2.url(getBaseUrl() + "/api/updateEntry");
		builder2.post(formBody);
		return builder2.build();
	}

	/**
	 * The status argument is sent in the qid field and data in the broken field.
	 */
	public static Request saveBroken(int id, String lang, int status, String data) {
		MultipartBody.Builder builder = new MultipartBody.Builder();
		builder.setType(MultipartBody.FORM);
		builder.addFormDataPart("id", id + "");
		builder.addFormDataPart("lang", lang);
		builder.addFormDataPart("qid", status + "");
		builder.addFormDataPart("broken", data);
		MultipartBody formBody = builder.build();
		Request.Builder builder2 = new Request.Builder();
		builder2.url(getBaseUrl() + "/api/saveBroken");
		builder2.post(formBody);
		return builder2.build();
	}

	/**
	 * Also sends the account's full name as username. The id argument goes in the content field
	 * and the content text in datas.
	 */
	public static Request saveGameData(String lang, int type, int id, String content, boolean allow) {
		MultipartBody.Builder builder = new MultipartBody.Builder();
		builder.setType(MultipartBody.FORM);
		builder.addFormDataPart("user_id", AccountManager.getInstance().getUserId() + "");
		builder.addFormDataPart("username", AccountManager.getInstance().getAccountFullname());
		builder.addFormDataPart("token", AccountManager.getInstance().getToken());
		builder.addFormDataPart("lang", lang);
		builder.addFormDataPart("type", type + "");
		builder.addFormDataPart("content", id + "");
		builder.addFormDataPart("datas", content);
		// is_over is the inverse of allow: true sends 0, false sends 1.
		builder.addFormDataPart("is_over", allow ? "0" : "1");
		MultipartBody formBody = builder.build();
		Request.Builder builder2 = new Request.Builder();
		builder2.url(getBaseUrl() + "/api/saveGamedata");
		builder2.post(formBody);
		return builder2.build();
	}

	/**
	 * Same form and path as saveGameData with one extra id field carrying sid.
	 */
	public static Request saveGameDataWithId(String lang, int type, int id, int sid, String content, boolean allow) {
		MultipartBody.Builder builder = new MultipartBody.Builder();
		builder.setType(MultipartBody.FORM);
		builder.addFormDataPart("user_id", AccountManager.getInstance().getUserId() + "");
		builder.addFormDataPart("username", AccountManager.getInstance().getAccountFullname());
		builder.addFormDataPart("token", AccountManager.getInstance().getToken());
		builder.addFormDataPart("lang", lang);
		builder.addFormDataPart("type", type + "");
		builder.addFormDataPart("content", id + "");
		builder.addFormDataPart("id", sid + "");
		builder.addFormDataPart("datas", content);
		builder.addFormDataPart("is_over", allow ? "0" : "1");
		MultipartBody formBody = builder.build();
		Request.Builder builder2 = new Request.Builder();
		builder2.url(getBaseUrl() + "/api/saveGamedata");
		builder2.post(formBody);
		return builder2.build();
	}

	/**
	 * lid becomes group_id and pid becomes new_id; no token is sent.
	 */
	public static Request changeProgram(int lid, int pid) {
		MultipartBody.Builder builder = new MultipartBody.Builder();
		builder.setType(MultipartBody.FORM);
		builder.addFormDataPart("user_id", AccountManager.getInstance().getUserId() + "");
		builder.addFormDataPart("group_id", lid + "");
		builder.addFormDataPart("new_id", pid + "");
		MultipartBody formBody = builder.build();
		Request.Builder builder2 = new Request.Builder();
		builder2.url(getBaseUrl() + "/api/changeProgram");
		builder2.post(formBody);
		return builder2.build();
	}

	/**
	 * Only the id is sent, with no account fields.
	 */
	public static Request deleteGameData(int id) {
		MultipartBody.Builder builder = new MultipartBody.Builder();
		builder.setType(MultipartBody.FORM);
		builder.addFormDataPart("id", id + "");
		MultipartBody formBody = builder.build();
		Request.Builder builder2 = new Request.Builder();
		builder2.url(getBaseUrl() + "/api/delGameData");
		builder2.post(formBody);
		return builder2.build();
	}

	/**
	 * Registers a new word in the given language; the reply carries its id.
	 */
	public static Request createWord(String lang, String word) {
		MultipartBody.Builder builder = new MultipartBody.Builder();
		builder.setType(MultipartBody.FORM);
		builder.addFormDataPart("user_id", AccountManager.getInstance().getUserId() + "");
		builder.addFormDataPart("token", AccountManager.getInstance().getToken());
		builder.addFormDataPart("lang", lang);
		// The word itself travels in the content field.
		builder.addFormDataPart("content", word);
		MultipartBody formBody = builder.build();
		Request.Builder builder2 = new Request.Builder();
		builder2.url(getBaseUrl() + "/api/createWord");
		builder2.post(formBody);
		return builder2.build();
	}

	/**
	 * Reads AppConfig on every call instead of caching it, so each request uses the base URL
	 * configured at the moment it is built.
	 */
	private static String getBaseUrl() {
		return AppConfig.getBaseUrl();
	}

}
