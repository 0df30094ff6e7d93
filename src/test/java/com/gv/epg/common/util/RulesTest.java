/*
 * Checks rules that rest on the seeded bizline t1. XmlParse yields text only at an existing path
 * in real XML, and registerAndActive accepts only listed terminals. getLang keeps a supported
 * language and otherwise falls back to the default "en".
 */
package com.gv.epg.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.gv.core.datastructure.impl.BaseDto;
import com.gv.epg.TestSeed;
import com.gv.epg.common.cache.api.ApiCache;

import org.junit.BeforeClass;
import org.junit.Test;

public class RulesTest {

	@BeforeClass
	public static void seed() {
		TestSeed.seed();
	}

	@Test
	public void xmlStatusIsReadOrNull() {
		assertEquals("200", new XmlParse("<result><status>200</status></result>").getElementText("result.status"));
		assertNull(new XmlParse("<result><message>x</message></result>").getElementText("result.status"));
		// Empty and non-XML text both leave the root null, so every path reads as null.
		assertNull(new XmlParse("").getElementText("result.status"));
		assertNull(new XmlParse("not xml").getElementText("result.status"));
	}

	@Test
	public void registerAndActiveOnlyForListedTerminals() {
		assertTrue(GvucepgUtil.registerAndActive(dto(TestSeed.BIZLINE, "phone")));
		assertFalse(GvucepgUtil.registerAndActive(dto(TestSeed.BIZLINE, "web")));
		// An unknown bizline has no terminal list, so the answer is false.
		assertFalse(GvucepgUtil.registerAndActive(dto("no-such-bizline", "phone")));
	}

	@Test
	public void langFallsBackToTheDefault() {
		assertEquals("zh", ApiCache.getInstance().getLang(TestSeed.BIZLINE, "zh"));
		assertEquals("en", ApiCache.getInstance().getLang(TestSeed.BIZLINE, "fr"));
		// null is not in the supported list, so it falls back just as "fr" does.
		assertEquals("en", ApiCache.getInstance().getLang(TestSeed.BIZLINE, null));
	}

	private static BaseDto dto(String bizline, String terminal) {
		BaseDto dto = new BaseDto();
		dto.put("bizline", bizline);
		dto.put("terminal", terminal);
		return dto;
	}
}
