// Stand-in for the in-house platform (com.my.*): an enum with a numeric index.
package com.my.mycommon.enums;

public interface IndexedEnum {
    int getIndex();
}
