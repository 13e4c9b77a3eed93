/*
 * Enumerates document types, each with a numeric index exposed through IndexedEnum and a stored
 * description.
 */
package com.fenlerel.mwsp.common.constant;

import com.my.mycommon.enums.IndexedEnum;

public enum DocsTypeEnum implements IndexedEnum {
    None(0, "none"),
    submitGoodsDocs4Courier(1,"快递员提交货款单据")
    ;
    private Integer index;
    private String desc;

    private DocsTypeEnum(int index, String desc){
        this.index =index;
        this.desc = desc;
    }

    @Override
    public int getIndex() {
        // The Integer field is unboxed on return.
        return index;
    }
}
