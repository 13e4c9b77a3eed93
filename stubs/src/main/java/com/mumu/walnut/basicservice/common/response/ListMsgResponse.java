// Stand-in for the in-house platform (com.mumu.*): an answer carrying a list and a total count.
package com.mumu.walnut.basicservice.common.response;

import java.util.ArrayList;
import java.util.List;

public class ListMsgResponse extends MsgResponse {
    private final List<Object> data = new ArrayList<>();
    private Long count;

    public List<Object> getData() {
        return data;
    }

    public Long getCount() {
        return count;
    }

    public void setCount(Long count) {
        this.count = count;
    }

    public static ListMsgResponse FAIL(Long code, String msg) {
        return fill(new ListMsgResponse(), code, msg);
    }

    public static ListMsgResponse FAIL(String msg) {
        return FAIL(null, msg);
    }

    public static ListMsgResponse OK(String msg) {
        return fill(new ListMsgResponse(), 0L, msg);
    }
}
