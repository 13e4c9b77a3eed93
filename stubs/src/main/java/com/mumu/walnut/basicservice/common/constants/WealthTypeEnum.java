// Stand-in for the in-house platform (com.mumu.*).
package com.mumu.walnut.basicservice.common.constants;

public enum WealthTypeEnum {
    goods(1),
    money(2);

    private final int index;

    WealthTypeEnum(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    /** The constant of this index, or null for null or an unknown index. */
    public static WealthTypeEnum valueOf(Integer index) {
        if (index == null) return null;
        for (WealthTypeEnum e : values()) {
            if (e.index == index) return e;
        }
        return null;
    }
}
