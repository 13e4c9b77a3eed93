// Stand-in for the in-house platform (com.mumu.*).
package com.mumu.walnut.basicservice.common.constants;

public enum OrgTypeEnum {
    shop(1),
    corp(2);

    private final int index;

    OrgTypeEnum(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }
}
