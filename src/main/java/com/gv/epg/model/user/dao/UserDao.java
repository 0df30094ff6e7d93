/*
 * Removes an account's activation entry or find-password entry in Redis. Each key is a prefix
 * followed by the dto's account, and the result is whatever RedisClient.delete reports.
 */
package com.gv.epg.model.user.dao;

import com.gv.core.datastructure.Dto;
import com.gv.epg.common.cache.redis.RedisClient;
import com.gv.epg.common.constants.CacheConstants;

public class UserDao {

	/**
	 * 删除账号的激活数据
	 */
	public Boolean deleteActive(Dto dto) {
		return RedisClient.delete(CacheConstants.CACHE_ACTIVATE + dto.get("account"));
	}

	/**
	 * 删除账号的找回密码数据
	 */
	public Boolean deletefindPwdCode(Dto dto) {
		return RedisClient.delete(CacheConstants.CACHE_FINDPWD + dto.get("account"));
	}
}
