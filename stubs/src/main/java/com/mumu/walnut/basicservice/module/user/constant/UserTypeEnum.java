// Stand-in for the in-house platform (com.mumu.*).
package com.mumu.walnut.basicservice.module.user.constant;

public enum UserTypeEnum {
    driver(1),
    courier(2),
    sys(3),
    corp(4);

    private final int index;

    UserTypeEnum(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }
}
