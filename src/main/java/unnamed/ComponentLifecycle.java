package unnamed;

/**
 * Lifecycle of a screen or other component.
 */
public interface ComponentLifecycle {

    enum Event {
        ON_DESTROY
    }
}
