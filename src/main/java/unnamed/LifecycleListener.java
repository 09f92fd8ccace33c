package unnamed;

/**
 * Marks an object whose @OnLifecycle methods follow its component's lifecycle.
 */
public interface LifecycleListener {
}
