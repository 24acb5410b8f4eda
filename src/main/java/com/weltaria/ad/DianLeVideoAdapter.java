/*
 * Connects a rewarded-video SDK to the shared VideoListener callbacks, each tagged with platId.
 * initVideo reads two ad constants and starts SDK init. onComplete reports init and then starts a
 * timer that polls whether an ad is ready. playVideo prefers a buffered ad over a direct one, and
 * the SDK's play callbacks are forwarded. Context, listener, videoStatus, failCount and pollTimer
 * are static, so every instance shares them, and videoStatus makes sure a load success or failure
 * is reported once per change rather than on every poll.
 */
package com.weltaria.ad;

import android.content.Context;

import com.dianjoy.video.DianViewListener;
import com.dianjoy.video.DianViewVideo;
import com.dianjoy.video.DianViewVideoPlayListener;
import com.dianjoy.video.ScreenOrientationTpye;
import com.weltaria.common.UserApp;

import java.util.Timer;
import java.util.TimerTask;

public class DianLeVideoAdapter extends VideoBaseAdapter implements DianViewListener, DianViewVideoPlayListener {
    private static final String TAG = "Video DianView";
    /**
     * Together with UPDATE_INTERVAL this gives the give-up time: 12 misses × 5000 ms = 60 s of
     * polling without a ready ad.
     */
    private static final int UPDATE_FAIL_COUNT = 12;
    private static final int UPDATE_INTERVAL = 5000;

    protected static Context ctx;
    protected static VideoListener listener;

    // 视频状态
    private static int videoStatus = 0;// 1 已通知失败，2 已通知成功，0 初始或超时后重置
    private static int failCount = 0;// 失败次数
    private static Timer pollTimer;// 轮询缓存的定时器

    public DianLeVideoAdapter(Context ctx, VideoListener listener) {
        super(ctx, listener);
        this.ctx = ctx;
        this.listener = listener;
        platId = VideoPlatType.DIANLE;
        UserApp.LogD(TAG, "DianLeVideoAdapter");
    }

    @Override
    public void initVideo() {
        // Resetting here gives a fresh init the full 12 polls before it gives up.
        failCount = 0;

        String appID = AdsConstantReader.getAdsConstantValueString("VIDEO_ID","");// 获取appID
        String placementID = AdsConstantReader.getAdsConstantValueString("VIDEO_KEY","");// 获取placementID;
        // Both IDs must be non-empty; otherwise the SDK is never initialised, so onComplete never
        // runs and no polling starts.
        if (appID != null && !appID.equals("") && placementID != null && !placementID.equals("")) {
            // 初始化完成后循环查询广告是否缓存成功，如果一分钟还没有缓存成功，则切换到下一个平台
            UserApp.LogD(TAG, "点乐开始初始化");
            // Passing this routes the init result to onComplete on success or to onVideoError on
            // failure.
            DianViewVideo.init(ctx, appID, this);// 初始化激励视频广告

        } else {
            UserApp.LogD(TAG, "点乐ID未配置");
            listener.onInitError(platId,"AppId or AppKey is exits");
        }
    }

