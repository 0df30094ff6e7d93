package com.gv.epg.ucapi.thread;

import com.gv.core.datastructure.Dto;
import com.gv.core.datastructure.impl.BaseDto;

import java.io.Serializable;

/**
 * 回调任务的基类; a task travels with its thread through Redis and the MQ.
 */
public class BaseTask implements Serializable {
	private static final long serialVersionUID = 1L;
	//回调时传给dao的数据
	protected Dto taskDto = new BaseDto();
}
