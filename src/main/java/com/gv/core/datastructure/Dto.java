package com.gv.core.datastructure;

import java.util.Map;

/**
 * 数据传输对象: name -> value
 */
public interface Dto extends Map<String,Object> {
}
