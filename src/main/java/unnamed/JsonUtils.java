package unnamed;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * JSON to and from the string maps the HTTP layer sends.
 */
public class JsonUtils {

    /**
     * The top-level members of a JSON object; values that are not text become their JSON text.
     */
    public static Map<String, String> fromJson(String json) {
        Map<String, String> map = new LinkedHashMap<>();
        JSONObject object = JSON.parseObject(json);
        if (object != null) {
            for (Map.Entry<String, Object> entry : object.entrySet()) {
                Object value = entry.getValue();
                map.put(entry.getKey(), value == null || value instanceof String ? (String) value : JSON.toJSONString(value));
            }
        }
        return map;
    }

    public static String toJson(Object object) {
        return JSON.toJSONString(object);
    }
}
