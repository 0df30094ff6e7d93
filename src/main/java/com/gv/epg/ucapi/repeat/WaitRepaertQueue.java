/*
 * Tracks tasks awaiting a reply in two Redis-backed, time-slotted key lists, an ordinary one and
 * an important one, and stores each task in Redis under its key. add picks the list by the task's
 * send count, increments that count and wakes the matching timeout-checker thread. The checker
 * later calls getOverTimeData, which drains the oldest slot. Removal clears a key either from the
 * current slot only or from every slot, and both paths also delete the stored task.
 */
package com.gv.epg.ucapi.repeat;

import com.gv.core.datastructure.Dto;
import com.gv.core.datastructure.impl.BaseDto;
import com.gv.epg.common.cache.redis.RedisClient;
import com.gv.epg.common.constants.ApiConstants;
import com.gv.epg.common.constants.CacheConstants;
import com.gv.epg.ucapi.repeat.keyIndex.WaitRepeatkeyList;
import com.gv.epg.ucapi.repeat.thread.WaitRepaertQueueMustThreadPool;
import com.gv.epg.ucapi.repeat.thread.WaitRepaertQueueThreadPool;
import com.gv.epg.ucapi.thread.BaseTaskThread;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * @Title: WaitRepaertQueue.java
 * @Package com.gv.epg.ucapi.repeat
 * @Description: 存储有状态未主动返回线程处理类
 *
 */
public class WaitRepaertQueue {
	private static final Log logger = LogFactory.getLog(WaitRepaertQueue.class);
	private static WaitRepeatkeyList keyIndexList;
	private static WaitRepeatkeyList importantKeyIndexList;
	
	static{ 
		// The ordinary list uses one-second slots and the important list five-second slots, so a
		// wait of 45 gives 45 slots here and 9 slots in the important list.
		keyIndexList = new WaitRepeatkeyList(ApiConstants.getVisitApiRepeatOverTime(),1,CacheConstants.CACHE_API_VISIT_QUEUE);
		importantKeyIndexList = new WaitRepeatkeyList(ApiConstants.getVisitApiRepeatImpOverTime(),5,CacheConstants.CACHE_API_VISIT_QUEUE_IMPORTANT);
	}
	public WaitRepaertQueue(){}
	/**
	 * @param key
	 * @param tread
	 * @description: 添加元素到集合中
	 */
	public synchronized void add(String key,BaseTaskThread tread){
		// Tasks sent fewer times than the configured repeat number go to the ordinary list. After
		// that, only tasks marked important are kept, in the important list, and any other task is
		// not stored at all.
		int times=tread.getSendTime();
		if(times < ApiConstants.getVisitApiRepeatNumber()){
			add(keyIndexList,key,tread,false);
		}else{
			if(tread.getIsImportant()){
				add(importantKeyIndexList,key,tread,true);
			}
		}
	}
	/**
	 * The send count is incremented before the task is written to Redis, so the stored copy
	 * carries the new count. The checker is then woken with this list's wait time and slot length.
	 */
	public void add(WaitRepeatkeyList keyList,String key,BaseTaskThread tread ,Boolean isImportent){
		keyList.put(key);
		tread.setSendTime(tread.getSendTime()+1);
		RedisClient.setObj(key, tread);
		if(isImportent){
			WaitRepaertQueueMustThreadPool.noticeCheckOverTime(keyList.getWaitTime(), keyList.getTimeSpite(),isImportent);
		}else{
			WaitRepaertQueueThreadPool.noticeCheckOverTime(keyList.getWaitTime(), keyList.getTimeSpite(),isImportent);
		}
	}
	/**
	 * @description: 唤醒异常数据超时检测线程
	 */
	public static void noticeMustQueue(){
		WaitRepaertQueueMustThreadPool.noticeCheckOverTime(importantKeyIndexList.getWaitTime(), importantKeyIndexList.getTimeSpite(),true);
	}
	/**
	 * @param key
	 * @description：根据key消除元素
	 */
	public synchronized  void removeByKey(String key,Boolean isImportant){
		if(isImportant){
			removeByKey(importantKeyIndexList,key);
		}else{
			removeByKey(keyIndexList,key);
		}
	}
	/**
	 * 根据key移除所有下标中的相同key值
	 * @param key
	 * @param isImportant
	 */
	public void removeAllByKey(String key,Boolean isImportant){ 
		if(isImportant){
			removeAllByKey(importantKeyIndexList,key);
		}else{
			removeAllByKey(keyIndexList,key);
		}
	}
	public void removeAllByKey(WaitRepeatkeyList indexList,String key){
		indexList.removeAllByKey(key);
	}
	public void removeByKey(WaitRepeatkeyList indexList,String key){
		indexList.removeCurrentByKey(key);
	}
	/**
	 * @return
	 * @description: 将超时数据取出，并从轮询队列中删除
	 */
	public static Dto getOverTimeData(Boolean isImportant){
		if(isImportant){
			return getOverTimeData(importantKeyIndexList);
		}else{
			return getOverTimeData(keyIndexList);
		}
	}
	public static Dto getOverTimeData(WaitRepeatkeyList keylist) {
		// Advancing the slot first sends new puts to the next slot, and the slot checked is the
		// one after it, which is the oldest. For example, with 45 slots and current slot 44,
		// changeOrder wraps to 0 and getCheckOrder returns 1.
		keylist.changeOrder();
		int checkOrder=keylist.getCheckOrder();
		Map<String, String> checkdatamap = keylist.getAndDelete(checkOrder);
		List<BaseTaskThread> list=new ArrayList<BaseTaskThread>();
		List<String> keys=new ArrayList<String>();
		Set<String> key = checkdatamap.keySet();
		for (Iterator<String> it = key.iterator(); it.hasNext();) {
		   String s = it.next();
		   String tkey=checkdatamap.get(s);
		   BaseTaskThread tread = (BaseTaskThread)RedisClient.getObj(tkey);
		   // A key whose stored task is already gone, for example removed after a reply, is only
		   // logged. The "data" and "key" lists stay in matching order.
		   if(tread != null){
			   list.add(tread);
			   keys.add(s);
		   }else{
			   logger.info("------------------"+tkey+"为空");
		   }
		}
		Dto map=new BaseDto();
		map.put("data", list);
		map.put("key", keys);
		checkdatamap.clear();
		return map;
	}
	/**
	 * @return
	 * @description: 获取异常数据个数
	 */
	public static Integer getImportantDataTotal(){
		Integer total = 0;
		total =  importantKeyIndexList.getDataTotal();
		return total;
	}		
	public static String getBizKey(String bizline){
		return "bizline" + bizline;
	}	
	public static String getFailKey(String key){
		return "fail" + key;
	}
}
