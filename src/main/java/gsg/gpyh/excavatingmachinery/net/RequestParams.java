package gsg.gpyh.excavatingmachinery.net;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The key/value params of one request, in the order they were put.
 */
public class RequestParams {

    public final Map<String, String> urlParams = new LinkedHashMap<>();

    public void put(String key, String value) {
        if (key != null && value != null) {
            urlParams.put(key, value);
        }
    }
}
