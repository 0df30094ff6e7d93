/*
 * Reports the EPG's own status as a framed binary packet. It reads three connection flags and the
 * count of important data waiting for retry, then writes them with the current time and the
 * business line into a JSON string. It frames that string as a one-byte marker, the body length
 * and the body.
 */
package com.gv.monitor.databyte;

import com.gv.epg.common.constants.ApiConstants;
import com.gv.epg.common.util.ByteUtil;
import com.gv.epg.common.util.DateUtil;
import com.gv.epg.syncdata.activiemq.MqController;
import com.gv.epg.syncdata.socket.SocketController;
import com.gv.epg.ucapi.mqqueue.recevie.MqQueueReceController;
import com.gv.epg.ucapi.repeat.WaitRepaertQueue;
import com.gv.monitor.databyte.base.MoniBaseDataByte;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * epg自身的状态，主要包括inamin的状态，如果有mq则也包括mq的状态。
 *<p>
 */
public class MonitorEpgStatusByte extends MoniBaseDataByte{

	public byte[] createData(String bizline) {
		Boolean minaIsConnect=SocketController.getIsConnect();
		Boolean mqIsConnect=MqController.getIsConnect();
		Boolean queueMqIsConnect=MqQueueReceController.getIsConnect();
		
		// Each flag maps to 1 when connected and 2 otherwise, so 0 never appears in the report.
		int minaIsConnectNum=minaIsConnect?1:2;
		int mqIsConnectNum=mqIsConnect?1:2;
		int queueMqIsConnectNum=queueMqIsConnect?1:2;
		
		int failDataNum=WaitRepaertQueue.getImportantDataTotal();
		
		Date now=DateUtil.getCurrentTime();
		String nowdate=DateUtil.parseDateTime(now);
		StringBuffer sb=new StringBuffer();
		sb.append("{\"syncmina\":");
		sb.append(minaIsConnectNum);
		sb.append(",\"syncmq\":");
		sb.append(mqIsConnectNum);
		sb.append(",\"queuemq\":");
		sb.append(queueMqIsConnectNum);
		sb.append(",\"time\":\"");
		sb.append(nowdate);
		// The fail count is written as a quoted string, unlike the three numeric flags.
		sb.append("\",\"faildatanum\":\"");
		sb.append(failDataNum);
		sb.append("\",\"bizline\":\"");
		sb.append(ApiConstants.API_BIZ_LINE);
		sb.append("\"}");
		
		List<byte[]> bytes=new ArrayList<byte[]>();
		byte[] signbyte={1};
		bytes.add(signbyte);
		
		// getBytes uses the platform default charset, and the length field counts these bytes
		// rather than characters.
		byte[] bodybyte=sb.toString().getBytes();
		int bodylen=bodybyte.length;
		byte[] bodylenbyte=ByteUtil.intToByteArray(bodylen);
		
		bytes.add(bodylenbyte);
		bytes.add(bodybyte);

		// The parts are handed to the inherited overload in the order marker, length, body.
		byte[] datapackage= createData(bytes);
		
		return datapackage;
	}

}
