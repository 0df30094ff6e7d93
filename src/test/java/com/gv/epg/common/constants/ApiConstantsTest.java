/*
 * Checks that ApiConstants loads the seeded EPG config and bizline config from Redis, and that its
 * numeric getters read values or fall back. Seeding must come before ApiConstants is first used.
 */
package com.gv.epg.common.constants;

import static org.junit.Assert.assertEquals;

import com.gv.epg.TestSeed;

import org.junit.BeforeClass;
import org.junit.Test;

public class ApiConstantsTest {

	@BeforeClass
	public static void seed() {
		TestSeed.seed();
	}

	@Test
	public void configIsLoadedFromRedisAndGettersFallBack() {
		assertEquals("gvepg-test", ApiConstants.API_BIZ_LINE);
		assertEquals("127.0.0.1", ApiConstants.epgConfigMap.get("mina.ip"));
		assertEquals("tv|phone", ApiConstants.bizConfigMap.get(TestSeed.BIZLINE).get(ApiConstants.REG_ACTIVE_TERMIMAL));
		// 3 comes from the seeded visit.api.repeat.overtime.
		assertEquals(Integer.valueOf(3), ApiConstants.getVisitApiRepeatOverTime());
		// epg.max.tase is not in the config
		assertEquals(Integer.valueOf(50), ApiConstants.getApiMaxTase());
	}
}
