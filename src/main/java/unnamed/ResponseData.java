package unnamed;

/**
 * Turns a reply body into the result object T.
 */
public interface ResponseData<T> {

    T getResultData();

    void toObjectFromJson(String jsonData);

    String getResultMessage();

    boolean getResultStatus();
}
