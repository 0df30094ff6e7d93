package com.gv.epg.common.cache.api;

import com.gv.epg.common.constants.ApiConstants;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A bizline's languages and mail templates, read from its config.
 */
public class ApiCache {
	private static final ApiCache instance = new ApiCache();

	public static ApiCache getInstance() {
		return instance;
	}

	/**
	 * lang when the bizline supports it, else its default language.
	 */
	public String getLang(String bizline, String lang) {
		if (getLangs(bizline).contains(lang)) {
			return lang;
		}
		return ApiConstants.getBizConfig(bizline, ApiConstants.LANG_DEFAULT);
	}

	/**
	 * lang -> {title, content, url} of the activation mail
	 */
	public Map<String,String[]> getActivceMap(String bizline) {
		return getEmailMap(bizline, ApiConstants.EMAIL_ACTIVATE_TITLE, ApiConstants.EMAIL_ACTIVATE_CONTENT, ApiConstants.WEB_ACTIVE_URL);
	}

	/**
	 * lang -> {title, content, url} of the find-password mail
	 */
	public Map<String,String[]> getFindPwdMap(String bizline) {
		return getEmailMap(bizline, ApiConstants.EMAIL_FINDPWD_TITLE, ApiConstants.EMAIL_FINDPWD_CONTENT, ApiConstants.FIND_PWD_URL);
	}

	private Map<String,String[]> getEmailMap(String bizline, String title, String content, String url) {
		Map<String,String[]> map = new HashMap<String,String[]>();
		for (String lang : getLangs(bizline)) {
			map.put(lang, new String[] { ApiConstants.getBizConfig(bizline, title + "." + lang),
					ApiConstants.getBizConfig(bizline, content + "." + lang), ApiConstants.getBizConfig(bizline, url) });
		}
		return map;
	}

	private List<String> getLangs(String bizline) {
		String support = ApiConstants.getBizConfig(bizline, ApiConstants.LANG_SUPPORT);
		return Arrays.asList(support == null ? new String[0] : support.split(ApiConstants.SPLITE_SIGN));
	}
}
