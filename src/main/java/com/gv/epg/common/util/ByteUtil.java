/*
 * Java-serializes objects to bytes and back, and writes an int as four big-endian bytes. Failures
 * in either direction surface as IllegalStateException.
 */
package com.gv.epg.common.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * 对象序列化与字节转换
 */
public class ByteUtil {

	public static byte[] serialize(Object obj) {
		try {
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			ObjectOutputStream oos = new ObjectOutputStream(bos);
			oos.writeObject(obj);
			// Closing flushes the object stream's buffered block into bos. Reading the array
			// before this would lose the tail.
			oos.close();
			return bos.toByteArray();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	public static Object unserialize(byte[] data) {
		try {
			return new ObjectInputStream(new ByteArrayInputStream(data)).readObject();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * 4 bytes, high byte first.
	 */
	public static byte[] intToByteArray(int value) {
		// Example: 258 gives {0, 0, 1, 2}.
		return new byte[] { (byte) (value >>> 24), (byte) (value >>> 16), (byte) (value >>> 8), (byte) value };
	}
}
