/*
 * Gathers values shared across the app. The SERVICE, ACTION and MODULE enums are what Header
 * stores to say where a message is routed. The string keys, codes and file names sit beside them,
 * along with one helper that builds a comma-separated run of '?' marks. Final primitive and string
 * constants are inlined into the classes that use them, so changing one means recompiling those
 * classes. DEFAULT_COUNTRY_ISO_CODE, SEARCH_TEXT and DEFAULT_LANGUAGE_STRING_INDEX are non-final
 * statics, mutable process-wide state shared by every caller.
 */
package common.commons;

import android.os.Environment;

/**
 * Contains default constant values used throughout the application.
 */
public class Constants {

	/**
	 * This enum contains default services.
	 */
	public enum SERVICE {
		/**
		 * Header keeps one of these as serviceName. Java serializes enum constants by name, so
		 * renaming or removing a constant stops older serialized messages that carry it from being
		 * read back, while adding new ones is harmless.
		 */
		ORACLE_SERVICE, CASSANDRA_SERVICE, DB_SYN_SERVICE, FILE_SERVICE, SCHEDULER_SERVICE, CSV_HEADER_SERVICE, MAIL_SERVICE, REPORTING_SERVICE, CASHDESK_SERVICE, OSGI_DESADV_SERVICE, OSGI_INVOICE_SERVICE, SILVERPOP_SERVICE, IMAGE_IMPORT_SERVICE, CC_BILLING_SERVICE,ELASTICSEARCH_SERVICE
	};

	/**
	 * This enum contains default actions.
	 */
	public enum ACTION {
		/**
		 * Header carries one of these as actionName. The grouping into lines is only visual, and
		 * the same by-name serialization rule as SERVICE applies.
		 */
		SAVE_DATA, UPDATE_DATA, GET_ALL_DATA, GET_DATA_PK, DELETE_DATA_PK, GET_DATA_BY_WHERE, SEND_MAIL, SYN_DB, SEND_ARTICLES, SYNC_COMPLETED,
		ARTICLE_SAVE_DATA, ARTICLE_GET_ALL_DATA, ARTICLE_GET_DATA_BY_FILTER, ARTICLE_GET_DATA_FOR_SYNC, ARTICLE_GET_DATE_TIME_FOR_SYNC, ARTICLE_DELETE_DATA,

		GET_ALL_SUPPLIER, GET_UPDATED_SUPPLIER, GET_ARTICLES_OF_SUPPLIER, SAVE_SUPPLIERS,GET_UPDATED_ARTICLES,
		GET_REPORT_GENERATION_DATA, REQUEST_REPORT_GENERATION_DATA, SEND_REPORT_GENERATION_DATA,

		CREATE_VOUCHER,

		PUSH_ARTICLE,

		PUSH_USER_DETAIL, PUSH_CASHDESK_HOST, PUSH_CASHDESK_SETTINGS, SAVE_CASHDESK_SETTINGS, REGISTER_CASHDESK_TERMINAL, LOGIN, HASRIGHT, ISTOKEN, PUSH_BANKNOTES, GET_WITHDRAWAL_DATA, SAVE_WITHDRAWAL_DATA, GET_COUNT_INITIAL_BAL_DATA, OPEN_CASHDESK, GET_CASHDESK_SETTING_DATA, SAVE_CASHDESK_SETTING_DATA, CHECK_HOST, GET_CASHDESK_CLOSING_INIT_DATA, CALL_DESADV_EDI_CONNECTOR, CALL_INVOICE_EDI_CONNECTOR, IMPORT_CUSTOMER_DATA, DOWNLOAD_IMAGES,
		/**
		 * CC_BILLING_SERVICE
		 */
		CC_BILLING,

		SCAN_ARTICLE_DATA, GET_SYSTEM_IDS, GET_CATEGORY_NAMES, GET_ARTICLE_PRICE_DATA

	};

	/**
	 * This enum contains all the modules Used in the Application
	 */
	public enum MODULE {
		/**
		 * Stored as Header.moduleName.
		 */
		ARTICLE, CASSANDRA, CASHDESK, ELASTICSEARCH
	}

	public static final String GET_LAST_UPDATED_TIME_PRICE_OVERRIDE = "GET_LAST_UPDATED_TIME_PRICE_OVERRIDE";

	public static final String DB_ZIP_FILE_NAME= "hardwareapp.zip";
	
	public static final String LAST_UUID_OVERRIDE_PRICE = "LAST_UUID_OVERRIDE_PRICE";

	public static final String GET_LAST_UPDATED_TIME_PRICE_DEFAULT = "GET_LAST_UPDATED_TIME_PRICE_DEFAULT";

	public static final String LAST_UUID_DEFAULT_PRICE = "LAST_UUID_DEFAULT_PRICE";
	
	/**
	 * Computed once when Constants is first loaded, so it reflects the external storage directory
	 * at that moment. Because this calls an Android API, touching any member of Constants at
	 * runtime needs the Android environment.
	 */
	public static final String CATEGORIESPATH = Environment.getExternalStorageDirectory().toString() + "/AndroidFolder";
			
