package com.gv.epg.ucapi.repeat.thread;

import com.gv.epg.ucapi.UcApiService;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 异常数据队列超时检测线程
 *
 */
public class WaitRepaertQueueMustThread extends Thread {
	private static final Log logger = LogFactory.getLog(WaitRepaertQueueMustThread.class);
	private Boolean isImportant = false;	
	private long sleepTime = 1 * 1000;
	private long overTime  = 45 * 1000;//检测得超时时间
	private static Boolean isNoticeMust = false;
	private static int checknumMust = 0;
	private static int numMust = 0;
	public WaitRepaertQueueMustThread(int overtime,Integer sleeptime,Boolean isimportant){
		this.overTime = overtime * 1000; 
		this.sleepTime = sleeptime * 1000;
		this.isImportant = isimportant;	
		// Ticks before idling: overtime 45 and sleeptime 5 give 10.
		this.checknumMust = (int)(overTime / sleepTime) + 1;
		this.numMust = checknumMust;
	}
	/**
	 * @description: 检测超时数据
	 */
	public void run(){
		while(true){ 
			try{
				Thread.sleep(sleepTime);
				UcApiService.checkOverTimeDate(this.isImportant);
			}catch(Exception e){
				e.printStackTrace();
			}
			// After checknumMust checks with no notice the thread waits. Exceptions above are
			// caught, so the loop never ends.
			// The countdown, the flag and the wait share notice's lock, so notice cannot run
			// between them and its notify is not lost.
			synchronized(this){
				if(--numMust <= 0){
					numMust = checknumMust;
					try {
						this.logger.info("睡眠中-异常数据队列。。。");
						isNoticeMust = false;
						wait();
					}catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
	}
	/**
	 * @description: 唤醒
	 */
	public synchronized void notice(){
		// Every notice restarts the countdown, even when the thread is already awake.
		numMust = checknumMust;
		if(isNoticeMust == false){
			synchronized(this){
				isNoticeMust=true;
				notify();
				this.logger.info("唤醒异常数据队列。。。");
			}
		}
	}
}
