// Stand-in for the in-house platform (com.mumu.*).
package com.mumu.walnut.basicservice.common.constants;

public enum GoodsTypeEnum {
    none(0),
    ticket(1),
    coupon(2),
    orgProduct(3);

    private final int index;

    GoodsTypeEnum(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }
}
