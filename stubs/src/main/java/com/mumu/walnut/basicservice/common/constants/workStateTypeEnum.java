// Stand-in for the in-house platform (com.mumu.*).
package com.mumu.walnut.basicservice.common.constants;

public enum workStateTypeEnum {
    offline(0),
    work4out(1),
    work4in(2),
    work(3);

    private final int index;

    workStateTypeEnum(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    /** The constant of this index, or null for null or an unknown index. */
    public static workStateTypeEnum valueOf(Integer index) {
        if (index == null) return null;
        for (workStateTypeEnum e : values()) {
            if (e.index == index) return e;
        }
        return null;
    }
}
