/*
 * Read-only view of an HTTP result: body text, status code, reason phrase and header lists.
 */
package unnamed;

import java.util.List;
import java.util.Map;

/**
 * Basic net response.
 */
public interface NetResponse {

    String getContent();

    int getCode();

    String getMessage();

    Map<String, List<String>> getHeaders();

}
