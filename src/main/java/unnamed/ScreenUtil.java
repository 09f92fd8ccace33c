package unnamed;

/**
 * The name some callers use for ScreenUtils.
 */
public class ScreenUtil extends ScreenUtils {
}
