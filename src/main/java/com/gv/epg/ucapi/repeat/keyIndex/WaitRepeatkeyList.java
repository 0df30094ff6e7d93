/*
 * Splits pending keys across listsize rotating Redis hashes named cacheKey plus a slot index, so
 * the slot holding a key shows how long it has waited. put writes to the current slot, changeOrder
 * advances that slot with wraparound, and getAndDelete reads and deletes one slot under the same
 * instance lock that put takes.
 */
package com.gv.epg.ucapi.repeat.keyIndex;

import com.gv.epg.common.cache.redis.RedisClient;

import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class WaitRepeatkeyList {

	private static final Log logger = LogFactory.getLog(WaitRepeatkeyList.class);
	private Integer  timeSpite;
	private Integer  waitTime;
	private int dataListOrder = 0;//存储批次标识
	private String cacheKey;//redis存储key
	private Integer listsize = 0;
	public WaitRepeatkeyList(int waittime,int timespite,String cachekey){
		this.waitTime=waittime;
		this.timeSpite=timespite;
		this.cacheKey=cachekey;
		// This is integer division: a wait of 45 with a slot length of 5 gives 9 slots, and a slot
		// length of 0 throws ArithmeticException.
		this.listsize=this.waitTime/this.timeSpite;
	}
	/**
	 * Description: 更换批次标识
	 * @return
	 */
	public synchronized Integer changeOrder(){
		dataListOrder++;
		if( dataListOrder == listsize){
			dataListOrder = 0;
		}
		return dataListOrder;
	}
	public Integer  getCheckOrder(){
		// Returns the slot just after the current one, wrapping to 0 past the last slot.
		Integer 	checkOrder = dataListOrder+1;
		if(checkOrder>=listsize){
			checkOrder = 0;
		}
		return checkOrder;
	}
	/**
	 * Description: 将Key存入当前批次队列
	 * @param key
	 */
	public void put(String key){
		synchronized(this){
			RedisClient.hset(cacheKey + dataListOrder, key, key);
		}
	}
	/**
	 * Description: 获取对应批次的数据
	 * @param order
	 * @return
	 */
	public Map<String, String>  get(Integer order){
		Map<String, String> map = RedisClient.hgetAll(cacheKey + order);
		return map;
	}
	/**
	 * Description: 获取对应批次的待检测数据后删除
	 * @param order
	 * @return
	 */
	public Map<String, String>  getAndDelete(Integer order){
		Map<String, String> map =null;
		synchronized(this){
			map =  RedisClient.hgetAll(cacheKey + order);
			RedisClient.delete(cacheKey + order);
		}
		return map;
	}
	/**
	 * Description: 获取队列中的数据总数
	 * @return
	 */
	public Integer getDataTotal(){
		Integer total = 0;
		for (int i = 0; i < listsize; i++) {
			Map<String, String> map =  RedisClient.hgetAll(cacheKey + i);
			total += map.size();
		}
		return total;
	}
	/**
	 * Description:根据key从当前批次中移除
	 * @param key
	 */
	public Boolean removeCurrentByKey(String key){
		boolean isdel = false;
		// Only the current slot is searched, so a key that has rotated into an older slot stays
		// there; removeAllByKey covers that case.
		isdel = RedisClient.hdel(cacheKey + this.dataListOrder,key);
		RedisClient.delObj(key);
		return isdel;
	}
	/**
	 *  Description:根据key从整个批次中移除，并删除redisKey
	 */
	public Boolean removeAllByKey( String key){
		boolean isdel = false;
		int len = this.size();
		for (int i = 0; i < len; i++) {
			// The returned flag comes from the hdel on the last non-null slot.
			if(get(i) != null){
				isdel = RedisClient.hdel(cacheKey + i,key);
			}
		}
		RedisClient.delObj(key);
		return isdel;
	}
	/**
	 * Description: 获取批次数量
	 * @return
	 */
	public Integer size(){
		return this.listsize;
	}
	public Integer getTimeSpite(){
		return this.timeSpite;
	}
	public Integer getWaitTime(){
		return this.waitTime;
	}
	
}
