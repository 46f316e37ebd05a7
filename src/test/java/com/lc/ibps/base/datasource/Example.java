/*
 * Opens the data source context and, for every configured entry, sets the current thread's alias
 * and opens a connection through the routing "dataSource" bean. It prints the alias, detected type
 * and JDBC URL, and the context closes when main ends.
 */
package com.lc.ibps.base.datasource;

import com.lc.ibps.base.datasource.config.IDataSource;
import com.lc.ibps.base.datasource.config.entity.DataSourceVo;
import com.lc.ibps.base.datasource.dynamic.DbContextHolder;

import java.sql.Connection;

import javax.sql.DataSource;

import org.springframework.context.support.ClassPathXmlApplicationContext;

/**
 * 	示例：逐个切换数据源，打印别名、类型和连接地址
 */
public class Example {
	public static void main(String[] args) throws Exception {
		try (ClassPathXmlApplicationContext context = new ClassPathXmlApplicationContext("conf/datasource-context.xml")) {
			IDataSource dataSources = context.getBean(IDataSource.class);
			DataSource dataSource = context.getBean("dataSource", DataSource.class);
			for (DataSourceVo vo : dataSources.getAllDataSourceVo()) {
				// This must come before getConnection, since the target is chosen at the moment
				// the connection is requested.
				dataSources.setDataSource(vo.getAlias());
				try (Connection connection = dataSource.getConnection()) {
					System.out.println(vo.getAlias() + " " + DbContextHolder.getDbType() + " " + connection.getMetaData().getURL());
				}
			}
		}
	}
}
