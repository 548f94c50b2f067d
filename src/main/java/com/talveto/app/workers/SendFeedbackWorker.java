/*
 * Sends each stored feedback row through a send helper when WorkManager runs this worker. doWork
 * reads every row from TableFeedback and calls AppFeedbackDialog.sendFeedBack for type "0" or
 * ProductFeedbackDialog.sendFeedBack for type "1", passing that row's columns and its feed_id.
 * Rows of any other type are skipped. The context kept by the constructor is the one handed to
 * both send helpers.
 */
package com.talveto.app.workers;

import android.content.Context;
import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.talveto.app.database.TableFeedback;
import com.talveto.app.dialog.AppFeedbackDialog;
import com.talveto.app.dialog.ProductFeedbackDialog;

public class SendFeedbackWorker extends Worker {

    private static final String TAG = "SendFeedbackWorker";
    /**
     * These values are compared case-insensitively with the feed_type column to choose the send
     * path, so a row holding any other value is left unsent.
     */
    public static final String FEED_TYPE_APP = "0";
    public static final String FEED_TYPE_ARTICLE = "1";
    Context context;

    public SendFeedbackWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
        this.context = context;
    }

    @NonNull
    @Override
    public Result doWork() {
        TableFeedback tableFeedback = new TableFeedback();
        String feed_type;
        Cursor cursor = tableFeedback.getAllFeedbacks();
        // A null cursor means nothing is sent, and the worker still reports success.
        if (cursor != null) {
            // moveToFirst comes before the loop so that isAfterLast starts false on a non-empty
            // cursor, and the count check skips the loop when the result is empty.
            cursor.moveToFirst();
            if (cursor.getCount() > 0) {
                while (!cursor.isAfterLast()) {
                    feed_type = cursor.getString(cursor.getColumnIndex("feed_type"));
                    System.out.println("feed_type " + feed_type);
                    String feed_id = cursor.getString(cursor.getColumnIndex("feed_id"));
                    System.out.println("feed_id " + feed_id);

                    if (feed_type.equalsIgnoreCase(FEED_TYPE_APP)) {

                        AppFeedbackDialog.sendFeedBack(
                                context,
                                cursor.getString(cursor.getColumnIndex("feed_comment")),
                                cursor.getString(cursor.getColumnIndex("feed_rating_text")),
                                cursor.getString(cursor.getColumnIndex("feed_rating_image")),
                                cursor.getString(cursor.getColumnIndex("feed_email")),
                                feed_id);

                    } else if (feed_type.equalsIgnoreCase(FEED_TYPE_ARTICLE)) {
                        ProductFeedbackDialog.sendFeedBack(
                                context,
                                cursor.getString(cursor.getColumnIndex("feed_comment")),
                                cursor.getString(cursor.getColumnIndex("feed_rating_text")),
                                cursor.getString(cursor.getColumnIndex("feed_rating_image")),
                                cursor.getString(cursor.getColumnIndex("feed_email")),
                                cursor.getString(cursor.getColumnIndex("feed_prod_name")),
                                cursor.getString(cursor.getColumnIndex("feed_prod_code")),
                                cursor.getString(cursor.getColumnIndex("feed_prod_no")),
                                cursor.getString(cursor.getColumnIndex("feed_prod_image_url")),
                                cursor.getString(cursor.getColumnIndex("feed_prod_price")),
                                feed_id);
                    }
                    // The cursor advances here after either branch, unmatched types included, so
                    // the loop never sees the same row twice.
                    cursor.moveToNext();
                }
            }
            cursor.close();
        }

        // Success is returned whatever the send calls did, so WorkManager does not retry this run.
        return Result.success();
    }
}
