// Stand-in for the in-house platform (com.mumu.*): coordinates are kept as degrees times SCALE.
package com.mumu.walnut.basicservice.common.utils;

public class GeoUtils {
    public static final double SCALE = 1000000d;
}
