/*
 * Sends this app's version code to the portal in one asynchronous request and turns the answer
 * into an UpdateCallback call. Only a result whose isUpdate is true leads to onHasUpdate; a null
 * result, a failure message or an exception all end in onNoUpdate.
 */
package unnamed;

import android.content.Context;

import com.eldavik.gmp.zz.app.SystemApplication;
import com.eldavik.gmp.zz.net.NetRequestBusinessImpl;
import com.eldavik.gmp.zz.update.entity.UpdaterReqData;
import com.eldavik.gmp.zz.update.entity.UpdaterResponseData;
import com.eldavik.gmp.zz.update.entity.UpdaterResult;

/**
 * Asks the portal whether a newer version than this app's version code exists. A failed check
 * counts as no update.
 */
public class UpdateChecker {

    private final Context context;

    /**
     * @param context may be null (no current activity); the application is used then.
     */
    public UpdateChecker(Context context) {
        this.context = context != null ? context : SystemApplication.getContext();
    }

    public void checkUpdate(final UpdateCallback callback) {
        // The version code comes from the given context, or from the application when none was
        // given.
        UpdaterReqData reqData = new UpdaterReqData().setAppVersionCode(AppUtils.getVersionCode(context));
        new NetRequestBusinessImpl().requestAsync(reqData, new RequestCallback<UpdaterResult>() {
            @Override
            public ResponseData<UpdaterResult> getResponseData() {
                // Needed because RequestCallback's default getResponseData throws;
                // UpdaterResponseData parses the reply into an UpdaterResult.
                return new UpdaterResponseData();
            }

            @Override
            public void onSuccess(UpdaterResult result) {
                if (result != null && result.isUpdate()) {
                    callback.onHasUpdate();
                } else {
                    callback.onNoUpdate();
                }
            }

            @Override
            public void onFailure(String message) {
                // Only the failure message is logged; onError reports no update without logging
                // the exception.
                Logger.debug("检查更新失败：" + message);
                callback.onNoUpdate();
            }

            @Override
            public void onError(Exception e) {
                callback.onNoUpdate();
            }
        });
    }

    public interface UpdateCallback {

        void onNoUpdate();

        void onHasUpdate();
    }
}
