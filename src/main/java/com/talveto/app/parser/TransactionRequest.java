package com.talveto.app.parser;

import com.talveto.app.global.MyApplication;
import com.talveto.app.util.Utils;

import common.enums.HTTPSRequestType;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Reservations and deliveries of the vendor's transaction service: a GET for each
 * HTTPSRequestType, carrying the kiosk's app id and the logged-in user, answered in the XML that
 * PrintAPIParser reads.
 */
public class TransactionRequest {

    private static final String TRANSACTION_URL = "https://api.vendor.example/tajet1/contentkiosk/transaction/";

    /**
     * Sends the request with these parameters (e.g. productid, ean, articleno; tan on a
     * delivery) and returns the answer, or null when the service could not be reached.
     */
    public static String send(HTTPSRequestType requestType, Map<String, String> parameters) {
        Map<String, String> query = new LinkedHashMap<>(parameters);
        query.put("appid", Utils.fetchAppId());
        query.put("username", MyApplication.getInstance().getLoggedInUserName());
        query.put("password", MyApplication.getInstance().getLoggedInUserPassword());
        StringBuilder url = new StringBuilder(TRANSACTION_URL).append(getPath(requestType));
        char separator = '?';
        for (Map.Entry<String, String> parameter : query.entrySet()) {
            url.append(separator).append(parameter.getKey()).append('=').append(encode(parameter.getValue()));
            separator = '&';
        }
        return new HTTPGetRequest().getData(url.toString());
    }

    private static String getPath(HTTPSRequestType requestType) {
        switch (requestType) {
            case PP_RESERVATION: return "pin/reservation";
            case PP_DELIVERY: return "pin/delivery";
            case TOP_UP_RESERVATION: return "topup/reservation";
            case TOP_UP_DELIVERY: return "topup/delivery";
            case ACTIVATE_CC_RESERVATION: return "contentcard/reservation";
            case ACTIVATE_CC_DELIVERY: return "contentcard/activation";
            case REDEMPTION_RESERVATION: return "redemption/reservation";
            default: return "redemption/delivery";
        }
    }

    private static String encode(String value) {
        try {
            return value == null ? "" : URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
