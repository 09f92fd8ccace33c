package unnamed;

/**
 * commonlib 中使用的名字，同 {@link ToastUtil}
 */
public class ToastUtils extends ToastUtil {
}
