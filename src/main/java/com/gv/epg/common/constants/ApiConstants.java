/*
 * Holds the service's shared configuration: key strings and status codes, values read from
 * properties, and two in-memory config caches filled from ConfigDao. When the class is first used,
 * the static block loads the global EPG config map. It then lists the bizlines through ConfigDao
 * and loads each bizline's own config map. getEpgConfig and getBizConfig read from these caches
 * and reload from ConfigDao when a cache is empty or a bizline is missing. The typed getters at
 * the end add numeric defaults on top of getEpgConfig.
 */
package com.gv.epg.common.constants;

import com.gv.epg.common.util.PropertiesHelper;
import com.gv.epg.model.config.dao.ConfigDao;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class ApiConstants {
	/**
	 * Global EPG settings by key. getEpgConfig replaces this map with a new one from ConfigDao
	 * rather than updating it in place, and unlike bizConfigMap it is a plain HashMap.
	 */
	public static Map<String,String> epgConfigMap = new HashMap<String,String>();
	/**
	 * Per-bizline settings: the outer key is a bizline id from ConfigDao.getAllBizline, the inner
	 * map holds that bizline's name/value pairs; Collections.synchronizedMap serializes each
	 * single get or put.
	 */
	public static Map<String,Map<String,String>> bizConfigMap = Collections.synchronizedMap(new HashMap<String,Map<String,String>>());
	/*
	 * epg 配置信息
	 */
	static{
		// Runs once at class initialization, after the two maps above exist and before the
		// property-backed fields below; an exception from ConfigDao here surfaces as
		// ExceptionInInitializerError and the class cannot be used afterwards.
		ConfigDao dao = new ConfigDao();
		if(epgConfigMap==null||epgConfigMap.size()==0) {
			epgConfigMap = dao.getEpgConfig();
		}
		// Only the keys of the listing are used; each key triggers its own getBizConfig query, so
		// startup costs one DAO call per bizline plus the listing and the EPG query.
		Map<String,String> bizlines = dao.getAllBizline();
		for(Map.Entry<String, String> entry: bizlines.entrySet()) {
			String blz = entry.getKey();
			Map<String,String> bizMap = dao.getBizConfig(blz);
			bizConfigMap.put(blz,bizMap);
		}
	}
	//分割符
	public static String SPLITE_SIGN="\\|";
	
	/**
	 * These property-backed fields are evaluated once during class initialization and are not
	 * final, so later property changes are not seen unless a field is reassigned.
	 */
	public static String API_HOST=PropertiesHelper.getProperty("api.host");
	//上级的 业务线
	public static String API_BIZ_LINE=PropertiesHelper.getProperty("epg.biz.line");
	public static String MQ_QUEUE_URL = PropertiesHelper.getProperty("mq.queue.url");
	public static String MQ_QUEUE_USER_NAME = PropertiesHelper.getProperty("mq.queue.user.name");
	public static String MQ_QUEUE_PWD = PropertiesHelper.getProperty("mq.queue.user.pwd");
	public static String MQ_QUEUE_TOP_NAME = PropertiesHelper.getProperty("mq.queue.name");
	
	public static String USER_AGETN = PropertiesHelper.getProperty("https.user.agent");
	public static String HTTPS_TRUST_DIR = PropertiesHelper.getProperty("https.trustStore.dir");
	public static String HTTPS_TRUST_PWD = PropertiesHelper.getProperty("https.trustStore.pwd");
	public static String HTTPS_SERVER_KEY_DIR = PropertiesHelper.getProperty("https.server.keyStore.dir");
	public static String HTTPS_SERVER_KEY_PWD = PropertiesHelper.getProperty("https.server.keyStore.pwd");
	
	public static String[] REGISTER_AND_ACTIVE_TERMIMAL = null;
	public static String[] TERMINAL_VALUES = null;
	
	/**
	 * From here on the constants are lookup keys, not values; EPG_MAX_TASE, MINA_PORT, the VISIT_*
	 * keys and QR_OVER_TIME are looked up in the EPG config map by the getters at the end of the
	 * class.
	 */
	public static final String BOSS_AES_KEY="boss.aes.key";//加密密钥
	public static final String REG_ACTIVE_TERMIMAL="register.and.active.termimal";
	public static final String WEB_ACTIVE_URL="uc.web.active.url";
	public static final String FIND_PWD_URL="uc.web.findpwd.url";
	public static final String LOGIN_OUT_TIME="login.outtime.by.second"; //登录超时时间
	
	public static final String EPG_MAX_TASE="epg.max.tase";
	public static final String MINA_IP="mina.ip";
	public static final String MINA_PORT="mina.port";
	public static final String VISIT_API_REPEAT_NUMBER="visit.api.repeat.time";
	public static final String VISIT_API_REPEAT_OVER_TIME="visit.api.repeat.overtime";
	
	public static final String LANG_DEFAULT="language.default";
	public static final String LANG_SUPPORT="language.support";
	public static final String EMAIL_ACTIVATE_TITLE="language.email.activate.title";
	public static final String EMAIL_ACTIVATE_CONTENT="language.email.activate.content";
	public static final String EMAIL_FINDPWD_TITLE="language.email.findpwd.title";
	public static final String EMAIL_FINDPWD_CONTENT="language.email.findpwd.content";
	
	public static final String EMAIL_HOST="lshop.email.send.many.smtpHost";
	public static final String EMAIL_USER_NAME="lshop.email.send.many.userName";
	public static final String EMAIL_USER_PWD="lshop.email.send.many.password";
	public static final String EMAIL_FROM_NAME="lshop.email.mailfromname";
	
	public static final String TREMINAL_VALUES="terminal.values";
	/**
	 * Holds the same string as REG_ACTIVE_TERMIMAL, so both constants address one config entry.
	 */
	public static final String REG_ACTIVE_TERMINAL="register.and.active.termimal";//激活和注册的terminal
	
	public static final String MQ_URL="mq.url";//MqUrl
	public static final String MQ_USER_NAME="mq.user.name";//MqUserName
	public static final String MQ_PWD="mq.user.pwd";//MqPwd
	public static final String MQ_TOP_NAME="mq.top.name";//MqTopName
	
	public static final String QR_LOGIN_URL="qr.code.login.url";// 登录url
	public static final String QR_OVER_TIME="qr.code.over.time";// 有效期
	
	//休眠配置
	public static final String VISIT_LONG_BLOCK_TIME = "visit.long.block.time";
	public static final String VISIT_LONG_SLEEP_TIME = "visit.long.sleep.time";
	public static final String MONITOR_IP = "monitor.ip";
	public static final String MONITOR_PORT = "monitor.port";
	
	//返回状态
	public static final String KEY_STATUS="status";
	public static final String KEY_MESSAGE="message";
	/**
	 * Status codes are strings paired with KEY_STATUS and KEY_MESSAGE; 200 means success, the 3xx
	 * codes cover system, parameter, permission and config errors, and the 4xx codes cover
	 * account, friend, device, login and QR-code outcomes.
	 */
	public static final String STATUS_SUCCEED="200";
	public static final String STATUS_SYSTEM_ERROR="300";
	public static final String STATUS_PARAM_ERROR="301";
	public static final String STATUS_LACK_POWER="302";//未授权
	public static final String STATUS_CONFIG_LESS="303";
	public static final String STATUS_USER_NOT_FIND="401";
	public static final String STATUS_ACCOUNT_OR_PASSWORD_ERROR="402";//用户名或密码不正确
	public static final String STATUS_ACCOUNT_STOP="403";
	public static final String STATUS_ACCOUNT_REVOKE="404";
	public static final String STATUS_ACCOUNT_DELETE="405";
	public static final String STATUS_EMAIL_FORMAT_ERROR="406";//email格式不正确
	public static final String STATUS_EMAIL_ALREADY_USE="407";//email已使用
	public static final String STATUS_OLD_PASSWORD_ERROR="408";//旧密码错误
	public static final String STATUS_BZLINE_INVALIDATION="409";//业务线标示无效
	public static final String STATUS_FRIEND_INVALIDATION="410";//好友不可用
	public static final String STATUS_LABEL_INVALIDATION="411";//标签格式不正确
	public static final String STATUS_ACCOUNT_INVALIDATION="412";//账号无效
	public static final String STATUS_PASSWORD_MODIFY_OVERDUE="413";//修改密码过期
	public static final String STATUS_PASSWORD_ALREADY_MODIFY="414";//密码已修改
	public static final String STATUS_VERIFYCODE_ERROR="415";//验证码错误
	public static final String STATUS_ACTIVATION_FAIL="416";//激活失败
	public static final String STATUS_ACTIVATION_OVERDUE="417";//激活过期
	public static final String STATUS_ALREADY_ACTIVATION="418";//账号已激活
	public static final String STATUS_USER_CENTER_NOT_RESPONSE="419";
	public static final String STATUS_FRIEND_ALREADY_EXIST="420";
	public static final String STATUS_FRIEND_NOT_EXIST="421";
	public static final String STATUS_VBACCOUNT_ALREADY_BIND="422";
	public static final String STATUS_DEVICE_INVALIDATION="423";
	public static final String STATUS_DEVICE_ALREADY_EXIST="424";
	public static final String STATUS_USER_EXIST_NOT_ACTIVE="425";
	
	public static final String STATUS_USER_NOT_LOGIN="426";
	public static final String STATUS_USER_NICK_EXIST="427";
	public static final String STATUS_USER_NICK_NOT_UPDATE="428";
	
	public static final String STATUS_QR_CODE_ING="429";
	public static final String STATUS_QR_CODE_OVER="430";
	public static final String STATUS_QR_CODE_ON="431";
	public static final String STATUS_QR_CODE_CANCEL="432";
	
	//拒绝重复访问
	public static final String REPEAT_API_TYPE_ACTIVE="0";
	public static final String REPEAT_API_TYPE_PWD="1";
	public static final String REPEAT_API_TYPE_LOGIN="2";
	public static final String REPEAT_API_TYPE_QR="3";
	public static final String REPEAT_API_TYPE_UPDATE="4";
	
	//同步登录状态,登录成功，延迟，登出
	public static final String SYNC_LOGIN_TYPE_SUCCESS="1";
	public static final String SYNC_LOGIN_TYPE_DELAY="2";
	public static final String SYNC_LOGIN_TYPE_OUT="0";
	
	//主动登出，还是被动登出
	public static final String LOGIN_NORMAL_TYPE="1";
	public static final String LOGIN_TH_TYPE="0";
	
	/**
	 * Reloads the whole EPG map from ConfigDao whenever it is null or empty, then looks up name;
	 * an unknown name returns null, which the getters below turn into their defaults.
	 */
	public static String getEpgConfig(String name){
		if(epgConfigMap==null||epgConfigMap.size()==0) {
			ConfigDao dao = new ConfigDao();
			epgConfigMap = dao.getEpgConfig();
		}
		return epgConfigMap.get(name);
	}
	
	/**
	 * Reloads only the requested bizline when the cache is empty or has no entry for it, then
	 * reads name from that bizline's map; ConfigDao must return a non-null map even for an unknown
	 * bizline, because the final get is called on it.
	 */
	public static String getBizConfig(String bizline,String name) {
		if(bizConfigMap==null||bizConfigMap.size()==0 || bizConfigMap.get(bizline)==null) {
			ConfigDao dao = new ConfigDao();
			Map<String,String> bizMap = dao.getBizConfig(bizline);
			bizConfigMap.put(bizline,bizMap);
		}
		return bizConfigMap.get(bizline).get(name);
	}
	public static void setBizConfig(String bizline,String name,String value) {
		if(bizConfigMap==null||bizConfigMap.size()==0 || bizConfigMap.get(bizline)==null) {
			ConfigDao dao = new ConfigDao();
			Map<String,String> bizMap = dao.getBizConfig(bizline);
			bizConfigMap.put(bizline,bizMap);
		}
	}
	
	/**
	 * Queries ConfigDao on every call and leaves bizConfigMap untouched, so a newly listed bizline
	 * is cached only when getBizConfig first asks for it.
	 */
	public static Map<String,String> getAllBizlines(){
		ConfigDao dao = new ConfigDao();
		Map<String,String> bizMap = dao.getAllBizline();
		return bizMap;
	}
	/**
	 * Returns 50 when the key is missing or empty; otherwise it returns the parsed value, so "80"
	 * gives 80, and a non-numeric value throws NumberFormatException.
	 */
	public static Integer getApiMaxTase(){
		int max = 50;
		String maxstr = getEpgConfig(EPG_MAX_TASE);
		if(maxstr!=null && !maxstr.equals("")) {
			max = Integer.valueOf(maxstr);
		}
		return max;
	}


	/**
	 * QR-code validity in seconds, read from the global EPG map, with 600 when the value is
	 * missing or empty.
	 */
	public static Integer getQrCodeOverTime(String bizline){
		Integer time = 600;
		String maxstr = getEpgConfig(QR_OVER_TIME);
		if(maxstr!=null && !maxstr.equals("")) {
			time = Integer.valueOf(maxstr);
		}
		return time;
	}
	/**
	 * Uses the same null-or-empty fallback as the getters above, with a default of 5.
	 */
	public static Integer getVistLongBlockTime(){
		Integer time = 5;
		String maxstr = getEpgConfig(VISIT_LONG_BLOCK_TIME);
		if(maxstr!=null && !maxstr.equals("")) {
			time = Integer.valueOf(maxstr);
		}
		return time;
	}
	/**
	 * Uses the same null-or-empty fallback, with a default of 100.
	 */
	public static Integer getVistLongSleepTime(){
		Integer time = 100;
		String maxstr = getEpgConfig(VISIT_LONG_SLEEP_TIME);
		if(maxstr!=null && !maxstr.equals("")) {
			time = Integer.valueOf(maxstr);
		}
		return time;
	}
	
	
	/**
	 * Unlike the getters above, only null falls back (to 8002); an empty string reaches
	 * Integer.valueOf and throws NumberFormatException.
	 */
	public static Integer getMinaPort(){
		String portstr = getEpgConfig(MINA_PORT);
		if(portstr==null){
			return 8002;
		}else{
			return Integer.valueOf(portstr);
		}
	}
	/**
	 * Only null falls back, here to 20; any other value must parse as an integer.
	 */
	public static Integer getVisitApiRepeatNumber(){
		String portstr = getEpgConfig(VISIT_API_REPEAT_NUMBER);
		if(portstr==null){
			return 20;
		}else{
			return Integer.valueOf(portstr);
		}
	}
	/**
	 * Only null falls back, here to 45; any other value must parse as an integer.
	 */
	public static Integer getVisitApiRepeatOverTime(){
		String portstr = getEpgConfig(VISIT_API_REPEAT_OVER_TIME);
		if(portstr==null){
			return 45;
		}else{
			return Integer.valueOf(portstr);
		}
	}
	/**
	 * Fixed at 30 with no config lookup.
	 */
	public static Integer getVisitApiRepeatImpOverTime(){
		return 30;
	}
	
	
}
