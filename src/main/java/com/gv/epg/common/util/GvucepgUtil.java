/*
 * Creates 32-character hex codes from random UUIDs, and checks whether a dto's terminal appears in
 * its bizline's register.and.active.termimal list.
 */
package com.gv.epg.common.util;

import com.gv.core.datastructure.Dto;
import com.gv.epg.common.constants.ApiConstants;

import java.util.Arrays;
import java.util.UUID;

public class GvucepgUtil {

	/**
	 * 生成唯一标识
	 */
	public static String createCode() {
		return UUID.randomUUID().toString().replace("-", "");
	}

	/**
	 * 判断是否注册即激活: the terminal is in the bizline's register.and.active.termimal list.
	 */
	public static boolean registerAndActive(Dto dto) {
		String terminals = ApiConstants.getBizConfig((String) dto.get("bizline"), ApiConstants.REG_ACTIVE_TERMIMAL);
		// With the list "tv|phone", terminal "phone" gives true. A bizline without the entry
		// yields null here and so false.
		return terminals != null && Arrays.asList(terminals.split(ApiConstants.SPLITE_SIGN)).contains(dto.get("terminal"));
	}
}
