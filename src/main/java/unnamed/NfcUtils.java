package unnamed;

import android.nfc.NfcAdapter;

import com.eldavik.gmp.zz.app.SystemApplication;

/**
 * NFC state of the device.
 */
public class NfcUtils {

    /**
     * Whether the device has NFC and it is switched on.
     */
    public static boolean isNfcEnabled() {
        NfcAdapter adapter = NfcAdapter.getDefaultAdapter(SystemApplication.getContext());
        return adapter != null && adapter.isEnabled();
    }
}
