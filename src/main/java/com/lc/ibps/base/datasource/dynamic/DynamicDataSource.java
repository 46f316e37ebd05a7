/*
 * Routes each connection request to the target keyed by the alias that DbContextHolder returns for
 * the calling thread.
 */
package com.lc.ibps.base.datasource.dynamic;

import org.springframework.jdbc.datasource.lookup.AbstractRoutingDataSource;

/**
 * 	按当前线程的数据源别名取连接
 */
public class DynamicDataSource extends AbstractRoutingDataSource {
	@Override
	protected Object determineCurrentLookupKey() {
		return DbContextHolder.getDataSource();
	}
}
