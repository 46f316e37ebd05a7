/*
 * Builds a Spring DriverManagerDataSource from the entry's URL, user name, password and driver
 * class. It opens a new physical connection on each getConnection call, with no pooling.
 */
package com.lc.ibps.base.datasource.config.impl;

import com.lc.ibps.base.datasource.config.IDataSourceDefService;
import com.lc.ibps.base.datasource.config.entity.DataSourceVo;

import javax.sql.DataSource;

import org.springframework.jdbc.datasource.DriverManagerDataSource;

/**
 * 	用驱动、地址、用户名和密码创建数据源
 */
public class DataSourceDefService implements IDataSourceDefService {
	@Override
	public DataSource createDataSource(DataSourceVo vo) {
		DriverManagerDataSource dataSource = new DriverManagerDataSource(vo.getUrl(), vo.getUsername(), vo.getPassword());
		dataSource.setDriverClassName(vo.getDriver());
		return dataSource;
	}
}
