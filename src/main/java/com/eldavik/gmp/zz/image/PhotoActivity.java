/*
 * Full-screen pager for a list of images, one PhotoFragment per entry, opened through start with
 * the image list and the tapped index in a Bundle. onCreate runs initData before initViews because
 * the adapter serves fragments that initData has already built. currentIndex follows the selected
 * page and drives both the counter text and the image that saveImage downloads. exitWithAnimation
 * plays the current fragment's exit animation and finishes either in its callback or, failing
 * that, when a 350 ms MSG_EXIT arrives. onDestroy drops the pager, the lists and the downloader.
 */
package com.eldavik.gmp.zz.image;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.eldavik.gmp.zz.R;
import com.eldavik.gmp.zz.widget.HackyViewPager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import unnamed.DownloadTask.DownloadListener;
import unnamed.DownloadTask;
import unnamed.FileDownloader;
import unnamed.PathUtil;
import unnamed.StatusBarUtil;
import unnamed.ToastUtil;
import unnamed.Logger;

public class PhotoActivity extends FragmentActivity {

    /**
     * Null until initData reads it; the counter and saveImage index into it, and onDestroy clears
     * and nulls it.
     */
    private List<ThumbViewInfo> thumbInfos;
    /**
     * Set to -1 when the Bundle lacks the key; the counter then reads "0/n", and ViewPager treats
     * setCurrentItem(-1) as page 0.
     */
    private int currentIndex;
    /**
     * Built in the same order as thumbInfos, so a pager position is also an index into thumbInfos.
     */
    private List<PhotoFragment> fragments = new ArrayList<>();
    private HackyViewPager viewPager;
    private TextView pageCounter;
    private View bottomLayout;
    /**
     * Set on the first exit and never reset, so a second back press during the animation does
     * nothing.
     */
    private boolean exiting = false;
    private Handler handler;
    //标识viewpage 是否在动画
    private boolean animating;
    private static final int MSG_EXIT = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bbs_activity_imge_preview_photo);
        StatusBarUtil.setStatusBar(this, Color.TRANSPARENT, false, Color.BLACK, false);
        initData();
        initViews();
    }

    private void initData() {
        Bundle bundle = getIntent().getBundleExtra("imageInfo");
        if (bundle == null) {
            Logger.log("初始化失败，缺少必要参数");
            return;
        }
        thumbInfos = bundle.getParcelableArrayList("images");
        currentIndex = bundle.getInt("currentIndex", -1);
        if (thumbInfos != null) {
            for (int i = 0; i < thumbInfos.size(); i++) {
                PhotoFragment f = new PhotoFragment();
                Bundle args = new Bundle();
                args.putSerializable("key_path", thumbInfos.get(i).getUrl());
                args.putParcelable("startBounds", thumbInfos.get(i).getBounds());
                f.setArguments(args);
                fragments.add(f);
            }
        } else {
            // finish only requests closing; the rest of initData and onCreate still runs
            // afterwards.
            finish();
        }
        // Bound to the main looper so that the delayed MSG_EXIT calls finish on the UI thread.
        handler = new Handler(Looper.getMainLooper()){
            @Override
            public void handleMessage(Message msg) {
                if(msg.what == MSG_EXIT){
                    PhotoActivity.this.finishActivity();
                }
            }
        };

    }


    /**
     * 显示保存图片的提示框
     */
    public void showSaveDialog() {
        // The save listener is attached even when the dialog isn't shown; on save, the download
        // starts before the dialog is dismissed.
        DialogSavePhoto dialog = new DialogSavePhoto(this);
        if(!this.isFinishing()){
            dialog.show();
        }
        dialog.setOnSaveListener(() -> {
            saveImage();
            dialog.dismiss();
        });
    }

    private void initViews() {
        viewPager = findViewById(R.id.viewPager);
        pageCounter = findViewById(R.id.textView1);
        bottomLayout = findViewById(R.id.fl_bottom_text);
        // With currentIndex 2 and five images this shows "3/5".
        pageCounter.setText(currentIndex + 1 + "/" + thumbInfos.size());
        PhotoPagerAdapter adapter = new PhotoPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);


        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int state) {


            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (pageCounter != null) {
                    pageCounter.setText(position + 1 + "/" + thumbInfos.size());
                }
                currentIndex = position;
                viewPager.setCurrentItem(currentIndex, true);
                // Only the newly selected fragment is flagged; the others are not set back to
                // false here.
                for (int i = 0; i < fragments.size(); i++) {
                    if (i == position) {
                        fragments.get(i).setPageSelected(true);
                    }
                }

            }
        });
        viewPager.setCurrentItem(currentIndex);

    }

    /**
     * 退出动画
     */
    public void exitWithAnimation() {
        if(exiting) return;
        exiting = true;
        int index = viewPager.getCurrentItem();
        // Falls back to closing at once, with no animation, when the pager index lies outside the
        // image list.
        if (index < thumbInfos.size()) {
            final PhotoFragment f = fragments.get(index);
            bottomLayout.setVisibility(View.GONE);
            f.startExitAnimation(0);
            //350ms 后执行销毁activity动画
            handler.sendEmptyMessageDelayed(MSG_EXIT, 350L);
            //防止动画未执行完成、因特殊情况回调未执行
            f.setOnTransformListener(new SmoothImageView.OnTransformListener() {
                @Override
                public void onTransformCompleted(SmoothImageView.Status state) {
                    handler.removeMessages(MSG_EXIT); //回调了、防止两次强制销毁
                    finishActivity();
                }
            });

        } else {
            finishActivity();
        }

    }

    private void finishActivity() {
        Logger.log("exit--finish");
        finish();
        // Called after finish so that no system transition plays on top of the fragment's own exit
        // animation.
        overridePendingTransition(0, 0);
    }

    @Override
    public void onBackPressed() {
        // A zoomed image is only reset and the activity stays open; the exit starts only from an
        // unzoomed image, and onBack runs in both cases.
        PhotoFragment fragment = fragments.get(viewPager.getCurrentItem());
        fragment.onBack();
        if (fragment.isZoomed())
            fragment.resetZoom();
        else
            exitWithAnimation();
    }

    /**
     * 保存图片
     */
    private void saveImage() {
        // Uses currentIndex, so the image saved is the last page reported by onPageSelected.
        String url = thumbInfos.get(currentIndex).getUrl();
        Logger.log("保存图片url：" + url);
        downloadImage(url);
    }

    private void downloadImage(String url) {
        int dotIndex = url.lastIndexOf(".");
        String suffix = "";
        if (url.lastIndexOf("/") < dotIndex)
            suffix = url.substring(dotIndex);
        final String savePath = PathUtil.getImageSaveDir();
        // A random UUID gives each save a new file name, so repeated saves never overwrite one
        // another.
        final String fileName = UUID.randomUUID().toString() + suffix;
        FileDownloader.start(new DownloadTask(PhotoActivity.this, url, true, savePath, fileName, new DownloadListener() {
            @Override
            public void onSuccess(File file) {
                Logger.log("文件下载成功，路径为：" + file.getAbsolutePath());
                showToast("已保存到：" + savePath + fileName);
            }

            @Override
            public void onFailure(String failMsg) {
                showToast("保存错误：" + failMsg);
            }
        }));
    }

    private void showToast(String msg) {
        ToastUtil.show(this, msg);
    }

    class PhotoPagerAdapter extends FragmentPagerAdapter {

        PhotoPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the fragments prebuilt in initData rather than creating new ones, so the
            // state set on them, such as the selection flag, stays with the instance the pager
            // shows.
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

    }

    public boolean isAnimating() {
        return animating;
    }

    /**
     * Nothing in this class changes the flag itself; it changes only through this setter.
     */
    public void setAnimating(boolean animating) {
        this.animating = animating;
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets a non-activity context start this screen. clickIndex becomes the
     * initial currentIndex.
     */
    public static void start(Context context, ArrayList<ThumbViewInfo> thumbViewInfoList, int clickIndex) {
        Intent intent = new Intent(context, PhotoActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Bundle bundle = new Bundle();
        bundle.putInt("currentIndex", clickIndex);
        // The "imageInfo", "images" and "currentIndex" keys must match the ones that initData
        // reads.
        bundle.putParcelableArrayList("images", thumbViewInfoList);
        intent.putExtra("imageInfo", bundle);
        context.startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        // Detaching the adapter and listeners before nulling the fields drops the pager's
        // references to the fragments; after this runs, code that reads viewPager, fragments or
        // thumbInfos would see null.
        if(viewPager != null){
            viewPager.setAdapter(null);
            viewPager.clearOnPageChangeListeners();
            viewPager.removeAllViews();
            viewPager = null;
        }
        if(fragments != null){
            fragments.clear();
            fragments = null;
        }
        if(thumbInfos != null){
            thumbInfos.clear();
            thumbInfos = null;
        }
        FileDownloader.release();
        super.onDestroy();
    }
}
