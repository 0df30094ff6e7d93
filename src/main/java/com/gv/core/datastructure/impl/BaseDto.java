package com.gv.core.datastructure.impl;

import com.gv.core.datastructure.Dto;

import java.util.HashMap;

/**
 * Dto backed by a HashMap; serializable, as it travels with the task threads.
 */
public class BaseDto extends HashMap<String,Object> implements Dto {
	private static final long serialVersionUID = 1L;
}
