/*
 * Runs one adaptation in three steps. It builds the output structure from the configuration,
 * flattens the input into data keyed by path, then lets a packager combine the two, and converts
 * the result to the requested class.
 */
package com.zenlator.adapter.core.impl;

import com.zenlator.adapter.core.AdapterService;
import com.zenlator.adapter.core.Collector;
import com.zenlator.adapter.core.Composition;
import com.zenlator.adapter.core.Packager;
import com.zenlator.adapter.model.AdapterConfigModel;
import com.zenlator.adapter.model.StructureNode;
import com.zenlator.adapter.support.utils.JsonUtils;
import com.zenlator.adapter.support.utils.ObjectTypeUtils;
import com.fasterxml.jackson.core.JsonProcessingException;

public class AdapterServiceImpl implements AdapterService {
	@Override
	public <T> T adapter(Object input, AdapterConfigModel adapterConfigModel, Class<T> clazz) throws JsonProcessingException {
		// Null input returns null before the configuration is read.
		if (null == input) {
			return null;
		}

		// 构建
		Composition composition = new NormalComposition(adapterConfigModel);
		StructureNode root = composition.getNode("root");
		System.out.println("out structure:" + JsonUtils.obj2json(root));

		// 解析
		Collector collector = new NormalCollector(input);
		// A null path returns the whole path-to-value map; it is printed here only for tracing.
		Object sourceObject = collector.getObject(null);
		System.out.println("source data hash:" + JsonUtils.obj2json(sourceObject));

		// 组装
		Packager packager = new NormalPackager(composition, collector);
		// The packager reads from both the composition and the collector, so both must be built
		// before this call.
		return ObjectTypeUtils.convertType(packager.result(), clazz);
	}
}
