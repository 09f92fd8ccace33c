package unnamed;

/**
 * The name some callers use for NetworkUtils.
 */
public class NetworkUtil extends NetworkUtils {
}
