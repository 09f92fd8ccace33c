/*
 * Pairs a fixed set of intent actions with a BroadcastRegistry and forwards callback, register and
 * unregister calls to it. The Context constructor wraps a DefaultBroadcastReceiver.
 */
package unnamed;

import android.content.Context;

import com.eldavik.gmp.zz.broadcast.DefaultBroadcastReceiver;

public class BroadcastRegistrar {

    private BroadcastRegistry receiver;
    private String[] actions;

    public BroadcastRegistrar(Context context, String... actions) {
        this(new DefaultBroadcastReceiver(context), actions);
    }

    public BroadcastRegistrar(BroadcastRegistry receiver, String... actions) {
        this.receiver = receiver;
        // The actions array is kept as given and is passed again on every register call.
        this.actions = actions;
    }

    public void setCallback(ReceiverCallback callback) {
        receiver.setCallback(callback);
    }

    public void register() {
        receiver.register(actions);
    }

    public void unregister() {
        receiver.unregister();
    }

}
