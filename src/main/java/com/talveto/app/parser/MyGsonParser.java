/*
 * Sends blocking HttpURLConnection requests and turns the JSON reply into objects using the app's
 * shared Gson instance. getData POSTs form-encoded parameters and picks a generic target type from
 * the RequestType. getRequestData sends a GET and parses the reply into the runtime class of the
 * object the caller passes in. Both wrap a top-level JSON array as {"result":[...]}, return null
 * on a non-200 status or an exception, and disconnect in finally.
 */
package com.talveto.app.parser;

import android.content.Context;

import com.talveto.app.global.MyApplication;
import com.talveto.app.util.AppLog;
import com.talveto.app.util.Utils;
import com.google.gson.reflect.TypeToken;

import common.commons.TalvetoDataObject;
import common.commons.TalvetoHttpResponse;
import common.commons.CategoryTree;
import common.commons.Country;
import common.commons.DistribArticle;
import common.commons.UserDataObject;
import common.enums.RequestType;

import java.io.BufferedWriter;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;

public class MyGsonParser {

	private static final String TAG = "MyGsonParser";

	/**
	 * For request types the inner switch does not handle, the caller's internalresponse object is
	 * returned unchanged on a 200 reply.
	 */
	public static Object getData(String requestUrl,
			List<NameValuePair> nameValuePairs, Object internalresponse,
			RequestType requestType) {

		String postParameters = "";

		Object json = internalresponse;
		HttpURLConnection urlConnection = null;
		try {
			AppLog.e(TAG, "POST URL=>" + requestUrl);

			// A null or empty list posts an empty body. Otherwise the pairs are form-encoded, so
			// (a,"1 2") and (b,"x") become "a=1+2&b=x".
			if (nameValuePairs != null && nameValuePairs.size() > 0) {
				postParameters = URLEncodedUtils.format(nameValuePairs, "utf-8");
			}

			URL url = new URL(requestUrl);
			urlConnection = (HttpURLConnection) url.openConnection();

			urlConnection.setRequestMethod("POST");

			urlConnection.setDoInput(true);
			urlConnection.setDoOutput(true);

			// getOutputStream opens the connection and sends the body before the response code is
			// read, so the later connect() call has no further effect.
			OutputStream os = urlConnection.getOutputStream();
			BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(
					os, "UTF-8"));
			writer.write(postParameters);
			writer.flush();
			writer.close();
			os.close();

			urlConnection.connect();

			int status = urlConnection.getResponseCode();

			AppLog.e(TAG, "responseCode=> " + status);

			switch (status) {
			case HttpURLConnection.HTTP_OK:

				// Response
				String responseBody = "";
				AppLog.e(TAG, "Response=>" + responseBody);

				// Both feedback types read the stream with convertStreamToStringForFeedback, and
				// every other type uses convertStreamToString.
				if (requestType.equals(RequestType.ARTICLE_FEEDBACK)) {
					responseBody = Utils.convertStreamToStringForFeedback(urlConnection
							.getInputStream());
				} else if (requestType.equals(RequestType.APP_FEEDBACK)) {
					responseBody = Utils.convertStreamToStringForFeedback(urlConnection
							.getInputStream());
				} else {
					responseBody = Utils
							.convertStreamToString(urlConnection
									.getInputStream());
				}
				AppLog.e(TAG, "Response=>" + responseBody);

				// A reply of [{...}] becomes {"result":[{...}]}, so it can be parsed as an object
				// whose result member holds the list. Replies that are already objects pass
				// through unchanged.
				if (responseBody.startsWith("[")) {
					responseBody = "{\"result\":" + responseBody + "}";
				}

				switch (requestType) {
				case TOKEN:
					// The anonymous TypeToken subclass keeps the generic type arguments that Gson
					// needs. TOKEN and LOGIN both parse into the same
					// TalvetoDataObject<UserDataObject> type.
					Type tokenType = new TypeToken<TalvetoDataObject<UserDataObject>>() {
					}.getType();
					json = MyApplication.getGson().fromJson(responseBody,
							tokenType);
					break;

				case LOGIN:
					Type loginType = new TypeToken<TalvetoDataObject<UserDataObject>>() {
					}.getType();
					json = MyApplication.getGson().fromJson(responseBody,
							loginType);
					break;

				case ARTICLES:
					Type articleType = new TypeToken<TalvetoHttpResponse<List<DistribArticle>>>() {
					}.getType();
					json = MyApplication.getGson().fromJson(responseBody,
							articleType);
					break;

				case CATEGORY:
					Type categoryType = new TypeToken<TalvetoHttpResponse<List<CategoryTree>>>() {
					}.getType();
					json = MyApplication.getGson().fromJson(responseBody,
							categoryType);
					break;
				// The feedback and email-template types return the raw body string, while
				// NEWS_LETTER returns the Integer status. Callers therefore must cast the Object
				// result according to the request type they sent.
				case APP_FEEDBACK:
					json = responseBody;
					break;
				case COUNTRIES:
					Type countryType = new TypeToken<TalvetoHttpResponse<List<Country>>>() {
					}.getType();
					json = MyApplication.getGson().fromJson(responseBody,
							countryType);
					break;
				case NEWS_LETTER:
					json = status;
					break;

				case ARTICLE_FEEDBACK:
					json = responseBody;
					break;

				case SEND_TRANSACTION_DETAILS_EMAIL_TEMPLATE_API:
					json = responseBody;
					break;

				default:
					break;
				}
				return json;

			// For a non-200 status the error stream is only logged, and control falls through to
			// return null.
			default:
				// Unsucessful request
				AppLog.e(TAG, "responseBody=>" + Utils
						.convertStreamToString(urlConnection.getErrorStream()));
				break;
			}

		} catch (Exception e) {
			AppLog.e(TAG, e.toString());
			e.printStackTrace();

		} finally {
			if (urlConnection != null) {
				urlConnection.disconnect();
			}

		}

