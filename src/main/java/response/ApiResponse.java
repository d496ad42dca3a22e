package response;

/** The pay server's reply envelope: code (200 = ok), message, data. */
public class ApiResponse<T> {
    private int code;
    private String message;
    private T data;

    public int getCode() { return code; }

    public String getMessage() { return message; }

    public T getData() { return data; }
}
