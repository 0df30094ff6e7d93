/*
 * Exercises RedisClient's string, serialized-object, hash, list and expiry calls against a live
 * Redis. The checks include return values such as whether a delete found its key. Each test works
 * on its own test: keys, clearing them first or removing them afterwards.
 */
package com.gv.epg.common.cache.redis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;

import redis.clients.jedis.exceptions.JedisDataException;

public class RedisClientTest {

	@Test
	public void stringsAndObjectsAreStoredAndDeleted() {
		RedisClient.set("test:str", "v1");
		assertEquals("v1", RedisClient.get("test:str"));
		assertTrue(RedisClient.delete("test:str"));
		// The second delete reports false because the key is already gone.
		assertFalse(RedisClient.delete("test:str"));

		RedisClient.setObj("test:obj", Arrays.asList("a", "b"));
		assertEquals(Arrays.asList("a", "b"), RedisClient.getObj("test:obj"));
		assertTrue(RedisClient.delObj("test:obj"));
		assertNull(RedisClient.getObj("test:obj"));
	}

	@Test
	public void hashFieldsAreSetAndDeleted() {
		RedisClient.delete("test:hash");
		RedisClient.hset("test:hash", "f1", "v1");
		RedisClient.hset("test:hash", Collections.singletonMap("f2", "v2"));
		assertEquals("v1", RedisClient.hget("test:hash", "f1"));
		assertEquals(2, RedisClient.hgetAll("test:hash").size());
		assertTrue(RedisClient.hdel("test:hash", "f1"));
		assertFalse(RedisClient.hdel("test:hash", "f1"));
	}

	/**
	 * The timeout turns a hang into a failure. If a failing command kept its connection, the
	 * repeated failures could leave the later hget blocked waiting for one.
	 */
	@Test(timeout = 10000)
	public void aFailedCommandHandsItsConnectionBack() {
		RedisClient.hset("test:wrongtype", "f", "v");
		for (int i = 0; i < 10; i++) {
			try {
				// GET on a hash key fails with a WRONGTYPE error, which surfaces as
				// JedisDataException.
				RedisClient.get("test:wrongtype");
			} catch (JedisDataException e) {
			}
		}
		assertEquals("v", RedisClient.hget("test:wrongtype", "f"));
		RedisClient.delete("test:wrongtype");
	}

	@Test
	public void lpushMovesAValueToTheFront() {
		RedisClient.delete("test:list");
		RedisClient.lpush("test:list", "c");
		RedisClient.lpush("test:list", "a");
		RedisClient.lpush("test:list", "b");
		RedisClient.lpush("test:list", "a");
		// Traced: c, then a c, then b a c, then a b c. Pushing "a" again moves it to the front
		// instead of adding a duplicate.
		assertEquals(Arrays.asList("a", "b", "c"), RedisClient.lrange("test:list", 0, -1));
		RedisClient.ldel("test:list", "b");
		assertEquals(Arrays.asList("a", "c"), RedisClient.lrange("test:list", 0, -1));
	}

	@Test
	public void expiryIsSetAndRead() {
		RedisClient.setByTime("test:ttl", "v", 100);
		assertTrue(RedisClient.getOverTime("test:ttl") > 90);
		RedisClient.setMapByTime("test:ttlmap", Collections.singletonMap("f", "v"), 50);
		RedisClient.setMapByTime("test:ttlmap", "g", "w", 200);
		// The second call adds a field and resets the expiry to 200, so the TTL exceeds 150 and
		// both fields remain.
		assertTrue(RedisClient.getOverTime("test:ttlmap") > 150);
		assertEquals(2, RedisClient.hgetAll("test:ttlmap").size());
		RedisClient.delete("test:ttl");
		RedisClient.delete("test:ttlmap");
		// -2 is Redis's TTL reply for a key that does not exist.
		assertEquals(Integer.valueOf(-2), RedisClient.getOverTime("test:ttl"));
	}
}
