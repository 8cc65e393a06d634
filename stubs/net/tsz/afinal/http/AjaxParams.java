/* Stand-in for afinal's AjaxParams (not served by any registry here): form fields, sent URL-encoded in UTF-8. */
package net.tsz.afinal.http;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.message.BasicNameValuePair;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AjaxParams {
    private final LinkedHashMap<String, String> urlParams = new LinkedHashMap<String, String>();

    /** Null keys and values are left out, as afinal does. */
    public void put(String key, String value) {
        if (key != null && value != null) {
            urlParams.put(key, value);
        }
    }

    public HttpEntity getEntity() throws UnsupportedEncodingException {
        List<NameValuePair> pairs = new ArrayList<NameValuePair>();
        for (Map.Entry<String, String> e : urlParams.entrySet()) {
            pairs.add(new BasicNameValuePair(e.getKey(), e.getValue()));
        }
        return new UrlEncodedFormEntity(pairs, "UTF-8");
    }
}
