/*
 * Carries error callback data: a BaseInfo passed on to the superclass constructor, plus a token,
 * detail text, numeric error code and message, exposed both as public fields and through getters.
 */
package app.task;

/**
 * error callback info
 */
public class ErrorInfo extends BaseInfo {
    public String token;
    public String detail;
    public int errorCode;
    public String message;

    /**
     * Note the argument order: detail comes before token.
     */
    public ErrorInfo(BaseInfo base, String detail, String token, int errorCode, String message) {
        super(base);
        this.token = token;
        this.errorCode = errorCode;
        this.detail = detail;
        this.message = message;
    }

    public String getToken() {
        return token;
    }

    public String getDetail() {
        return detail;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }
}
