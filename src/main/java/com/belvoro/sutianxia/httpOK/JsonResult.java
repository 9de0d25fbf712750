/*
 * Generic response envelope: whoever parses the response fills code, message and data through the
 * setters, and callers read them through the getters.
 */
package com.belvoro.sutianxia.httpOK;

/**
 * 接口返回的外层数据 {code, message, data}
 */
public class JsonResult<T> {

    private int code;
    private String message;
    private T data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public T getData() {
        return data;
    }

    // data 可能是解析后的实体，也可能是原始字符串
    public void setData(Object data) {
        // The cast is unchecked, so a mismatched type fails only where getData's result is used as
        // T.
        this.data = (T) data;
    }
}
