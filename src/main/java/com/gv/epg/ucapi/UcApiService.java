/*
 * Dispatches asynchronous callbacks. execute creates the given BaseTask class, reads its endpoint
 * from the public field named after the callback method plus "Url", and wraps both, with the
 * TaskParam, in a BaseTaskThread. The thread goes to the message queue when the MQ receiver
 * reports a connection, and to the local TaskPool otherwise. A task is marked important when the
 * caller of execute is listed in importantDataMethod. The static WaitRepaertQueue holds threads
 * waiting to be resent, and checkOverTimeDate sends its overdue entries back through MQ.
 */
package com.gv.epg.ucapi;

import com.gv.core.datastructure.Dto;
import com.gv.epg.ucapi.mqqueue.pool.QueuePool;
import com.gv.epg.ucapi.mqqueue.recevie.MqQueueReceController;
import com.gv.epg.ucapi.mqqueue.send.MqQueueSendController;
import com.gv.epg.ucapi.pool.TaskPool;
import com.gv.epg.ucapi.repeat.WaitRepaertQueue;
import com.gv.epg.ucapi.thread.BaseTask;
import com.gv.epg.ucapi.thread.BaseTaskThread;
import com.gv.epg.ucapi.thread.TaskParam;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * uc接口服务类
 */
public class UcApiService {
    private final static Log logger = LogFactory.getLog(UcApiService.class);
    
    //重要数据方法列表
    private static Map<String,String> importantDataMethod = new HashMap<String,String>();
    //重复发送
    private static WaitRepaertQueue waitRepeartQueue = null;
    
    //静态初始化对等待重复列表进行初始化
    static{
        if(waitRepeartQueue==null){
            waitRepeartQueue = new WaitRepaertQueue();    
            //需要重复运行的方法的类名加方法名列表
            importantDataMethod.put("com.gv.epg.model.user.service.EpgUserService.register", "1");
            importantDataMethod.put("com.gv.epg.model.user.service.EpgUserService.activate", "1");
            importantDataMethod.put("com.gv.epg.model.user.service.EpgUserService.findPwd", "1");
            importantDataMethod.put("com.gv.epg.model.user.service.EpgUserService.pwdedit", "1");
            importantDataMethod.put("com.gv.epg.model.user.service.EpgUserService.update", "1");
        }
    }
    
    
    /**
     * 调用回调线程方法
     * 底层机制：如果<b>MQ</b>可用，采用MQ分布式机制，将消息存储于MQ队列;
     * 如果MQ,断网,则采用<b>本地线程池</b>机制<br>
     *
     * @param cls               需要回调的类
     * @param method            回调方法
     * @param param             对应参数
     */
    public void execute(final Class cls,String method,final TaskParam param){
        //是否是重要数据线程(判断单个线程是否需要重复发送)
        Boolean important = false;
        //调用的方法名
        String methodname = Thread.currentThread().getStackTrace()[2].toString();	
        // Frame 0 is getStackTrace and frame 1 is execute itself, so frame 2 is the caller. Its
        // text, such as
        // "com.gv.epg.model.user.service.EpgUserService.register(EpgUserService.java:...)", is cut
        // at "(" to "com.gv.epg.model.user.service.EpgUserService.register" for the lookup.
        if(methodname!=null&&!methodname.equals("")){
            //把方法的括号还有参数去掉获得真正的类名加方法名
            methodname = methodname.substring(0, methodname.indexOf("("));
            String methodvalue = importantDataMethod.get(methodname);
            if(methodvalue!=null&&!methodvalue.equals("")){
                important = true;
            }
        }			
        try {
            // The class needs a public no-argument constructor, and getField only finds public
            // fields; for example, method "activate" reads activateUrl.
            final BaseTask tase = (BaseTask)cls.newInstance();
            Field urlField = cls.getField(method+"Url");	
            String url = (String)urlField.get(tase);
            //相应地址
            final BaseTaskThread thread = new BaseTaskThread(url);
            thread.setIsImportant(important);
            thread.setTaskParam(param);
            thread.setBaseTask(tase);
            thread.setMethod(method);
            //如果MQ可用，则把线程存入MQ机制，否则存入本地线程池
            if(MqQueueReceController.getIsConnect()){
                QueuePool.execute(new Thread(){
                    @Override
                    public void run(){
                        MqQueueSendController.getInstance().send(thread);
                    }
                });
            }else{                    
                TaskPool.execute(thread);                    
            }	 
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }
    
    
    /**
     * 调用回调超时线程方法
     * 
     */
    public static void checkOverTimeDate(Boolean isImportant){
        //获取到等待重复发送列表                                        
        Dto dto = WaitRepaertQueue.getOverTimeData(isImportant);
        //获取到过dto得到等待发送的线程列表，和线程的key
        List<BaseTaskThread> datalist = (List<BaseTaskThread>)dto.get("data");
        List<String> keylist = (List<String>)dto.get("key");
        // Each overdue thread is resent through MQ without checking the connection state. It is
        // then removed from the local queue by its tid, under the same importance flag.
        if(datalist.size()>0){
            for(BaseTaskThread tread:datalist){                   
                //重复发送                    
                QueuePool.execute(new Thread(){
                    @Override
                    public void run(){
                        MqQueueSendController.getInstance().send(tread);
                    }
                });
                //删除本地重复发送线程
                removeWaitRepeatQueue(tread.getTid(),isImportant);
            }
        }
    }
    
    /**
     * 存入等待重复发送队列
     * 
     */
    public static void addWaitRepeatQueue(String key,BaseTaskThread thread){
        // All three queue helpers work on the one static WaitRepaertQueue shared by every
        // UcApiService caller.
        waitRepeartQueue.add(key,thread);
    }
    
    /**
     * 删除等待重复发送队列中的线程
     *
     */
    public static void removeWaitRepeatQueue(String key,Boolean isImportant){
        waitRepeartQueue.removeByKey(key,isImportant);
    }
    
    /**
     * 删除等待重复发送队列中该key的所有线程
     *
     */
    public static void removeAllWaitRepeatQueueByKey(String key,Boolean isImportant){
        waitRepeartQueue.removeAllByKey(key,isImportant);
    }
}
