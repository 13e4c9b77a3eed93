// Stand-in for the in-house platform (com.mumu.*).
package com.mumu.walnut.eshopservice.common.constants;

public enum Order4LogisticsProgressEnum {
    none(0),
    sure(1),
    finished(2),
    cancel(3);

    private final int index;

    Order4LogisticsProgressEnum(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }
}
