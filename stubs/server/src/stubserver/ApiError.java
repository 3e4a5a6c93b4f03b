// Stand-in for the app's backend (JDK com.sun.net.httpserver + fastjson, in-memory state).
package stubserver;

/** A failed call: the reply carries this status (never "200") and message, with no data. */
public class ApiError extends RuntimeException {
    public final String status;

    public ApiError(String status, String message) {
        super(message);
        this.status = status;
    }

    /** The usual failure, status "500". */
    public static ApiError fail(String message) {
        return new ApiError("500", message);
    }
}
