// Stand-in for the in-house platform (com.mumu.*).
package com.mumu.walnut.basicservice.common.constants;

public enum OrderProgressEnum {
    NONE_SHIPPED(1),
    FINISHED(3);

    private final int index;

    OrderProgressEnum(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    public int getCode() {
        return index;
    }
}
