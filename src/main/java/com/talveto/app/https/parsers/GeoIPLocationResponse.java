/*
 * GSON fills this from the geo-IP service's JSON: a top-level "result" flag and a nested "data"
 * object carrying the country name, country code and IP.
 */
package com.talveto.app.https.parsers;

import com.google.gson.annotations.SerializedName;

/**
 * Class for the GSON response of the geo location service
 */
public class GeoIPLocationResponse {

	@SerializedName("result")
	private boolean result;

	/**
	 * Stays null when the JSON has no "data" key, so callers check it before use.
	 */
	@SerializedName("data")
	private Data data;

	public boolean isResult() {
		return result;
	}

	public Data getData() {
		return data;
	}

	/**
	 * Static, so GSON can build it without an outer instance.
	 */
	public static class Data {

		@SerializedName("countryName")
		private String countryName;

		@SerializedName("countryCode")
		private String countryCode;

		@SerializedName("ip")
		private String ip;

		public String getCountryName() {
			return countryName;
		}

		public String getCountryCode() {
			return countryCode;
		}

		public String getIp() {
			return ip;
		}
	}
}
