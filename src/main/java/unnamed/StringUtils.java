/*
 * Small string helpers: an emptiness test that counts null as empty, and a map printer for log
 * lines.
 */
package unnamed;

import java.util.Map;

/**
 * 字符串工具
 */
public class StringUtils {

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    /**
     * key1=value1&key2=value2 形式，用于日志
     */
    public static String mapToString(Map<String, ?> map) {
        if (map == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, ?> entry : map.entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            // Pairs follow the map's own iteration order and nothing is escaped: {a=1, b=null}
            // gives "a=1&b=null".
            sb.append(entry.getKey()).append('=').append(entry.getValue());
        }
        return sb.toString();
    }
}
