package com.gv.epg.ucapi.repeat.thread;

import com.gv.epg.ucapi.UcApiService;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 普通数据队列超时检测线程
 *
 */
public class WaitRepaertQueueThread extends Thread {
	private static final Log logger = LogFactory.getLog(WaitRepaertQueueMustThread.class);
	private Boolean isImportant = false;	
	/**
	 * Static, so shared by all instances and set by the last constructor.
	 */
	private static long sleepTime = 1 * 1000;
	private static long overTime  = 45 * 1000;//检测得超时时间
	private static Boolean isNotice = false;
	private static int checknum = 0;
	private static int num = 0;
	public WaitRepaertQueueThread(int overtime,Integer sleeptime,Boolean isimportant){
		this.overTime = overtime * 1000; 
		this.sleepTime = sleeptime * 1000;
		this.isImportant = isimportant;		
		// Ticks before idling: overtime 45 and sleeptime 1 give 46.
		this.checknum = (int)(overTime / sleepTime) + 1;
		this.num = checknum;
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
			// After checknum checks with no notice the thread waits until notice is called.
			// The countdown, the flag and the wait share notice's lock, so a notice cannot slip
			// between them.
			synchronized(this){
				if(--num <= 0){
					num = checknum;
					try {
						System.out.println("睡眠中。。。");
						isNotice = false;
						wait();
					}catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
	}
	
	public synchronized void notice(){
		// Every notice restarts the countdown, even while the thread is awake.
		num = checknum;
		if(isNotice == false){
			synchronized(this){
				isNotice=true;
				notify();
				System.out.println("唤醒。。。");
			}
		}
	}
}
