// Stand-in for the in-house platform (com.my.*): JSON through fastjson.
package com.my.mycommon.utils;

import com.alibaba.fastjson.JSON;

public class JSONUtil {
    public static String obj2Json(Object o) {
        return JSON.toJSONString(o);
    }

    public static <T> T json2Obj(String json, Class<T> cls) {
        return JSON.parseObject(json, cls);
    }
}
