/*
 * Holds the reply to the P2P start-plan request: an on flag, a message, a log level, a play mode
 * and a player choice. P2PStartTypeHandler fills these in from the matching XML tags as it parses.
 */
package com.zalnera.videoplayer;

/**
 * 获取P2P引擎启动方案的网络返回的数据对象
 */
public class P2PStartType {
	
	/**app播放类型*/
	public static final String APP_TYPE_PHONE = "android_phone";
	/**
	 * Platform names of the kind that P2PStartTypeHandler adds to its query as platform=.
	 */
	public static final String APP_TYPE_PAD = "android_pad";
	public static final String APP_TYPE_TV = "android_tv";
	public static final String APP_TYPE_PHONE_SPORT = "sports_aphone";
	
	/**开启标识*/
	private String flag;
	/**提示信息*/
	private String msg;
	/**日志级别*/
	private String level;
	/**播放模式*/
	private String playmode;
	/**播放器选择方案*/
	public String playerSoftwareDecode;
	
	public String getFlag() {
		return flag;
	}
	public void setFlag(String flag) {
		this.flag = flag;
	}
	
	public String getMsg(){
		return msg;
	}
	public void setMsg(String msg){
		this.msg = msg;
	}

	public String getLevel(){
		return level;
	}
	public void setLevel(String level){
		this.level = level;
	}
	
	public String getPlaymode(){
		return playmode;
	}
	public void setPlaymode(String playmode){
		this.playmode = playmode;
	}
	
	@Override
	public final String toString() {
		StringBuilder buffer = new StringBuilder();
		buffer.append("flag:").append(flag).append(",")
			.append("msg:").append(msg).append(",")
			.append("level:").append(level).append(",")
			.append("playmode:").append(playmode);
		
		return buffer.toString();
	}
}
