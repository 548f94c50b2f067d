package com.talveto.app.parser;

import com.talveto.app.global.MyApplication;
import com.talveto.app.util.Utils;

import common.commons.Body;
import common.commons.Constants;
import common.commons.Header;
import common.commons.Mail;
import common.commons.TalvetoDataObject;
import common.commons.TalvetoParameter;
import common.enums.HTTPSRequestType;
import common.enums.RequestType;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Reservations and deliveries of the vendor's transaction service: a GET for each
 * HTTPSRequestType, carrying the kiosk's app id and the logged-in user, answered in the XML that
 * PrintAPIParser reads. And the receipt of a transaction, e-mailed through the mail service.
 */
public class TransactionRequest {

    private static final String TRANSACTION_URL = "https://api.vendor.example/tajet1/contentkiosk/transaction/";
    private static final String MAIL_URL = "https://mail-api.example/tajet1/mail/Mailservice/sendmail";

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

    /**
     * E-mails a receipt with the transaction template and these template values. True when the
     * mail service took it (it answers "1").
     */
    public static boolean sendReceiptMail(String toAddress, String subject, Map<String, String> values) {
        Mail mail = new Mail();
        mail.setTo_addresses(toAddress);
        mail.setFrom_addresses(Constants.FROM_EMAIL_ADDRESS);
        mail.setSubject(subject);
        Map<String, List<String>> imagesMap = new HashMap<>();
        imagesMap.put("image", Collections.singletonList("/var/email_template/app_icon.png"));
        mail.setImagesMap(imagesMap);
        mail.setValues(values);
        TalvetoDataObject<Mail> talvetoDataObject = new TalvetoDataObject<>(
                new Header(Constants.SERVICE.MAIL_SERVICE, Constants.ACTION.SEND_MAIL, Constants.MODULE.ARTICLE), new Body<>(mail));
        talvetoDataObject.addTalvetoParameter(new TalvetoParameter("template", "contentminikiosk_template_transaction.html"));
        List<NameValuePair> requestParams = new ArrayList<>();
        requestParams.add(new BasicNameValuePair("request", MyGsonParser.getStringFromJson(talvetoDataObject)));
        requestParams.add(new BasicNameValuePair("password", Constants.FEEDBACK_PASSWORD));
        Object answer = MyGsonParser.getData(MAIL_URL, requestParams, null, RequestType.SEND_TRANSACTION_DETAILS_EMAIL_TEMPLATE_API);
        return answer != null && "1".equals(answer.toString().trim());
    }
}
