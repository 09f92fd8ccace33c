package unnamed;

/**
 * A request to the portal: the path after the base url and the JSON body.
 */
public interface BaseRequest {

    String getrequestMethod();

    String toJsonString();
}
