package com.gv.core.util.cryption;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * DES加密, the result written as hex so that it is safe in a URL.
 */
public class DES {
	private static final byte[] KEY = "gvepg#uc".getBytes();

	public static String encrypt(String text) {
		try {
			Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
			cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY, "DES"));
			StringBuilder sb = new StringBuilder();
			for (byte b : cipher.doFinal(text.getBytes("UTF-8"))) {
				sb.append(String.format("%02x", b));
			}
			return sb.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
