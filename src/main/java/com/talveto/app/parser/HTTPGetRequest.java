/*
 * Performs a blocking HTTP GET through an Apache DefaultHttpClient and returns the body as a UTF-8
 * string when the server answers 200.
 */
package com.talveto.app.parser;

import com.talveto.app.util.AppLog;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

public class HTTPGetRequest {
    /**
     * One client is created per instance and reused by every getData call.
     */
    DefaultHttpClient httpclient;
    HttpGet mHttpGet;

    HttpResponse httpResponse = null;
    String responseBody = null;

    public HTTPGetRequest() {
        httpclient = new DefaultHttpClient();
    }

    public String getData(String urlString) {
        mHttpGet = new HttpGet(urlString);

        try {

            HttpParams httpParams = httpclient.getParams();
            // This sets a 3 s connect timeout and a 5 s socket read timeout on the client's shared
            // params, so they also apply to later requests.
            HttpConnectionParams.setConnectionTimeout(httpParams, 3000); // time to connect in ms
            HttpConnectionParams.setSoTimeout(httpParams, 5000);

            httpResponse = httpclient.execute(mHttpGet);
            int statuscode = httpResponse.getStatusLine().getStatusCode();
            // A body is read only for status 200; any other status leaves responseBody unassigned
            // by this call.
            if (statuscode == HttpStatus.SC_OK) {
                responseBody = EntityUtils.toString(httpResponse.getEntity(),
                        "UTF-8");
                AppLog.e("responseBody", responseBody);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return responseBody;
    }
}
