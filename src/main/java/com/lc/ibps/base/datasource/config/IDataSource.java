package com.lc.ibps.base.datasource.config;

import com.lc.ibps.base.datasource.config.entity.DataSourceVo;

import java.util.List;

/**
 * 	数据源配置接口
 */
public interface IDataSource {
	/**
	 * 	获取默认的数据源
	 */
	DataSourceVo getDefaultDataSourceVo();
	/**
	 *  获取指定别名的数据源
	 * @param alias
	 * @return
	 */
	DataSourceVo getDataSourceVo(String alias);
	/**
	 * 获取所有数据源
	 * @return
	 */
	List<DataSourceVo> getAllDataSourceVo();
	/**
	 * 根据指定的类型返回相关的数据源
	 * @param dbType 类型
	 * @return
	 */
	List<DataSourceVo> findDataSourceVos(String dbType);
	/**
	 * 重新加载数据源
	 */
	void reload();
	/**
	 * 获取指定别名的数据源类型
	 * 
	 * @param alias
	 * 			数据源的别名  
	 * @return dbType
	 * 			数据库类型
	 */
	String getDbType(String alias);
	/**
	 * 设置切换数据源
	 * @param alias 
	 * 			数据源别名
	 */
	void setDataSource(String alias);
}
