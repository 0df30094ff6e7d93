package com.gv.epg;

import com.gv.epg.common.cache.redis.RedisClient;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.function.Function;

import com.sun.net.httpserver.HttpServer;

/**
 * The stored config the tests run on (EPG gvepg-test, bizline t1), and the API server they post to.
 */
public class TestSeed {
	public static final String BIZLINE = "t1";

	/** Call before ApiConstants loads; also empties the repeat rings. */
	public static void seed() {
		RedisClient.delete("EPG_CONFIG:gvepg-test");
		Map<String,String> epg = new HashMap<String,String>();
		epg.put("visit.api.repeat.time", "1");
		epg.put("visit.api.repeat.overtime", "3");
		epg.put("mina.ip", "127.0.0.1");
		epg.put("mina.port", "1");
		epg.put("mq.url", "tcp://127.0.0.1:1");
		epg.put("monitor.ip", "127.0.0.1");
		epg.put("monitor.port", "19100");
		RedisClient.hset("EPG_CONFIG:gvepg-test", epg);
		RedisClient.hset("EPG_BIZLINES", BIZLINE, "test bizline");
		Map<String,String> biz = new HashMap<String,String>();
		biz.put("register.and.active.termimal", "tv|phone");
		biz.put("language.support", "en|zh");
		biz.put("language.default", "en");
		biz.put("language.email.activate.title.zh", "activate");
		biz.put("language.email.activate.content.zh", "open #url");
		biz.put("uc.web.active.url", "http://web/active?account=#account&code=#code&lang=#lang");
		biz.put("lshop.email.send.many.smtpHost", "127.0.0.1");
		biz.put("lshop.email.send.many.userName", "epg@test");
		biz.put("lshop.email.send.many.password", "secret");
		biz.put("lshop.email.mailfromname", "EPG");
		RedisClient.hset("BIZLINE_CONFIG:" + BIZLINE, biz);
		// the repeat rings start empty
		for (int i = 0; i < 6; i++) {
			RedisClient.delete("VISIT_API_QUEUE_INDEX:" + i);
			RedisClient.delete("VISIT_API_QUEUE_INDEX_IMPORTANT:" + i);
		}
	}

	/** Waits up to ten seconds for the condition. */
	public static void waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
			Thread.sleep(100);
		}
		org.junit.Assert.assertTrue(condition.getAsBoolean());
	}

	/** Entries in the slots of a wait-repeat ring. */
	public static int queued(String ring, int slots) {
		int total = 0;
		for (int i = 0; i < slots; i++) {
			total += RedisClient.hgetAll(ring + i).size();
		}
		return total;
	}

	/**
	 * An API server at api.host: each request's form, with its path under "path", goes to the
	 * returned queue, and answer gives the status it replies.
	 */
	public static BlockingQueue<Map<String,String>> startApi(final Function<Map<String,String>,String> answer) throws IOException {
		final BlockingQueue<Map<String,String>> requests = new LinkedBlockingQueue<Map<String,String>>();
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 18090), 0);
		server.createContext("/", ex -> {
			Map<String,String> form = new HashMap<String,String>();
			form.put("path", ex.getRequestURI().getPath());
			java.util.Scanner in = new java.util.Scanner(ex.getRequestBody(), "UTF-8").useDelimiter("\\A");
			for (String pair : (in.hasNext() ? in.next() : "").split("&")) {
				String[] kv = pair.split("=", 2);
				form.putIfAbsent(URLDecoder.decode(kv[0], "UTF-8"), URLDecoder.decode(kv[1], "UTF-8"));
			}
			byte[] body = ("<result><status>" + answer.apply(form) + "</status></result>").getBytes("UTF-8");
			requests.add(form);
			ex.sendResponseHeaders(200, body.length);
			ex.getResponseBody().write(body);
			ex.close();
		});
		server.start();
		return requests;
	}
}
