package com.gv.epg.common.cache.redis;

import com.gv.epg.common.util.ByteUtil;
import com.gv.epg.common.util.PropertiesHelper;

import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import redis.clients.jedis.Jedis;
import redis.clients.jedis.JedisPool;
import redis.clients.jedis.JedisPoolConfig;

/**
 * Static helper over one shared JedisPool; each method borrows a connection, runs its commands and
 * hands it back before returning.
 */
public class RedisClient{
	private static final Log logger = LogFactory.getLog(RedisClient.class);
	private static JedisPool pool = null;
	private RedisClient(){
	}
	
	/**
	 * Builds the pool on the first call from redis.ip and redis.port with default pool settings;
	 * every Jedis handed out must go back through closeRedis.
	 */
	public static synchronized Jedis getRedis() {
		if (pool == null) {
			try {
				String ip = PropertiesHelper.getProperty("redis.ip");
				Integer port = Integer.valueOf(PropertiesHelper.getProperty("redis.port"));
				pool = new JedisPool(new JedisPoolConfig(), ip, port);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return pool.getResource();
	}

	/**
	 * Returns a borrowed connection to the pool; call it once for each getRedis.
	 */
	public static void closeRedis(Jedis jedis) {
		pool.returnResource(jedis);
	}

	/**
	 * get data 
	 * @param key
	 * @return
	 */
	public static String get(String key){
		String value = "";
		Jedis reids = RedisClient.getRedis();
		try {
			value = reids.get(key);
		} finally {
			RedisClient.closeRedis(reids);
		}
		return value;
	}
	
	/**
	 * set data
	 * @param key
	 * @param value
	 */
	public static void set(String key, String value){
		Jedis reids = RedisClient.getRedis();
		try {
			reids.set(key, value);
		} finally {
			RedisClient.closeRedis(reids);
		}
	}
	
	/**
	 * del data
	 * @param key
	 * @return
	 */
	public static Boolean delete(String key){
		// del reports how many keys it removed, so this is true only when the key existed.
		Boolean isDel = false;
		Jedis reids = RedisClient.getRedis();
		try {
			Long num = reids.del(key);
			if(num > 0) isDel = true;
		} finally {
			RedisClient.closeRedis(reids);
		}
		return isDel;
	}
	
	/**
	 * get obj
	 * @param key
	 * @return
	 */
	public static Object getObj(String key){
		// Uses the byte form of the key, so it pairs with setObj and delObj rather than with get
		// and set.
		byte[] data = null;
		Jedis reids = RedisClient.getRedis();
		try {
			data = reids.get(key.getBytes());
			// The connection goes back before decoding, so unserialize does not hold it.
		} finally {
			RedisClient.closeRedis(reids);
		}
		if(null == data) {
			return null;
		} 
		Object objet = null;
		try {
			// A value that fails to decode yields null, the same result as a missing key.
			objet = ByteUtil.unserialize(data);
		} catch (Exception e) {
		}
		return objet;
	}
	
	/**
	 * set obj
	 * @param key
	 * @param obj
	 */
	public static void setObj(String key, Object obj){
		Jedis reids = RedisClient.getRedis();
		try {
			reids.set(key.getBytes(), ByteUtil.serialize(obj));
		} finally {
			RedisClient.closeRedis(reids);
		}
	}
	
	public static Boolean delObj(String key){
		Boolean isDel = false;
		Jedis reids = RedisClient.getRedis();
		try {
			Long num = reids.del(key.getBytes());
			if(num > 0) isDel = true;
		} finally {
			RedisClient.closeRedis(reids);
		}
		return isDel;
	}
	
	/**
	 * get map data
	 * @param mapkey
	 * @param field
	 * @return
	 */
	public static String hget(String mapkey,String field){
		String value = "";
		Jedis reids = RedisClient.getRedis();
		try {
			value = reids.hget(mapkey, field);
		} finally {
			RedisClient.closeRedis(reids);
		}
		return value;
	}
	
	public static Map<String,String> hgetAll(String mapkey){
		Map<String,String> value = null;
		Jedis reids = RedisClient.getRedis();
		try {
			value = reids.hgetAll(mapkey);
		} finally {
			RedisClient.closeRedis(reids);
		}
		return value;
	}
	
	/**
	 * del map str data
	 * @param key
	 * @param fields
	 * @return
	 */
	public static Boolean hdel(String key,String fields){
		Boolean isDel = false;
		Jedis reids = RedisClient.getRedis();
		try {
			// True only when the field was present; in main the second hdel prints false.
			long dnum = reids.hdel(key, fields);
			if(dnum>0) isDel = true;
		} finally {
			RedisClient.closeRedis(reids);
		}
		return isDel;
	}
	
	/**
	 * set map data
	 * @param key
	 * @param field
	 * @param value
	 */
	public static void hset(String key,String field,String value){
		Jedis reids = RedisClient.getRedis();
		try {
			reids.hset(key, field, value);
		} finally {
			RedisClient.closeRedis(reids);
		}
	}
	
	/**
	 * set map data
	 * @param key
	 * @param map
	 */
	public static void hset(String key,Map<String,String> map){
		Jedis reids = RedisClient.getRedis();
		try {
			reids.hmset(key, map);
		} finally {
			RedisClient.closeRedis(reids);
		}
	}
	
	/**
	 * set list data, moving an existing value to the head
	 * @param key
	 * @param value
	 */
	public static void lpush(String key,String value){
		Jedis reids = RedisClient.getRedis();
		try {
			// Removes the first copy of value from the head before pushing, so the value moves to the
			// front: [b, a, c] pushed with a becomes [a, b, c].
			reids.lrem(key, 1, value);
			reids.lpush(key, value);
		} finally {
			RedisClient.closeRedis(reids);
		}
	}
	
	/**
	 * get list data
	 * @param key
	 * @param start
	 * @param end
	 * @return
	 */
	public static List<String> lrange(String key,long start,long end){
		List<String> value = null;
		Jedis reids = RedisClient.getRedis();
		try {
			value=reids.lrange(key, start, end);
		} finally {
			RedisClient.closeRedis(reids);
		}
		return value;
	}
	
	/**
	 * del list data
	 * @param key
	 * @param value
	 */
	public static void ldel(String key,String value){
		Jedis reids = RedisClient.getRedis();
		try {
			reids.lrem(key, 1, value);
		} finally {
			RedisClient.closeRedis(reids);
		}
	}
	
	/**
	 * set data And time
	 * @param key
	 * @param value
	 * @param seconds
	 */
	public static void setByTime(String key,String value,int seconds){
		Jedis reids = RedisClient.getRedis();
		try {
			reids.setex(key, seconds, value);
		} finally {
			RedisClient.closeRedis(reids);
		}
	}
	
	/**
	 * set map data And time
	 * @param key
	 * @param map
	 * @param seconds
	 */
	public static void setMapByTime(String key,Map<String,String> map,int seconds){
		Jedis reids = RedisClient.getRedis();
		try {
			// Deleting first drops fields absent from the new map, and the rebuilt hash has no expiry
			// until expire runs; the three commands are sent separately.
			reids.del(key);
			reids.hmset(key, map);
			reids.expire(key, seconds);
		} finally {
			RedisClient.closeRedis(reids);
		}
	}
	
	/**
	 * set map data And time
	 * @param key
	 * @param field
	 * @param value
	 * @param seconds
	 */
	public static void setMapByTime(String key,String field,String value,int seconds){
		Jedis reids = RedisClient.getRedis();
		try {
			reids.hset(key, field, value);
			// Each call restarts the expiry of the whole hash, not only of this field.
			reids.expire(key, seconds);
		} finally {
			RedisClient.closeRedis(reids);
		}
	}
	
	public static void setOverTime(String key,int seconds){
		Jedis reids = RedisClient.getRedis();
		try {
			reids.expire(key, seconds);
		} finally {
			RedisClient.closeRedis(reids);
		}
	}
	
	public static Integer getOverTime(String key){
		Integer value = -1;
		Jedis reids = RedisClient.getRedis();
		try {
			// Redis answers -2 for a missing key and -1 for a key with no expiry.
			long timel = reids.ttl(key);
			value = (int) timel;
		} finally {
			RedisClient.closeRedis(reids);
		}
		return value;
	}
	/**
	 * @param args
	 */
	public static void main(String[] args) {
		String key = "HD8ZIIMFqwetqwetXsdfd";
		hset(key, "status", "sdfd");
		System.out.println(RedisClient.hget(key, "status"));
		hset(key, "status", "11");
		System.out.println(RedisClient.hdel(key, "status"));
		System.out.println(RedisClient.hdel(key, "status"));
	}

}
