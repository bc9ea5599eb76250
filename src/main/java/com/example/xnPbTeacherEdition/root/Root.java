/*
 * Generic envelope with a numeric code, two message strings, a result string, an int flag and an
 * untyped data payload. Callers must check data's type and cast it themselves, and code and
 * rstFlag read 0 until set.
 */
package com.example.xnPbTeacherEdition.root;

public class Root {

    private int code;
    /**
     * Object typed, so any value can be stored here, and a wrong cast shows up only as a
     * ClassCastException at the caller.
     */
    private Object data;
    private String errMsg;
    private String msg;
    private String result;
    private int rstFlag;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public int getRstFlag() {
        return rstFlag;
    }

    public void setRstFlag(int rstFlag) {
        this.rstFlag = rstFlag;
    }
}
