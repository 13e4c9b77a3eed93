// Stand-in for the in-house platform (com.mumu.*).
package com.mumu.walnut.eshopservice.common.constants;

public enum OrderPayStatusEnum {
    PAY_SUCCESS(1);

    private final int index;

    OrderPayStatusEnum(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    public int getStatus() {
        return index;
    }
}
