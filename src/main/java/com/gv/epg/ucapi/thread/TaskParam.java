/*
 * Name-value pairs of a request, kept in insertion order and serializable so they travel with a
 * task. setParam copies them into a commons-httpclient PostMethod as form fields.
 */
package com.gv.epg.ucapi.thread;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

import org.apache.commons.httpclient.methods.PostMethod;

/**
 * 请求参数
 */
public class TaskParam implements Serializable {
	private static final long serialVersionUID = 1L;
	private Map<String,String> params = new LinkedHashMap<String,String>();

	public void set(String name, String value) {
		// Setting a name again replaces its value but keeps its first position.
		params.put(name, value);
	}

	public String get(String name) {
		return params.get(name);
	}

	/**
	 * Adds each pair to the request as a parameter.
	 */
	public void setParam(PostMethod post) {
		for (Map.Entry<String,String> entry : params.entrySet()) {
			post.addParameter(entry.getKey(), entry.getValue());
		}
	}
}
