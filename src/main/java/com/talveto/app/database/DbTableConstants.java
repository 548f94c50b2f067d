/*
 * Holds the product table's name and column names, which DatabaseManager uses to find cursor
 * columns.
 */
package com.talveto.app.database;

public class DbTableConstants {

    public static class TABLE {
        public static final String PRODUCT = "product";
    }

    //product table
    public static class TABLE_PRODUCT {
        /**
         * ID is not among the columns DatabaseManager inserts or reads.
         */
        public static final String ID = "id";
        public static final String APP_ID = "app_id";
        public static final String NO = "no";
        public static final String NAME = "name";
        public static final String SALES_PRICE = "sales_price";
        public static final String IMAGE_URL = "image_url";
        public static final String TIMESTAMP = "timestamp";
        public static final String PURCHASE_PRICE = "purchase_price";
        public static final String MARGIN = "margin";
    }

}
