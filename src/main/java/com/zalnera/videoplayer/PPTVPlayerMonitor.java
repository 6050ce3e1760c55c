/*
 * Defines the callbacks a player uses to report pre-roll ad readiness and end, address resolution
 * for the main program, buffering, progress, play, pause, stop and completion, bitrate switches,
 * seeks and video size changes. Every method returns void, so an implementer only observes events
 * and cannot steer the player through return values.
 */
package com.zalnera.videoplayer;

public interface PPTVPlayerMonitor {
	
	/**
	 * Interface fields are implicitly static and final, and these three take the distinct values
	 * 0, 1 and 2.
	 */
	public final static int INTERNAL = 0;
	public final static int NETWORK = 1;
	public final static int FILESYSTEM = 2;
	
	/**
     * 错误状态
     */
    public void onError(int errorCode);

    /**
     * 前贴广告准备好了
     */
    public void onAdPrepared();
    
    /**
     * 前贴广告完成
     */
    public void onAdFinished();
    
    /**
     * 主节目解析地址成功，可能id解析也可能是url解析
     */
	public void onPrepared();
	
    /**
     * 进入主节目前，播放器开始解析地址
     */
    public void onPreparing();
    
	/**
	 * 缓冲进度
	 */
	public void onBuffering(int percent);
    
    /**
     * 主节目播放位置更新
     */
    public void onProgressUpdated(int position,int duration);
    
    /**
     * 主节目播放开始
     */
    public void onPlay();
    
    /**
     * 主节目播放暂停
     */
    public void onPause();
    
    /**
     * 主节目播放停止
     */
    public void onStop();
    
    /**
     * 主节目播放完毕
     */
    public void onComplete();
    
    /**
     * 当播放器开始缓冲视频，用户需考虑此时ui的变化
     */
    public void onVideoBufferStart();
    
    /**
     * 当播放器缓冲结束，用户需考虑此时ui的变化
     */
    public void onVideoBufferEnd();
    
    /**
     * 码率切换完成
     */
    public void onResolutionChanged(int rate);
    
    /**
     * seek完成
     * @param way seek方向
     * @param seekCount 拖动次数
     */
    public void onSeekComplete(int way, int seekCount);
    
    /**
     * 视频分辨率改变
     */
    public void onVideoSizeChanged(int width, int height);
}
