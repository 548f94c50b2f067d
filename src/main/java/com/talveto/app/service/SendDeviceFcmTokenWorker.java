/*
 * Registers this kiosk's push token with the vendor's service as a WorkManager job. The request
 * carries the kiosk's app id and the device_token taken from the work's input data, and is posted
 * as the "request" form field to registerToken. The job succeeds only when the answer has a STATUS
 * parameter equal to SUCCESS, with case ignored. Any other outcome, including a null answer or a
 * missing STATUS, returns retry, so WorkManager runs it again under its backoff policy. doWork
 * runs on WorkManager's background thread, so the blocking network call does not reach the UI
 * thread.
 */
package com.talveto.app.service;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.talveto.app.global.MyApplication;
import com.talveto.app.parser.MyGsonParser;
import com.talveto.app.util.AppLog;
import com.talveto.app.util.Utils;

import common.commons.Header;
import common.commons.TalvetoDataObject;
import common.commons.TalvetoParameter;
import common.enums.RequestType;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Sends the device's push token with the kiosk's app id to the vendor's service, so that price
 * and margin messages reach this kiosk. Tried again later while the service does not take it.
 */
public class SendDeviceFcmTokenWorker extends Worker {

    private static final String TAG = "SendDeviceFcmTokenWorker";

    public SendDeviceFcmTokenWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public Result doWork() {
        TalvetoDataObject<Object> talvetoDataRequest = new TalvetoDataObject<>();
        talvetoDataRequest.setHeader(new Header());
        // fetchAppId creates and stores an id on its first call, so the token is registered under
        // the same id that later calls return.
        talvetoDataRequest.addTalvetoParameter(new TalvetoParameter("APP_ID", Utils.fetchAppId()));
        // Whoever enqueues this work must put the token under the key device_token; without it
        // getString yields null and a null token is sent.
        talvetoDataRequest.addTalvetoParameter(new TalvetoParameter("DEVICE_TOKEN", getInputData().getString("device_token")));

        List<NameValuePair> nameValuePairs = new ArrayList<>();
        nameValuePairs.add(new BasicNameValuePair("request", MyApplication.getJSONFromTalvetoDataObject(talvetoDataRequest)));

        TalvetoDataObject<?> response = (TalvetoDataObject<?>) MyGsonParser.getData("https://api.vendor.example/tajet1/companion/CompanionService/registerToken",
                nameValuePairs, null, RequestType.TOKEN);
        // The null checks come first, so a missing answer or a missing STATUS parameter falls
        // through to retry instead of throwing.
        if (response != null && response.getTalvetoParameter("STATUS") != null
                && response.getTalvetoParameter("STATUS").getValue().toString().equalsIgnoreCase("SUCCESS")) {
            return Result.success();
        }
        AppLog.e(TAG, "device token not taken, tried again later");
        return Result.retry();
    }
}
