package unnamed;

/**
 * Failure of a network call: code -1 for transport errors (and HTTP errors, see HttpManager).
 */
public class NetException extends Exception {

    private final int code;

    public NetException(int code, Throwable cause) {
        super(cause);
        this.code = code;
    }

    public NetException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
