/*
 * String constants naming the Redis keys for cached users, logins, friends, devices, accounts,
 * activation, password-reset and QR-code data, EPG and bizline config, update timestamps and
 * API-visit queues. All but one end in a colon, so they serve as prefixes that the caller
 * completes.
 */
package com.gv.epg.common.constants;

public class CacheConstants {
	/**
	 * 缓存到redis中的 单词
	 */
	public static final String CACHE_USER="USER:";
	public static final String CACHE_USER_EMAIL="USER_E:";
	public static final String CACHE_USER_NICK_INDEX="USER_NICK_INDEX:";
	public static final String CACHE_USER_LOGIN_SID_INFO="LOGIN_INFO:";
	public static final String CACHE_USER_LOGIN_EMAIL_SID="LOGIN_E:";
	public static final String CACHE_FRIEND="FRIEND:";
	public static final String CACHE_FRIEND_EMAIL="USER_FRIEND_E:";
	public static final String CACHE_DEVICE="DEVICE:";
	public static final String CACHE_DEVICE_LIST_BY_USER="USER_DEVICE:";
	public static final String CACHE_DEVICE_BY_BIZLINE="DEVICE_NUM:";//设备号列表
	public static final String CACHE_ACCOUNT="VB:";
	public static final String CACHE_ACCOUNT_OF_USER="USER_VB_E:";
	public static final String CACHE_ACCOUNT_EMAIL="VB_E:";
	public static final String CACHE_ACTIVATE="ACTIVATE:";
	public static final String CACHE_FINDPWD="FINDPWD:";
	public static final String CACHE_QRCODE_LID_INFO="QRCODE_LID_INFO:";
	
	public static final String CACHE_CONFIG_OF_EPG="EPG_CONFIG:";
	public static final String CACHE_CONFIG_OF_BIZLINE="BIZLINE_CONFIG:";
	public static final String CACHE_BIZLINES="BIZLINE_INDEX:";
	/**
	 * The only value without a trailing colon, so it is used as a complete key rather than a
	 * prefix.
	 */
	public static final String CACHE_EPG_BIZLINE="EPG_BIZLINES";
	
	public static final String CACHE_USER_UPDATE="USER_TIME:";
	public static final String CACHE_DEVICE_UPDATE="DEVICE_TIME:";
	public static final String CACHE_FRIEND_UPDATE="FRIEND_TIME:";
	public static final String CACHE_ACCOUNT_UPDATE="VB_TIME:";
	/**
	 * Each *_UPDATE_TIME constant repeats the string of the matching *_UPDATE constant above, so
	 * either name produces the same key text.
	 */
	public static final String CACHE_USER_UPDATE_TIME="USER_TIME:";
	public static final String CACHE_DEVICE_UPDATE_TIME="DEVICE_TIME:";
	public static final String CACHE_FRIEND_UPDATE_TIME="FRIEND_TIME:";
	public static final String CACHE_ACCOUNT_UPDATE_TIME="VB_TIME:";
	public static final String CACHE_CONFIG_UPDATE_TIME="CONFIG_TIME:";
	
	/**
	 * The two visit-queue prefixes differ only in the _IMPORTANT suffix, which keeps the important
	 * queue's keys apart from the ordinary ones.
	 */
	public static final String CACHE_API_VISIT_QUEUE="VISIT_API_QUEUE_INDEX:";
	public static final String CACHE_API_VISIT_QUEUE_IMPORTANT="VISIT_API_QUEUE_INDEX_IMPORTANT:";
	
	
}
