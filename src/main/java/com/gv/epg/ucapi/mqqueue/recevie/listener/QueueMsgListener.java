/*
 * Receives queued task threads from JMS. Each BytesMessage body is read into a byte array,
 * deserialized back into a BaseTaskThread and run on the local TaskPool. The thread's id, send
 * count and key are logged on arrival.
 */
package com.gv.epg.ucapi.mqqueue.recevie.listener;

import com.gv.epg.common.util.ByteUtil;
import com.gv.epg.ucapi.pool.TaskPool;
import com.gv.epg.ucapi.thread.BaseTaskThread;

import javax.jms.BytesMessage;
import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.MessageListener;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 
 * 消息监听器  
 *
 */
public class QueueMsgListener implements MessageListener {

    private final static Log logger = LogFactory.getLog(QueueMsgListener.class);

    public  void onMessage(Message msg) {
        byte[] bytedata = getByteDate(msg);
        //把二进制数据反序列化为线程对象
        BaseTaskThread thrad = (BaseTaskThread)ByteUtil.unserialize(bytedata);
        logger.info("----mq 接收--线程id:"+thrad.getId()+"  次数:"+thrad.getSendTime()+"  key: "+thrad.getTid());
        //调用回调的类
        TaskPool.execute(thrad); 
    }

    /**
     * 获取二进制数据
     * 
     */
    public  byte[] getByteDate(Message msg){
        BytesMessage message = (BytesMessage) msg;
        // 1024 is only a fallback, used when the body length cannot be read. Both buffers are
        // sized from this value as an int.
        Long size = 1024l;
        try {
            size = message.getBodyLength();
        } catch (JMSException e1) {
            e1.printStackTrace();
        }
        int intsize =  size.intValue();
        byte[] result = new byte[intsize];
        byte[] byteContent = new byte[intsize];
        // 返回实际读取的byte个数
        int length = -1;
        try {
            // The buffer matches the body length, so the first read normally takes the whole body
            // and the next read returns -1, which ends the loop.
            while ((length = message.readBytes(byteContent)) != -1) {
                for(int i=0;i<byteContent.length;i++){
                    result[i]=byteContent[i];
                }

            }   
        } catch (Exception e) {
            e.printStackTrace();
            // A read failure gives null, which onMessage passes straight to unserialize.
            result = null;
        }  
        return result;
    }
}
