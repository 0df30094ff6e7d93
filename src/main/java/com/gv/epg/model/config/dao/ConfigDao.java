package com.gv.epg.model.config.dao;

import com.gv.epg.common.cache.redis.RedisClient;
import com.gv.epg.common.constants.CacheConstants;
import com.gv.epg.common.util.PropertiesHelper;

import java.util.Map;

/**
 * EPG and bizline config stored in Redis hashes.
 */
public class ConfigDao {

	/**
	 * epg.biz.line is read here, not from ApiConstants: its static block calls this before
	 * API_BIZ_LINE is assigned.
	 */
	public Map<String,String> getEpgConfig() {
		return RedisClient.hgetAll(CacheConstants.CACHE_CONFIG_OF_EPG + PropertiesHelper.getProperty("epg.biz.line"));
	}

	public Map<String,String> getAllBizline() {
		return RedisClient.hgetAll(CacheConstants.CACHE_EPG_BIZLINE);
	}

	public Map<String,String> getBizConfig(String bizline) {
		return RedisClient.hgetAll(CacheConstants.CACHE_CONFIG_OF_BIZLINE + bizline);
	}
}
