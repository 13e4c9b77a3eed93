// Stand-in for the in-house platform (com.my.*): typed reads of the settings map.
package com.my.mycommon;

import java.util.Map;

public class MapConfig {
    public static int getInt(String key, Map<String, String> conf, int def) {
        String v = conf.get(key);
        return v == null ? def : Integer.parseInt(v.trim());
    }

    public static String getString(String key, Map<String, String> conf, String def) {
        String v = conf.get(key);
        return v == null ? def : v;
    }
}
