/*
 * Callback contract with one method that receives an Android Context and Intent.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

public interface ReceiverCallback {

    void onReceive(Context context, Intent intent);
}