    @Override
    public void playVideo() {
        boolean isCanPlayVideo = false;//判断广告能否播放
        // 获取placementID；
        String placementID = AdsConstantReader.getAdsConstantValueString("VIDEO_KEY","");
        // isCanPlayVideo only feeds the log line below; the branches recheck the SDK themselves.
        if (DianViewVideo.canShowBuffer(ctx,placementID) || DianViewVideo.canShow(ctx, placementID)) {
            isCanPlayVideo = true;
        }

        UserApp.LogD(TAG, "playVideo："+isCanPlayVideo);
        // A buffered ad is preferred over direct play. If neither is ready, the play fails.
        if(DianViewVideo.canShowBuffer(ctx, placementID)) {// 判断是否有准备好、缓冲好的广
            UserApp.LogD(TAG, "缓存播放广告");
            DianViewVideo.playBuffer(ctx, placementID, ScreenOrientationTpye.LANDSCAPE, this);
        }else if( DianViewVideo.canShow(ctx, placementID)) {// 判断是否有广告了，或者缓存完毕了
            UserApp.LogD(TAG, "直接播放广告");
            DianViewVideo.play(ctx, placementID, ScreenOrientationTpye.LANDSCAPE, this);
        }else {
            // Reuses the SDK failure callback, so "no ad ready" reaches the listener exactly like
            // a failed playback.
            onVideoPlayFail();
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        failCount = 0;//失败次数清空
        // A cancelled Timer cannot be rescheduled; onComplete always builds a new one.
        if (pollTimer != null) pollTimer.cancel();
    }

    @Override
    public void onComplete(Object result) {
        UserApp.LogD(TAG, "获取点乐初始化结果");
        listener.onInitComplete(platId, result);
        // Polls every 5000 ms, starting 5000 ms after init completes, until 12 consecutive misses,
        // destroy or the next init; it keeps running after a success.
        if (pollTimer != null) pollTimer.cancel();
        // The task captures its own timer in a local variable, so it still cancels the right timer
        // even after a later init replaces pollTimer.
        Timer timer = pollTimer = new Timer();
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                boolean isCanPlayVideo = false;
                // 获取placementID；
                String placementID = AdsConstantReader.getAdsConstantValueString("VIDEO_KEY","");
                if (DianViewVideo.canShowBuffer(ctx,placementID) || DianViewVideo.canShow(ctx, placementID)) {
                    isCanPlayVideo = true;
                }

                // Success is reported only on a change: after misses (status 1) a ready poll
                // resets failCount, sets 2 and calls onLoadSuccess once; further ready polls do
                // nothing.
                if(isCanPlayVideo && videoStatus != 2){
                    failCount = 0;
                    videoStatus = 2;
                    listener.onLoadSuccess(platId);
                }else if(!isCanPlayVideo){
                    failCount++;
                    // Elapsed time is derived from the miss count, e.g. failCount 3 → 3 × 5000 /
                    // 1000 = 15 s.
                    UserApp.LogD(TAG, "点乐视频不能播放：" + (failCount * UPDATE_INTERVAL/1000) + "s");
                    if (videoStatus != 1){
                        videoStatus = 1;
                        listener.onLoadFail(platId,"点乐加载失败");
                    }
                    // On the 12th miss since the last reported success (60 s), the platform is
                    // reported as an init error and polling stops.
                    if(failCount >= UPDATE_FAIL_COUNT && timer != null) {
                        listener.onInitError(platId,"请求超过一分钟，自定切换到下一个广告平台");
                        // Going back to 0 lets a later init report both load failure and success
                        // again.
                        videoStatus = 0;
                        timer.cancel();
                    }
                }
            }
        };
        // The first check runs 5000 ms after init completes and then every 5000 ms on the Timer's
        // own background thread, so these listener calls do not arrive on the main thread.
        timer.schedule(task, UPDATE_INTERVAL, UPDATE_INTERVAL);
    }

    @Override
    public void onVideoError(Object result) {
        UserApp.LogD(TAG, "点乐初始化失败");
        listener.onInitError(platId, result);
    }

    @Override
    public void onVideoPlaySuccess() {
        UserApp.LogD(TAG, "播放完成");
        listener.onPlaySuccess(platId);
    }

    @Override
    public void onVideoPlaySkip() {
        UserApp.LogD(TAG, "跳过");
        listener.onPlaySkip(platId);
    }

    @Override
    public void onVideoPlayFail() {
        UserApp.LogD(TAG, "播放失败");
        listener.onPlayFail(platId,"Dian Le play fail");
    }

    /**
     * An award failure is only logged; the listener is not told.
     */
    @Override
    public void onVideoPlayAwardFail() {
        UserApp.LogD(TAG, "奖励失败");
    }

    @Override
    public void onVideoPlayAwardSuccess() {
        UserApp.LogD(TAG, "奖励成功");
        listener.onReward(platId);
    }

    /**
     * Closing the landing page is only logged.
     */
    @Override
    public void onVideoPlayClose() {
        UserApp.LogD(TAG, "关闭着陆页");
    }
}
