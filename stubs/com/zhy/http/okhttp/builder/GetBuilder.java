// Stand-in for the OkHttpUtils HTTP helper library: the GET request builder.
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

public class GetBuilder {
    public String url;
    public Object tag;
    public Map<String, String> params = new LinkedHashMap<>();

    public GetBuilder url(String url) {
        this.url = url;
        return this;
    }

    public GetBuilder tag(Object tag) {
        this.tag = tag;
        return this;
    }

    public GetBuilder addParams(String key, String val) {
        params.put(key, val);
        return this;
    }

    /**
     * The params are appended to the URL query, URL-encoded, after any query the URL already has.
     */
    public RequestCall build() {
        StringBuilder fullUrl = new StringBuilder(url);
        for (Map.Entry<String, String> entry : params.entrySet()) {
            fullUrl.append(fullUrl.indexOf("?") < 0 ? '?' : '&');
            fullUrl.append(encode(entry.getKey()));
            fullUrl.append('=');
            fullUrl.append(encode(entry.getValue()));
        }
        return new RequestCall(fullUrl.toString(), tag);
    }

    public static String encode(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
    }
}
