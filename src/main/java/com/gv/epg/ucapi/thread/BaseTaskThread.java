/*
 * Sends one queued API call as a form POST on its own thread, then hands the response to a
 * callback. Before start, the caller sets the task parameters, the callback object and the
 * callback method name, since run uses all three. run posts to the shared host plus the model path
 * given to the constructor. On HTTP 200 it removes this task's entries from the retry queue, keyed
 * by its id.
 */
package com.gv.epg.ucapi.thread;

import com.gv.core.datastructure.Dto;
import com.gv.core.datastructure.impl.BaseDto;
import com.gv.epg.common.constants.ApiConstants;
import com.gv.epg.common.util.GvucepgUtil;
import com.gv.epg.ucapi.UcApiService;

import java.io.Serializable;
import java.lang.reflect.Method;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpStatus;
import org.apache.commons.httpclient.methods.PostMethod;

public class BaseTaskThread extends Thread implements Serializable{

	private static final long serialVersionUID = 8503222876435981421L;
	//作为多线程的唯一标识符
	private String tid=GvucepgUtil.createCode();
	//已经发送过的次数
	private Integer sendTime=0;
	private static final String hostUrl=ApiConstants.API_HOST;
	//缓存modelurl
	private String modelUrl;
	private static final String bizline=ApiConstants.API_BIZ_LINE;
	private TaskParam taseParam;
	private BaseTask baseTask;
	private Dto dto=new BaseDto();
	private Boolean isImportant=false;
	private String method;
	
	public BaseTaskThread(String model){
		modelUrl=model;
	}
	
	public void run() {
		String body="";
		String url=hostUrl+modelUrl;
		HttpClient client = new HttpClient();
		PostMethod post = new PostMethod(url);
		Class clazz=null;
		Class[] ptypes=null;
		try{
			post.setRequestHeader("User-Agent",ApiConstants.USER_AGETN);
			post.setRequestHeader("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			post.setParameter("bizline", bizline);
			// The task parameters add their own fields to the same POST, after the bizline field.
			taseParam.setParam(post);
			int statusCode = client.executeMethod(post);
			if(HttpStatus.SC_OK == statusCode){
				body = post.getResponseBodyAsString();
				//走到这说明队列已经发送成功，这时需要把已发送的删除
				boolean isOnMustList=false;
				// With a repeat limit of 3 and sendTime 5, sendTime is clamped to 4 and the
				// removal call receives true.
				if(sendTime>ApiConstants.getVisitApiRepeatNumber()){
					//超过次数
					sendTime=ApiConstants.getVisitApiRepeatNumber()+1;
					isOnMustList=true;
				}
				UcApiService.removeAllWaitRepeatQueueByKey(getTid(), isOnMustList);
			}
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			post.releaseConnection();
			// This runs whether or not the request succeeded, so the callback also sees failures,
			// with msg left as the empty string.
			try {
				clazz=baseTask.getClass();
				ptypes=new Class[1];
				ptypes[0]=Class.forName("com.gv.core.datastructure.Dto");
				// The named callback must be a public method of the task's class taking exactly
				// one Dto, or lookup fails and the error is only printed.
				Method m=clazz.getMethod(method,ptypes);
				dto.put("msg", body);
				dto.put("param", taseParam);
				m.invoke(baseTask, dto);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public void setBaseTask(BaseTask baseTask) {
		this.baseTask = baseTask;
	}

	public void setMethod(String method) {
		this.method = method;
	}

	public void setTaskParam(TaskParam taseParam) {
		this.taseParam = taseParam;
	}

	public String getTid() {
		return tid;
	}

	public Integer getSendTime() {
		return sendTime;
	}

	public void setSendTime(Integer sendTime) {
		this.sendTime = sendTime;
	}

	public Boolean getIsImportant() {
		return isImportant;
	}

	public void setIsImportant(Boolean isImportant) {
		this.isImportant = isImportant;
	}
	
}