		return null;
	}

	/**
	 * Returns true only when a GET to the fixed configuration endpoint answers 200. Any other
	 * status or an exception yields false.
	 */
	public static boolean isServerAvailable(Context context) {
		String strUrl = "https://api.kiosk-service.example/kioskcoa-prod/coa/configuration/";

		HttpURLConnection urlConnection = null;
		try {

			URL url = new URL(strUrl);
			urlConnection = (HttpURLConnection) url.openConnection();

			urlConnection.setRequestMethod("GET");
			urlConnection.setDoOutput(false);
			urlConnection.connect();

			int status = urlConnection.getResponseCode();

			if (status == HttpURLConnection.HTTP_OK)
				return true;
			else
				return false;
		} catch (Exception e) {
			AppLog.e(TAG, TAG + "isServerAvailable() Exception=>" + e);
			e.printStackTrace();

		} finally {
			urlConnection.disconnect();

		}
		return false;
	}

	/**
	 * Serializes any object with the same shared Gson instance that parses responses.
	 */
	public static String getStringFromJson(Object object) {

		return MyApplication.getGson().toJson(object);

	}

	/**
	 * For GET_CONFIGURATION, PRICE_UPDATE and GEOIP_LOCATION, internalresponse must be non-null,
	 * because its getClass() selects the target class. The result is a new instance of that class,
	 * not the passed object filled in. Other request types return the passed object unparsed.
	 */
	public static Object getRequestData(String requestUrl,
			Object internalresponse, RequestType requestType) {
		HttpURLConnection urlConnection = null;
		try {
			AppLog.e(TAG, "GET URL=>" + requestUrl);
			URL url = new URL(requestUrl);
			urlConnection = (HttpURLConnection) url.openConnection();
			urlConnection.setRequestMethod("GET");
			urlConnection.setDoOutput(false);
			urlConnection.connect();

			int status = urlConnection.getResponseCode();
			AppLog.e(TAG, "Response Code : " + status);

			// A non-200 status returns null before any parsing happens.
			if (status == HttpURLConnection.HTTP_OK) {

				String responseBody = Utils
						.convertStreamToString(urlConnection.getInputStream());
				AppLog.e(TAG, "Response=>" + responseBody);

				if (responseBody.startsWith("[")) {
					responseBody = "{\"result\":" + responseBody + "}";
				}

				switch (requestType) {

				case GET_CONFIGURATION:
					internalresponse = MyApplication.getGson().fromJson(
							responseBody, internalresponse.getClass());
					break;

				case PRICE_UPDATE:
					internalresponse = MyApplication.getGson().fromJson(
							responseBody, internalresponse.getClass());
					break;
				case GEOIP_LOCATION:
					internalresponse = MyApplication.getGson().fromJson(
							responseBody, internalresponse.getClass());
					break;
				default:
					break;

				}
			} else {
				return null;
			}

		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			if (urlConnection != null) {
				urlConnection.disconnect();
			}

		}
		return internalresponse;

	}

}
