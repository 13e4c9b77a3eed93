// Stand-in for the in-house platform (com.mumu.*).
package com.mumu.walnut.basicservice.common.constants;

public enum AuditStateEnum {
    None(0),
    Request(1),
    Pass(2),
    Rejected(3);

    private final int index;

    AuditStateEnum(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    /** The constant of this index, or null for null or an unknown index. */
    public static AuditStateEnum valueOf(Integer index) {
        if (index == null) return null;
        for (AuditStateEnum e : values()) {
            if (e.index == index) return e;
        }
        return null;
    }
}
