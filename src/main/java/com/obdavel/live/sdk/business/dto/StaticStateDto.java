/*
 * Holds four session flags (abnormal end, kicked out, banned, public messages forbidden), each
 * false at start, alongside marker strings that all begin with "*". getInstance builds a shared
 * instance on its first call and returns that same instance afterwards. setmStaticStateDto
 * replaces or clears the shared instance, and close sets all four flags back to false on whichever
 * instance it is called on.
 */
package com.obdavel.live.sdk.business.dto;

/**
 * 控制touch接口下推的静态状态
 */
public class StaticStateDto extends BaseDto {
	//直播结束的标示
	public final static String LIVEOVER = "*over";
	//被踢下线的标示
	public final static String KICKOUT = "*kickout";	
	//聊天权限禁止的标示
	public final static String DISABLECHAT = "*disablechat";
	//聊天权限取消禁止的标示
	public final static String PERMITCHAT = "*permitchat";
	//聊天权限允许全体
	public final static String OPENCHAT = "*allowChatAll";
	//聊天权限禁用全体
	public final static String GAGCHAT = "*disableChatAll";
	//关闭直播间
	public final static String CLOSELIVEROOM = "*closeLiveRoom";
	//禁止公开查看直播间
	public final static String LIVEROOMFORBIDPUBLIC = "*liveRoomForbidPublic";
	//允许公开查看直播间
	public final static String LIVEROOMALLOWPUBLIC = "*liveRoomAllowPublic";
	//禁言
	public final static String LIVEROOMFORBIDUSERCHAT = "*liveRoomForbidUserChat";
	//允许聊天
	public final static String LIVEROOMALLOWUSERCHAT = "*liveRoomAllowUserChat";
	//踢出直播间
	public final static String LIVEROOMKICKOUTUSER = "*liveRoomKickOutUser";
	//直播间不正常结束
	private boolean isDirectEnd = false;
	//是否被踢下线
	private boolean isKickOut = false;
	//是否被禁言
	private boolean isBanned = false;
	//是否禁用聊天
	private boolean isForbidPublicMsg = false;

	public boolean isDirectEnd() {
		return isDirectEnd;
	}

	public void setDirectEnd(boolean directEnd) {
		isDirectEnd = directEnd;
	}

	public boolean isKickOut() {
		return isKickOut;
	}

	public void setKickOut(boolean kickOut) {
		isKickOut = kickOut;
	}

	public boolean isBanned() {
		return isBanned;
	}

	public void setBanned(boolean banned) {
		isBanned = banned;
	}

	/**
	 * Stays null until getInstance or setmStaticStateDto sets it; if it is set to null, the next
	 * getInstance builds a fresh instance with every flag false.
	 */
	private static StaticStateDto mStaticStateDto;

	public static StaticStateDto getmStaticStateDto() {
		return mStaticStateDto;
	}

	public static void setmStaticStateDto(StaticStateDto mStaticStateDto) {
		StaticStateDto.mStaticStateDto = mStaticStateDto;
	}

	public boolean isForbidPublicMsg() {
		return isForbidPublicMsg;
	}

	public void setForbidPublicMsg(boolean forbidPublicMsg) {
		isForbidPublicMsg = forbidPublicMsg;
	}

	public static StaticStateDto getInstance() {
		if (mStaticStateDto == null) {
			mStaticStateDto = new StaticStateDto();
		}
		return mStaticStateDto;
	}

	/**
	 * Keeps the instance and clears only its flags, so references held elsewhere see the reset at
	 * once.
	 */
	public void close(){
		isDirectEnd = false;
		isKickOut = false;
		isBanned = false;
		isForbidPublicMsg = false;
	}
}
