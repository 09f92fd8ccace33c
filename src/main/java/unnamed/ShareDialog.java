/*
 * Shows a dialog with five share targets and turns a tap on one into a tracked share event plus a
 * call on the registered ShareClickListener. getLayoutId and initView supply the layout and wire
 * each target view's clicks to onClick. The dialog does no sharing itself; the listener decides
 * what each target does.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.eldavik.gmp.zz.R;

public class ShareDialog extends BaseDialog implements View.OnClickListener {
    private ShareClickListener listener;

    public ShareDialog(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_share_2;
    }

    @Override
    protected void initView() {
        TextView viewShareToWeixin = (TextView) findView(R.id.tvShareToWeixin);
        TextView viewShareToWeixinCircle = (TextView) findView(R.id.tvShareToWeixinCircle);
        TextView viewShareToSinaWb = (TextView) findView(R.id.tvShareToSinaWb);
        TextView viewShareToQQ = (TextView) findView(R.id.tvShareToQQ);
        TextView viewShareToQzone = (TextView) findView(R.id.tvShareToQzone);

        viewShareToWeixin.setOnClickListener(this);
        viewShareToWeixinCircle.setOnClickListener(this);
        viewShareToSinaWb.setOnClickListener(this);
        viewShareToQQ.setOnClickListener(this);
        viewShareToQzone.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The dialog is dismissed before the switch, so any tap closes it, even on an id no case
        // handles.
        dismiss();
        switch (v.getId()) {
            case R.id.tvShareToWeixin:
                // Each case records the platform under a fixed tracking name before notifying the
                // listener, so taps are counted even when no listener is set.
                EventTracker.trackShare(getContext(), "WeiXin");
                if (null != listener) {
                    listener.onWeixinClick();
                }
                break;
            case R.id.tvShareToWeixinCircle:
                EventTracker.trackShare(getContext(), "WeiXinPengYouQuan");
                if (null != listener) {
                    listener.onWeixinCircleClick();
                }
                break;
            case R.id.tvShareToSinaWb:
                EventTracker.trackShare(getContext(), "SinaWeiBo");
                if (null != listener) {
                    listener.onSinaWeiboClick();
                }
                break;
            case R.id.tvShareToQQ:
                EventTracker.trackShare(getContext(), "QQFriends");
                if (null != listener) {
                    listener.onQqClick();
                }
                break;
            case R.id.tvShareToQzone:
                EventTracker.trackShare(getContext(),"QQZone");
                if (null != listener) {
                    listener.onQzoneClick();
                }
                break;
        }
    }

    /**
     * One method per target in the layout; an implementation must provide all five even if it does
     * not offer a platform.
     */
    public interface ShareClickListener {
        void onWeixinClick();

        void onWeixinCircleClick();

        void onSinaWeiboClick();

        void onQqClick();

        void onQzoneClick();
    }

    /**
     * Replaces any earlier listener; setting null stops notifications while tracking continues.
     */
    public void setOnShareListener(ShareClickListener listener) {
        this.listener = listener;
    }
}
