/*
 * Holds one parsed response: the code and message that ResultParser reads, and a data object whose
 * type depends on the parser, left null when the parser sets none.
 */
package cn.bridenia.app.parser.model;

public class ApiResult {

    private String code;
    private String message;
    private Object data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
