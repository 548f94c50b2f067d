/*
 * Holds string constants naming SharedPreferences files (SharedPrefName) and the keys stored in
 * them (SharedPrefKey), so every reader and writer of a stored value uses the same spelling. The
 * class has no state or methods. Lookups match the exact string only, so changing a value leaves
 * data saved under the old string unreachable.
 */
package com.talveto.app.util;

public class SharedPrefConstant {

    /**
     * Each value here is passed as a preferences file name. Two names with the same string would
     * share one file, so the values must stay distinct.
     */
    public static class SharedPrefName {
        /**
         * CONFIGURATION and SHARED_PREFERENCE_CONFIGURATION are different strings and therefore
         * name two separate files. A value written through one is not visible through the other.
         */
        public static final String CONFIGURATION = "CONFIGURATION";

        /**
         * File name for the category list. Like the other names in this class, its value equals
         * its constant name.
         */
        public static final String SHARED_PREFERENCE_CATEGORY_LIST = "SHARED_PREFERENCE_CATEGORY_LIST";

        /**
         * Category article count
         */
        public static final String SHARED_PREFERENCE_CATEGORY_ARTICLE_COUNT = "SHARED_PREFERENCE_CATEGORY_ARTICLE_COUNT";

        /**
         * Configuration data
         */
        public static final String SHARED_PREFERENCE_CONFIGURATION = "SHARED_PREFERENCE_CONFIGURATION";

        /**
         * Data download shared preference constant
         */
        public static final String SHARED_PREFERENCE_DATA_DOWNLOAD = "SHARED_PREFERENCE_DATA_DOWNLOAD";

        /**
         * Permission related data
         */
        public static final String SHARED_PREFERENCE_PERMISSION = "SHARED_PREFERENCE_PERMISSION";

        /**
         * To store settings related data
         */
        public static final String SHARED_PREFERENCE_SETTINGS = "SHARED_PREFERENCE_SETTINGS";
    }

    /**
     * Key strings used inside a preferences file. The values are all distinct, so keys from this
     * class cannot overwrite each other even when stored in the same file. Most values drop the
     * CONF_ prefix of their constant name, so the stored key differs from the Java name;
     * CONF_AUTO_UPDATE_TIME is the exception and keeps the prefix in its value.
     */
    public static class SharedPrefKey {
        /**
         * AppId
         */
        public static final String CONF_APP_ID = "APP_ID";
        /**
         * Timestamp
         */
        public static final String CONF_TIMESTAMP = "TIMESTAMP";

        /**
         * Country key
         */
        public static final String CONF_COUNTRY_CODE = "COUNTRY_CODE";

        /**
         * Country name
         */
        public static final String CONF_COUNTRY_NAME = "COUNTRY_NAME";

        /**
         * Language key
         */
        public static final String CONF_LANGUAGE_KEY = "LANGUAGE_KEY";

        /**
         * Stock id
         */
        public static final String CONF_STOCK_ID = "STOCK_ID";

        /**
         * Ip
         */
        public static final String CONF_IP = "IP";

        /**
         * wifi macAddress
         */
        public static final String CONF_WIFI_MACADDRESS = "WIFI_MACADDRESS";

        /**
         * Lan macAddress
         */
        public static final String CONF_LAN_MACADDRESS = "LAN_MACADDRESS";

        /**
         * Auto update time
         */
        public static final String CONF_AUTO_UPDATE_TIME = "CONF_AUTO_UPDATE_TIME";

        /**
         * To check if downloaded configuration
         * is default one
         */
        public static final String CONF_IS_DEFAULT_CONFIGURATION = "IS_DEFAULT_CONFIGURATION";

        /**
         * To check if configuration is updated
         */
        public static final String CONF_IS_CONFIGURATION_UPDATED = "IS_CONFIGURATION_UPDATED";

        /**
         * Database size
         */
        public static final String CONF_DB_SIZE = "DB_SIZE";

        /**
         * Database location
         */
        public static final String CONF_DB_LOCATION = "DB_LOCATION";

        /**
         * Price configuration
         */
        public static final String CONF_PRICE_CONFIGURATION = "PRICE_CONFIGURATION";

        /**
         * Price format
         */
        public static final String CONF_PRICE_FORMAT = "PRICE_FORMAT";

        /**
         * decimal separator
         */
        public static final String CONF_DECIMAL_SEPARATOR = "DECIMAL_SEPARATOR";

        /**
         * grouping separator
         */
        public static final String CONF_GROUPING_SEPARATOR = "GROUPING_SEPARATOR";

        /**
         * Roundup or hiding decimal
         */
        public static final String CONF_ROUNDUP_OR_HIDING_DECIMAL = "ROUNDUP_OR_HIDING_DECIMAL";

        /**
         * Pricelist key
         */
        public static final String CONF_PRICELIST_KEY = "PRICELIST_KEY";

        /**
         * Pricelist systemid
         */
        public static final String CONF_PRICELIST_SYSTEM_ID = "PRICELIST_SYSTEM_ID";

        /**
         * Stock systemid
         */
        public static final String CONF_STOCK_SYSTEM_ID = "STOCK_SYSTEM_ID";

        /**
         * Application channel
         */
        public static final String CONF_CHANNEL = "CHANNEL";

        /**
         * Country iso
         */
        public static final String CONF_COUNTRY_ISO = "COUNTRY_ISO";

        /**
         * Language iso
         */
        public static final String CONF_LANGUAGE_ISO = "LANGUAGE_ISO";

        /**
         * Category key
         */
        public static final String CONF_CATEGORY_KEY = "CATEGORY_KEY";

        /**
         * Posa Category key
         */
        public static final String CONF_POSA_CATEGORY_KEY = "POSA_CATEGORY_KEY";

        /**
         * Database version
         */
        public static final String CONF_DB_VERSION = "DB_VERSION";

        /**
         * App version code
         */
        public static final String APP_VERSION_CODE = "APP_VERSION_CODE";

        /**
         * From here down the keys have no doc comment, and each value is spelled exactly like its
         * constant name.
         */
        public static final String AUTO_LOG_OFF = "AUTO_LOG_OFF";
        /**
         * Camera and storage have separate keys, so a value saved for one never overwrites the
         * other.
         */
        public static final String DENY_CAMERA_PERMISSION_WITH_CHECKBOX = "DENY_CAMERA_PERMISSION_WITH_CHECKBOX";
        public static final String DENY_STORAGE_PERMISSION_WITH_CHECKBOX = "DENY_STORAGE_PERMISSION_WITH_CHECKBOX";
        public static final String IS_COMPANION_RIGHTS_ENABLE = "IS_COMPANION_RIGHTS_ENABLE";
        public static final String START_APP_AUTOMATICALLY ="START_APP_AUTOMATICALLY";
        public static final String BACKGROUND_SERVICE = "BACKGROUND_SERVICE";
        /**
         * Unlike every other value here, this key is lowercase. SharedPreferences keys are
         * case-sensitive, so readers must use this constant rather than an uppercase spelling.
         */
        public static final String DEVICE_TOKEN = "device_token";
        /**
         * DELIVERY_PRINT and DELIVERY_EMAIL are separate keys, so each can be stored and read
         * independently.
         */
        public static final String DELIVERY_PRINT = "DELIVERY_PRINT";
        public static final String DELIVERY_EMAIL = "DELIVERY_EMAIL";
    }
}
