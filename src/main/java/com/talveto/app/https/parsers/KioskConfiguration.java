/*
 * Maps a JSON kiosk-configuration answer through Gson. The top level holds a numeric code, a
 * message, a boolean result and a data object. The data object carries the kiosk's identity,
 * locale, price and stock settings plus a nested database description. Gson fills the private
 * fields by reflection and matches each JSON key through @SerializedName rather than the field
 * name, so renaming a field keeps its key. No setters exist, so the values are those Gson wrote,
 * and keys missing from the JSON leave Java defaults: null for objects and Long, 0 for int, false
 * for boolean.
 */
package com.talveto.app.https.parsers;

import com.google.gson.annotations.SerializedName;

import java.util.UUID;

/**
 * Class for the GSON response for KioskConfiguration   
 */

public class KioskConfiguration {

	/**
	 * Stays 0 when the JSON has no code key, so callers cannot tell a missing code from a code of
	 * 0.
	 */
	@SerializedName("code")
	private int code;

	public int getCode() {
		return code;
	}

	@SerializedName("message")
	private String message;

	public String getMessage() {
		return message;
	}

	/**
	 * False both when the key is missing and when the JSON sends false.
	 */
	@SerializedName("result")
	private boolean result;

	public boolean isResult() {
		return result;
	}

	/**
	 * Null when the answer has no data key or sends null, so a null check must come before reading
	 * any of its fields.
	 */
	@SerializedName("data")
	private Data data;

	public Data getData() {
		return data;
	}
	
	/**
	 * Holds the object found under data.kioskDbMapping; each of its three keys maps to one getter.
	 */
	public static class KioskDbMapping{

		@SerializedName("dbVersion")
		private String dbVersion;
		
		@SerializedName("dbLocation")
		private String dbLocation;
		
		/**
		 * Boxed Long, so a missing size reads as null rather than 0, and unboxing it into a long
		 * throws NullPointerException.
		 */
		@SerializedName("databaseSize")
		private Long databaseSize;

		/**
		 * @return the dbVersion
		 */
		public String getDbVersion() {
			return dbVersion;
		}
		/**
		 * @return the dbLocation
		 */
		public String getDbLocation() {
			return dbLocation;
		}
		/**
		 * @return the databaseSize
		 */
		public Long getDatabaseSize() {
			return databaseSize;
		}
		
	}

	/**
	 * Holds the object found under the top-level data key.
	 */
	public static class Data{
		/**
		 * Gson reads this from the UUID's text form with its built-in UUID adapter.
		 */
		@SerializedName("uuid")
		private UUID uuid;
		
		@SerializedName("wifiMacAddress")
		private String wifiMacAddress;
		
		@SerializedName("lanMacAddress")
		private String lanMacAddress;
		
		@SerializedName("languageKey")
		private String languageKey;
		
		@SerializedName("categoryKey")
		private String categoryKey;

		@SerializedName("posaCategoryKey")
		private String posaCategoryKey;
		
		@SerializedName("priceListKey")
		private String priceListKey;
		
		@SerializedName("pricelistSystemId")
		private String pricelistSystemId;
		
		@SerializedName("channel")
		private String channel;

		@SerializedName("priceFormat")
		private String priceFormat;

		@SerializedName("countryIso")
		private String countryIso;

		@SerializedName("languageIso")
		private String languageIso;
		
		@SerializedName("roundupOrHidingDecimal")
		private String roundupOrHidingDecimal;

		@SerializedName("groupingSeparator")
		private String groupingSeparator;

		@SerializedName("decimalSeparator")
		private String decimalSeparator;

		@SerializedName("stockSystemId")
		private String stockSystemId;

		@SerializedName("stockId")
		private String stockId;

		@SerializedName("appId")
		private String appId;

		@SerializedName("packageName")
		private String packageName;

		/**
		 * Boxed like databaseSize, so it is null when the key is absent.
		 */
		@SerializedName("timestamp")
		private Long timestamp;

		@SerializedName("priceConfiguration")
		private String priceConfiguration;
		
		/**
		 * The annotation fixes the JSON key as isConfigurationUpdated, and a missing key reads as
		 * false.
		 */
		@SerializedName("isConfigurationUpdated")
		private boolean isConfigurationUpdated;
		
		@SerializedName("isDefaultConfiguration")
		private boolean isDefaultConfiguration;
		
		/**
		 * Package-private, unlike the other fields, but Gson fills it the same way; it is null
		 * when the JSON has no kioskDbMapping object.
		 */
		@SerializedName("kioskDbMapping")
		KioskDbMapping kioskDbMapping;
		
		
		/**
		 * @return the priceConfiguration
		 */
		public String getPriceConfiguration() {
			return priceConfiguration;
		}

		/**
		 * @return the uuid
		 */
		public UUID getUuid() {
			return uuid;
		}

		
		/**
		 * @return the wifiMacAddress
		 */
		public String getWifiMacAddress() {
			return wifiMacAddress;
		}

		/**
		 * @return the lanMacAddress
		 */
		public String getLanMacAddress() {
			return lanMacAddress;
		}

		/**
		 * @return the languageKey
		 */
		public String getLanguageKey() {
			return languageKey;
		}

		/**
		 * @return the categoryKey
		 */
		public String getCategoryKey() {
			return categoryKey;
		}

		/**
		 * @return the posaCategoryKey
		 */
		public String getPosaCategoryKey() {
			return posaCategoryKey;
		}
		
		/**
		 * @return the priceListKey
		 */
		public String getPriceListKey() {
			return priceListKey;
		}

		/**
		 * @return the pricelistSystemId
		 */
		public String getPricelistSystemId() {
			return pricelistSystemId;
		}

		/**
		 * @return the channel
		 */
		public String getChannel() {
			return channel;
		}

		/**
		 * @return the priceFormat
		 */
		public String getPriceFormat() {
			return priceFormat;
		}

		/**
		 * @return the countryIso
		 */
		public String getCountryIso() {
			return countryIso;
		}

		/**
		 * @return the languageIso
		 */
		public String getLanguageIso() {
			return languageIso;
		}

		/**
		 * @return the roundupOrHidingDecimal
		 */
		public String getRoundupOrHidingDecimal() {
			return roundupOrHidingDecimal;
		}

		/**
		 * @return the groupingSeparator
		 */
		public String getGroupingSeparator() {
			return groupingSeparator;
		}

		/**
		 * @return the decimalSeparator
		 */
		public String getDecimalSeparator() {
			return decimalSeparator;
		}

		/**
		 * @return the stockSystemId
		 */
		public String getStockSystemId() {
			return stockSystemId;
		}

		/**
		 * @return the stockId
		 */
		public String getStockId() {
			return stockId;
		}

		/**
		 * @return the appId
		 */
		public String getAppId() {
			return appId;
		}

		/**
		 * @return the packageName
		 */
		public String getPackageName() {
			return packageName;
		}

		/**
		 * @return the timestamp
		 */
		public Long getTimestamp() {
			return timestamp;
		}

		/**
		 * @return the isConfigurationUpdated
		 */
		public boolean isConfigurationUpdated() {
			return isConfigurationUpdated;
		}

		/**
		 * @return the isDefaultConfiguration
		 */
		public boolean isDefaultConfiguration() {
			return isDefaultConfiguration;
		}

		/**
		 * @return the kioskDbMapping
		 */
		public KioskDbMapping getKioskDbMapping() {
			return kioskDbMapping;
		}
		
		

	}
}
