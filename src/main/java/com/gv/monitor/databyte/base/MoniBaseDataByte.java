/*
 * Base for monitor packets: joins the byte parts, in list order, into one array.
 */
package com.gv.monitor.databyte.base;

import java.io.ByteArrayOutputStream;
import java.util.List;

/**
 * 监控数据包的基类
 */
public abstract class MoniBaseDataByte {

	/**
	 * Joins the parts into one packet.
	 */
	public byte[] createData(List<byte[]> bytes) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (byte[] part : bytes) {
			// A null part throws NullPointerException.
			out.write(part, 0, part.length);
		}
		return out.toByteArray();
	}
}
