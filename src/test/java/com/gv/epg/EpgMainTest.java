/*
 * Runs EpgMain.main against a local server standing in for the monitor and checks the packet it
 * receives. The packet holds a type byte of 1, a four-byte length, then a UTF-8 JSON body with the
 * link states, the time, the failed-data count and the bizline.
 */
package com.gv.epg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.gv.epg.common.cache.redis.RedisClient;

import java.io.DataInputStream;
import java.net.InetAddress;
import java.net.ServerSocket;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The test config names monitor 127.0.0.1:19100 and sync links that can't be opened.
 */
public class EpgMainTest {

	@BeforeClass
	public static void seed() {
		TestSeed.seed();
	}

	@Test
	public void mainSendsTheStatusPacketToTheMonitor() throws Exception {
		RedisClient.hset("VISIT_API_QUEUE_INDEX_IMPORTANT:2", "k", "k");
		try (ServerSocket monitor = new ServerSocket(19100, 1, InetAddress.getByName("127.0.0.1"))) {
			// If no packet comes, accept fails after twenty seconds instead of hanging.
			monitor.setSoTimeout(20000);
			EpgMain.main(new String[0]);
			DataInputStream in = new DataInputStream(monitor.accept().getInputStream());
			assertEquals(1, in.readByte());
			byte[] body = new byte[in.readInt()];
			in.readFully(body);
			String json = new String(body, "UTF-8");
			assertTrue(json, json.matches("\\{\"syncmina\":2,\"syncmq\":2,\"queuemq\":1,\"time\":\"[-0-9 :]{19}\","
					+ "\"faildatanum\":\"1\",\"bizline\":\"gvepg-test\"\\}"));
			// -1 shows the sender closed the socket after one packet.
			assertEquals(-1, in.read());
		} finally {
			RedisClient.delete("VISIT_API_QUEUE_INDEX_IMPORTANT:2");
		}
	}
}
