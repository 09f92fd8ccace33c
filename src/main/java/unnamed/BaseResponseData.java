package unnamed;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

/**
 * Reads the portal's reply envelope {"result_":..,"message_":..}; subclasses map the body to T and
 * may set resultStatus and resultMessage themselves.
 */
public abstract class BaseResponseData<T> implements ResponseData<T> {

    protected boolean resultStatus;
    protected String resultMessage;
    private T resultData;

    @Override
    public void toObjectFromJson(String jsonData) {
        JSONObject json = JSON.parseObject(jsonData);
        resultStatus = json.getBooleanValue("result_");
        resultMessage = json.getString("message_");
        try {
            resultData = translateToObject(jsonData);
        } catch (RuntimeException e) {
            // A refused reply may lack the body a subclass reads (e.g. splash "rows"): no data then.
            if (resultStatus) {
                throw e;
            }
        }
    }

    protected abstract T translateToObject(String responseBody);

    @Override
    public T getResultData() {
        return resultData;
    }

    @Override
    public String getResultMessage() {
        return resultMessage;
    }

    @Override
    public boolean getResultStatus() {
        return resultStatus;
    }
}
