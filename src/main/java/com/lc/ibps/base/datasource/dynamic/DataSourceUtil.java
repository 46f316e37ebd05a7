/*
 * Keeps one static alias-to-DataSource map. After each change it hands the whole map to the
 * DynamicDataSource bean, fetched through AppUtil, and rebuilds that bean's routing targets.
 */
package com.lc.ibps.base.datasource.dynamic;

import com.lc.ibps.base.core.util.AppUtil;

import java.util.HashMap;
import java.util.Map;

import javax.sql.DataSource;

/**
 * 	动态数据源的注册
 */
public class DataSourceUtil {
	/**
	 * 	主数据源的别名
	 */
	private static final String DEFAULT_DS_ALIAS = "dataSource_Default";

	private static final Map<Object, Object> dataSources = new HashMap<Object, Object>();

	public static String getDefaultDsAlias() {
		return DEFAULT_DS_ALIAS;
	}

	/**
	 * 	添加数据源，replace为false时保留已有的别名
	 */
	public static void addDataSource(String alias, DataSource dataSource, boolean replace) {
		// With replace false, a second registration under an existing alias is ignored, yet the
		// refresh below still runs.
		if (replace || !dataSources.containsKey(alias)) {
			dataSources.put(alias, dataSource);
		}
		DynamicDataSource dynamicDataSource = AppUtil.getBean(DynamicDataSource.class);
		dynamicDataSource.setTargetDataSources(dataSources);
		dynamicDataSource.afterPropertiesSet();
	}
}
