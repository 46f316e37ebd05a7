/*
 * Keeps the current thread's data source alias and database type in two ThreadLocals, which every
 * setter, and clearDataSource, writes as a pair. The helper setters choose an alias by scanning
 * all entries from the IDataSource bean. clearDataSource removes both values, so a pooled thread
 * does not carry an earlier selection into its next task.
 */
package com.lc.ibps.base.datasource.dynamic;

import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.base.datasource.config.IDataSource;
import com.lc.ibps.base.datasource.config.entity.DataSourceVo;

import java.util.List;

/**
 * 动态数据源的上下文环境
 */
public class DbContextHolder {
	private DbContextHolder(){
		
	}
	private static final ThreadLocal<String> contextHolderAlias= new ThreadLocal<String>();
	
	private static final ThreadLocal<String> contextHolderDbType = new ThreadLocal<String>();

	/**
	 * 设置数据源
	 * @param alias  			数据源的别名
	 * @param dbType				数据源的数据库类型 
	 */
	public static void setDataSource(String alias,String dbType) {
		contextHolderAlias.set(alias);
		contextHolderDbType.set(dbType);
	}
	
	/**
	 * 	使用默认数据源（主库源）
	 */
	public static void setDefaultDataSource(){
		String alias="";
		IDataSource service = AppUtil.getBean(IDataSource.class);
		List<DataSourceVo> list = service.getAllDataSourceVo();
		// The last entry flagged default wins. If none is flagged, the alias stays "".
		for(DataSourceVo vo:list){
			if(vo.getIsDefault()){
				alias = vo.getAlias();
			}
		}
		// The type comes from the db.dbType property, not from the chosen entry.
		String dbType = AppUtil.getProperty("db.dbType");
		contextHolderAlias.set(alias);
		contextHolderDbType.set(dbType);
		
	}
   
	/**
	 *对应IBPS主数据源 
	 */
	public static void setLeaderDataSource(){
		String alias="";
		String dbType = "";
		IDataSource service = AppUtil.getBean(IDataSource.class);
		List<DataSourceVo> list = service.getAllDataSourceVo();
		for(DataSourceVo vo:list){
			// An entry must be both default and leader to match. With no match, both values are
			// set to "" rather than null.
			if(vo.isDefault()&&vo.isLeader()){
				alias = vo.getAlias();
				dbType = vo.getDbType();
			}
		}
		contextHolderAlias.set(alias);
		contextHolderDbType.set(dbType);
	}
	
	/**
	 * 集中部署子应用数据源
	 */
	public static void setFollowerDataSource(){
		String alias="";
		String dbType = "";
		IDataSource service = AppUtil.getBean(IDataSource.class);
		List<DataSourceVo> list = service.getAllDataSourceVo();
		for(DataSourceVo vo:list){
			// This matches entries that are both default and follower. The last match wins, and
			// with no match both values are "".
			if(vo.isDefault()&&vo.isFollower()){
				alias = vo.getAlias();
				dbType = vo.getDbType();
			}
		}
		contextHolderAlias.set(alias);
		contextHolderDbType.set(dbType);
	}
	
	public static String getDataSource() {
		// Returns null when nothing has been set on this thread, or after clearDataSource.
		return contextHolderAlias.get();
	}

	public static String getDbType() {
		return contextHolderDbType.get();
	}

	public static void clearDataSource() {
		contextHolderAlias.remove();
		contextHolderDbType.remove();
	}

}