	/**
	 * As a compile-time constant, code guarded by this flag in other classes is fixed when they
	 * are compiled.
	 */
	public static final boolean DEBUG = true;

	public static final String MACADDRESS_INVALID_CODE = "1002";

	public static final String TESTPRODUCT_CAT_ID = "111213";

	public static final String web_service_type_sucess = "SUCCESS";
	
	public static final String REDEMPTION_SUCCESS_STATUS_CODE_0="4275";
	
	public static final String REDEMPTION_SUCCESS_STATUS_CODE_1="4269";
	
	/**
	 * Flag denoting whether initial Data base is to be taken by User or not on first time 
	 */
	public static final boolean IS_DB_DOWNLOAD = false;

	/**
	 * Request type for categories 
	 */
	public static final String request_type_category = "CATEGORY";
	/**
	 * Request type for Articles
	 */
	public static final String request_type_category_article = "ARTICLE";
	/* Web service version */
	public static final String web_service_version = "1.0.0";

	//default is DE, can be changed at runtime
	public static String DEFAULT_COUNTRY_ISO_CODE = "DE";

	public static final String CATEGORY_ID = "CATEGORY_ID";

	public static final String CATEGORY_NAME = "CATEGORY_NAME";

	public static final String CATEGORY_PARCEL = "CATEGORY_PARCEL";

	public static final String IS_SEARCH = "IS_SEARCH";

	public static final String SEARCH_STRING = "SEARCH_STRING";

	public static final String SERIAL_STRING = "SERIAL_STRING";

	public static final String IS_UPDATE_DATA = "IS_UPDATE_DATA";

	/**
	 * Non-final and shared by the whole process, so any class can overwrite it and every later
	 * reader sees the new value.
	 */
	public static String SEARCH_TEXT = "";

	public static final String LAST_UPDATED_TIME = "LAST_UPDATED_TIME";
	public static final String IS_CONTENT_CARD = "1";

	public static final String training_date = "2099-10-30T13:33:09Z";

	public static final String IS_NEWS_LETTER_TO_BE_SHOWN = "IS_NEWS_LETTER_TO_BE_SHOWN";

	public static final String FROM_EMAIL_ADDRESS = "feedback@kiosk.example";

	/**
	 * Packs five addresses into one string separated by semicolons rather than holding them as
	 * separate values.
	 */
	public static final String TO_EMAIL_ADDRESS = "recipient1@kiosk.example;recipient2@kiosk.example;recipient3@kiosk.example;recipient4@kiosk.example;feedback@kiosk.example";

	public static final String subject_contentminikiosk_feedback = "App Feedback";

	public static final String subject_contentminikiosk_feedback_for_a_product = "Product Feedback";

	public static final String rating_star_1 = "Star Rating-1.png";

	public static final String rating_star_2 = "Star Rating-2.png";

	public static final String rating_star_3 = "Star Rating-3.png";

	public static final String rating_star_4 = "Star Rating-4.png";

	public static final String rating_star_5 = "Star Rating-5.png";

	public static final int APP_PERMISSION_SETTING_REQUEST_CODE = 1001;

	public static final int WRITE_EXTERNAL_STORAGE_PERMISSION_REQUEST_CODE = 101;

	public static final String FEEDBACK_PASSWORD = "YOUR_FEEDBACK_PASSWORD";

	public static final String FEED_TYPE_APP = "0";

	public static final String FEED_TYPE_ARTICLE = "1";

	public static final String PRINTER_BASE_ACTIVITY = "{com.android.systemui/com.android.systemui.usb.UsbPermissionActivity}";
	public static final String print_line_seperator = "*****************************************";

	public static final String print_header_line_seperator = "-----------------------------------------";

	public static final String PRODUCT_PARCEL = "PRODUCT_PARCEL";

	public static final String PRODUCT_POSITION = "PRODUCT_POSITION";

	public static final String IS_DEFAULT_PRICE_UPDATED = "IS_DEFAULT_PRICE_UPDATED";

	/**
	 * The stored text is spelled differently from the constant name, so code should refer to the
	 * constant rather than retype the key by hand.
	 */
	public static final String IS_OVERRIDEN_PRICE_UPDATED = "IS_OVERRIDDEN_PRICE_UPDATED";

	public static final String PERIOD_PARAM = "PERIOD_PARAM";

	public static final long FIRST_CONFIG_AUTO_UPDATE_TRIGGER_TIME_INTERVAL=1800000;

	/**
	 * Non-final like SEARCH_TEXT, so a change made at runtime is visible to every caller.
	 */
	public static int DEFAULT_LANGUAGE_STRING_INDEX = 1;

	/**
	 * Builds exactly arraySize marks by starting with one '?' and appending ",?" arraySize-1
	 * times. For example, 3 gives "?,?,?". For 0 or a negative size the loop never runs, so the
	 * result is still a single "?".
	 */
	public static final String getSeperatedWithCommas(int arraySize) {
		StringBuilder result = new StringBuilder("?");
		for (int i=0;i<arraySize-1;i++) {
			result.append(",?");
		}
		return result.toString();
	}

}
