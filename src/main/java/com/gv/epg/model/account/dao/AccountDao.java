/*
 * Reads the code Redis holds for an account, under CACHE_ACCOUNT_EMAIL followed by the account.
 */
package com.gv.epg.model.account.dao;

import com.gv.epg.common.cache.redis.RedisClient;
import com.gv.epg.common.constants.CacheConstants;

public class AccountDao {

	/**
	 * 账号的code, or null
	 */
	public String getCodeByAccount(String account) {
		return RedisClient.get(CacheConstants.CACHE_ACCOUNT_EMAIL + account);
	}
}
