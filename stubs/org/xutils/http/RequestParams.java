// Stand-in for xUtils3's org.xutils.http.RequestParams (xUtils3 is not served by Maven Central):
// the url and the form's fields, text or files, in the order they were added.
package org.xutils.http;

import java.util.LinkedHashMap;
import java.util.Map;

public class RequestParams {
    private final String uri;
    private final Map<String, Object> bodyParams = new LinkedHashMap<>();

    public RequestParams(String uri) {
        this.uri = uri;
    }

    public void addBodyParameter(String name, String value) {
        bodyParams.put(name, value);
    }

    public void addBodyParameter(String name, java.io.File file) {
        bodyParams.put(name, file);
    }

    public String getUri() {
        return uri;
    }

    public Map<String, Object> getBodyParams() {
        return bodyParams;
    }
}
