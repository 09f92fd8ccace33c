/*
 * Stands for a call that produced no body. Nothing assigns its fields, so content, message and
 * headers read null and the code reads 0.
 */
package unnamed;

import java.util.List;
import java.util.Map;

/**
 * Empty net response.
 */
public class EmptyNetResponse implements NetResponse{

    private String content;
    private int code;
    private String message;
    private Map<String, List<String>> headers;

    @Override
    public String getContent() {
        return content;
    }

    @Override
    public int getCode() {
        return code;
    }
    @Override
    public String getMessage() {
        return message;
    }

    @Override
    public Map<String, List<String>> getHeaders() {
        return headers;
    }

}
