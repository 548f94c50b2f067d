/*
 * Sends one buyer's newsletter sign-up, or resends the kept ones, on an AsyncTask background
 * thread. In mode 1, the 15 values are sent right away when the device is online. When the device
 * is offline or the send fails, they are inserted into news_letter so that a later run can send
 * them. In any other mode, every kept row is read back column by column in NAMES order and sent.
 * Rows the service took are deleted by their news id, and the others stay for the next run. send
 * turns the values into a name-to-value map and wraps it in a request with the SILVERPOP_SERVICE
 * header. It posts this as the "request" form field and counts any non-null answer as taken.
 */
package com.talveto.app.util;

import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;

import com.talveto.app.database.TableNewsLetter;
import com.talveto.app.global.MyApplication;
import com.talveto.app.parser.MyGsonParser;

import common.commons.Body;
import common.commons.Constants;
import common.commons.Header;
import common.commons.TalvetoDataObject;
import common.enums.RequestType;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Sends a buyer's newsletter sign-up to the vendor's service. Mode 1 sends the 15 values it is
 * given and keeps them in the news_letter table when they can't be sent; mode 0 sends what was
 * kept and deletes what went.
 */
public class SendNewsLetterDetailsTask extends AsyncTask<String, Void, Void> {

    private static final String TAG = "SendNewsLetterDetailsTask";
    /** The names of the 15 values, in the order of execute() and of the news_letter columns. */
    private static final String[] NAMES = {TableNewsLetter.COL_TITLE, TableNewsLetter.COL_FIRST_NAME,
            TableNewsLetter.COL_LAST_NAME, TableNewsLetter.COL_EMAIL, TableNewsLetter.COL_USER_NAME, TableNewsLetter.COL_TAN,
            TableNewsLetter.COL_SYSTEM_NUMBER, TableNewsLetter.COL_SALES_PRICE, TableNewsLetter.COL_PRODUCT_NUMBER,
            TableNewsLetter.COL_MANUFACTURER, TableNewsLetter.COL_CURRENCY_TEXT, TableNewsLetter.COL_COUNTRY,
            TableNewsLetter.COL_CATEGORY_KEY, TableNewsLetter.COL_TRANSACTION_DATE, TableNewsLetter.COL_LANGUAGE};
    private final Context context;
    /**
     * 1 sends the values given to execute(); any other value resends the rows kept in news_letter
     * and ignores the given values.
     */
    private final int mode;

    public SendNewsLetterDetailsTask(Context context, int mode) {
        this.context = context;
        this.mode = mode;
    }

    @Override
    protected Void doInBackground(String... values) {
        TableNewsLetter tableNewsLetter = new TableNewsLetter();
        if (mode == 1) {
            // isOnline is checked first, so an offline device skips the network call and stores
            // the values at once. values needs at least 15 entries, or the insert or send throws
            // ArrayIndexOutOfBoundsException.
            if (!MyApplication.isOnline() || !send(values)) {
                tableNewsLetter.insertNewsLetterDetails(values[0], values[1], values[2], values[3], values[4], values[5],
                        values[6], values[7], values[8], values[9], values[10], values[11], values[12], values[13], values[14]);
            }
        } else {
            Cursor cursor = tableNewsLetter.getAllNewsLetterDetails();
            List<String> sentIds = new ArrayList<>();
            while (cursor.moveToNext()) {
                String[] stored = new String[NAMES.length];
                for (int i = 0; i < NAMES.length; i++) {
                    // Columns are found by name, so the table's column order does not matter;
                    // stored[i] lines up with NAMES[i] as send expects.
                    stored[i] = cursor.getString(cursor.getColumnIndexOrThrow(NAMES[i]));
                }
                // A row whose send fails is neither deleted nor retried in this run; it waits for
                // the next mode-0 run.
                if (send(stored)) {
                    sentIds.add(cursor.getString(cursor.getColumnIndexOrThrow(TableNewsLetter.COL_NEWS_ID)));
                }
            }
            cursor.close();
            // Deleting only after the loop and the close keeps rows from being removed while the
            // cursor still reads the table.
            for (String newsId : sentIds) {
                tableNewsLetter.deleteNewsLetterDetailsByID(newsId);
            }
        }
        return null;
    }

    /**
     * True when the service took the sign-up.
     */
    private boolean send(String[] values) {
        // A LinkedHashMap keeps the NAMES order, so the values go into the request body in the
        // same order as the columns.
        Map<String, String> details = new LinkedHashMap<>();
        for (int i = 0; i < NAMES.length; i++) {
            details.put(NAMES[i], values[i]);
        }
        TalvetoDataObject<Map<String, String>> talvetoDataRequest = new TalvetoDataObject<>(
                new Header(Constants.SERVICE.SILVERPOP_SERVICE, null, null), new Body<>(details));

        List<NameValuePair> nameValuePairs = new ArrayList<>();
        nameValuePairs.add(new BasicNameValuePair("request", MyApplication.getJSONFromTalvetoDataObject(talvetoDataRequest)));
        Object status = MyGsonParser.getData("https://api.vendor.example/tajet1/silverpop/SilverpopService/addRecipient",
                nameValuePairs, null, RequestType.NEWS_LETTER);
        AppLog.e(TAG, "newsletter sign-up answered " + status);
        // Any non-null answer counts as taken, whatever it holds; only a null answer keeps the
        // sign-up for later.
        return status != null;
    }
}
