// Stand-in for OkGo 3 (not served by any registry): request parameters (null values are dropped).
package com.lzy.okgo.model;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class HttpParams {
    public final LinkedHashMap<String, List<String>> urlParamsMap = new LinkedHashMap<>();

    public void put(Map<String, String> params, boolean... isReplace) {
        if (params == null) return;
        boolean replace = isReplace.length == 0 || isReplace[0];
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (entry.getKey() == null || entry.getValue() == null) continue;
            List<String> values = urlParamsMap.get(entry.getKey());
            if (values == null) {
                values = new ArrayList<>();
                urlParamsMap.put(entry.getKey(), values);
            }
            if (replace) values.clear();
            values.add(entry.getValue());
        }
    }
}
