// Stand-in for the in-house platform (com.mumu.*): an answer carrying one object.
package com.mumu.walnut.basicservice.common.response;

public class ObjMsgResponse extends MsgResponse {
    private Object data;

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public static ObjMsgResponse FAIL(Long code, String msg) {
        return fill(new ObjMsgResponse(), code, msg);
    }

    public static ObjMsgResponse FAIL(String msg) {
        return FAIL(null, msg);
    }

    public static ObjMsgResponse OK(String msg) {
        return fill(new ObjMsgResponse(), 0L, msg);
    }

    public static ObjMsgResponse OK(Object data) {
        ObjMsgResponse resp = new ObjMsgResponse();
        resp.setData(data);
        return resp;
    }
}
