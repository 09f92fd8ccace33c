/*
 * Contract for a receiver that takes a callback, subscribes to the given actions and later
 * unsubscribes.
 */
package unnamed;

public interface BroadcastRegistry {

    void setCallback(ReceiverCallback callback);

    void register(String... actions);

    void unregister();
}
