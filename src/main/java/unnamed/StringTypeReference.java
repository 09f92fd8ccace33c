package unnamed;

import com.alibaba.fastjson.JSON;

/**
 * Gives the reply's "data" as JSON text.
 */
public class StringTypeReference extends BaseResponseData<String> {

    @Override
    protected String translateToObject(String responseBody) {
        return JSON.parseObject(responseBody).getString("data");
    }
}
