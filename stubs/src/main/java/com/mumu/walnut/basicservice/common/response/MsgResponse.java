// Stand-in for the in-house platform (com.mumu.*): the JSON answer {code, msg}; code 0 is success.
package com.mumu.walnut.basicservice.common.response;

public class MsgResponse {
    private Long code = 0L;
    private String msg;

    public Long getCode() {
        return code;
    }

    public void setCode(Long code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /** A failure without a code of its own gets -1. */
    static <R extends MsgResponse> R fill(R resp, Long code, String msg) {
        resp.setCode(code == null ? -1L : code);
        resp.setMsg(msg);
        return resp;
    }
}
