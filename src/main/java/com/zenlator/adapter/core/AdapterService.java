/*
 * Declares the single entry point that adapts input data into an instance of a requested class,
 * driven by a configuration.
 */
package com.zenlator.adapter.core;

import com.zenlator.adapter.model.AdapterConfigModel;
import com.fasterxml.jackson.core.JsonProcessingException;

public interface AdapterService {
	/**
	 * 适配服务
	 *
	 * @param input：待适配的原数据
	 * @param adapterConfigModel：适配配置
	 * @param clazz：返回结果的类型
	 */
	public <T> T adapter(Object input, AdapterConfigModel adapterConfigModel, Class<T> clazz) throws JsonProcessingException;
}
