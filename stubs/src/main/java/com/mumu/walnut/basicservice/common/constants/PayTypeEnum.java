// Stand-in for the in-house platform (com.mumu.*).
package com.mumu.walnut.basicservice.common.constants;

public enum PayTypeEnum {
    online(1),
    cash(2);

    private final int index;

    PayTypeEnum(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    /** The constant of this index, or null for null or an unknown index. */
    public static PayTypeEnum valueOfType(Integer index) {
        if (index == null) return null;
        for (PayTypeEnum e : values()) {
            if (e.index == index) return e;
        }
        return null;
    }
}
