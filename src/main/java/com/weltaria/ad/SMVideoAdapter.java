/*
 * Connects a second video SDK to the shared VideoListener. initVideo builds a VideoBD from three
 * configured IDs, with this adapter as both SDK listeners. The SDK callbacks are then mapped onto
 * the listener: preload success goes to onInitComplete, ready goes to onLoadSuccess, and play end
 * goes to onPlaySuccess followed by a reload. A reward is granted on close only if an impression
 * was seen since the last playVideo; that flag, the SDK object, the context and the listener are
 * static and shared by all instances.
 */
package com.weltaria.ad;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.weltaria.common.UserApp;
import com.snmi.sdk.VideoBD;
import com.snmi.sdk.VideoEventListener;
import com.snmi.sdk.Videolistener;

public class SMVideoAdapter extends VideoBaseAdapter implements Videolistener, VideoEventListener {
    private static final String TAG = "Video SenmiAD";

    /** 初始化等待时间 */
    private static final int WAIT_INIT_TIME = 0;

    /** 请求成功 */
    private static final int MSG_SUCCESS_REQUEST = 1;

    protected static Context ctx;
    protected static VideoListener listener;

    private static VideoBD videoBD;

    /**
     * A single Handler is shared by all instances; a MSG_SUCCESS_REQUEST message re-runs initVideo
     * on the instance that created it.
     */
    private static Handler handler = null;// 收到请求成功消息时初始化视频

    protected static boolean isPlayEnd = false;//判断广告是否播放完成

    public SMVideoAdapter(Context ctx, VideoListener listener) {
        super(ctx, listener);
        platId = VideoPlatType.SM;
        this.ctx = ctx;
        this.listener = listener;
        UserApp.LogD(TAG, "SMVideoAdapter");

        // new Handler() with no Looper argument binds to the calling thread's Looper, so the first
        // construction must happen on a thread that has one.
        if(null == handler) {
            handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    if (MSG_SUCCESS_REQUEST == msg.what) {
                        initVideo();
                    }
                }
            };
        }
    }

    @Override
    public void initVideo() {
        UserApp.LogD(TAG, "initVideo");
        String videoid = AdsConstantReader.getAdsConstantValueString("SM_VIDEOID","");
        String locationid = AdsConstantReader.getAdsConstantValueString("SM_LOCATIONID","");
        String appid = AdsConstantReader.getAdsConstantValueString("SM_APPID","");
        // If any of the three IDs is empty, no VideoBD is built and only onInitError is reported.
        if(!videoid.equals("") && !locationid.equals("") && !appid.equals("")){
            // Each call replaces the shared videoBD; onPlayEnd calls this method so that a fresh
            // ad is loaded after every finished play.
            videoBD = new VideoBD(ctx,videoid,locationid,appid,this,this);
        } else {
            // 视频ID未配置
            listener.onInitError(platId,"未配置ID");
        }
    }

    @Override
    public void playVideo() {
        UserApp.LogD(TAG, "playVideo");
        // Cleared so that an impression from the previous play cannot earn a reward for this one.
        isPlayEnd = false;
        videoBD.VideoShow();
    }

    @Override
    public void destroy() {
        videoBD.onDestroy();
    }

    @Override
    public void onSuccess() {
        UserApp.LogD(TAG, "广告预加载成功");
        listener.onInitComplete(platId, "SM init complete");
    }

    @Override
    public void onFail() {
        UserApp.LogD(TAG, "广告预加载失败");
        listener.onInitError(platId, "SM获取视频广告失败");
    }

    @Override
    public void onReady() {
        UserApp.LogD(TAG, "视频广告可以播放");
        listener.onLoadSuccess(platId);
    }

    @Override
    public void onPlayStop() {
        UserApp.LogD(TAG, "停止广告播放");
    }

    @Override
    public void onPlayStart() {
        UserApp.LogD(TAG, "开始播放广告");
    }

    @Override
    public void onPlayEnd() {
        UserApp.LogD(TAG, "广告播放完毕");
        listener.onPlaySuccess(platId);
        initVideo();// 重新加载广告
    }

    @Override
    public void onImpression() {
        // The flag is set on impression, not on onPlayEnd, so the reward decision in onClosed
        // depends on this callback.
        isPlayEnd = true;// 广告播放完成
    }

    @Override
    public void onError(String s) {
        // Any SDK error is reported as a play failure, with the SDK's message appended.
        listener.onPlayFail(platId,"SM onError:" + s);
    }

    @Override
    public void onClosed() {
        UserApp.LogD(TAG, "视频广告关闭");
        listener.onPlayClose(platId);
        // onPlayClose is always sent first; onReward follows only if onImpression ran after the
        // last playVideo, e.g. closing before any impression gives no reward.
        if(isPlayEnd){
            listener.onReward(platId);
        }
    }

    @Override
    public void onClick() {
        UserApp.LogD(TAG, "视频广告被点击");
        listener.onPlayClick(platId);
    }
}
