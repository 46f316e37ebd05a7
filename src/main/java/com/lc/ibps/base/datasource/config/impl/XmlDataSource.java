/*
 * Loads data source definitions from a classpath XML file into a static alias-keyed map that all
 * instances share, and guards every access to it by synchronizing on that map. Lookups load the
 * map lazily on first use. reload clears and re-reads the map, then registers a data source built
 * for each alias with DataSourceUtil. setDataSource writes the chosen alias and its driver-derived
 * database type into the per-thread DbContextHolder.
 */
package com.lc.ibps.base.datasource.config.impl;

import com.lc.ibps.base.core.encrypt.EncryptUtil;
import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.core.util.FileUtil;
import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.base.datasource.config.IDataSource;
import com.lc.ibps.base.datasource.config.IDataSourceDefService;
import com.lc.ibps.base.datasource.config.entity.DataSourceVo;
import com.lc.ibps.base.datasource.config.util.DataSourceXmlUtil;
import com.lc.ibps.base.datasource.dynamic.DataSourceUtil;
import com.lc.ibps.base.datasource.dynamic.DbContextHolder;
import com.lc.ibps.base.datasource.util.DbUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class XmlDataSource implements IDataSource {
	protected final static Logger logger = LoggerFactory.getLogger(XmlDataSource.class);
	/**
	 * 数据源配置文件路径
	 */
	private static final String XML_PATH = "conf/dataSource.xml";
	/**
	 * 数据源配置放在map中，主要根据输入的数据源的名字切换不同的数据源
	 * 如果不存在配置的名字，默认使用默认数据源
	 */
	private static final Map<String, DataSourceVo> dataSourceVoMap = new HashMap<String, DataSourceVo>();
	/**
	 * 	默认数据源的别名
	 */
	private static String defaultAlias;
	
	@Override
	public DataSourceVo getDefaultDataSourceVo() {
		// The field is read before getDataSourceVo runs, so on a first call this passes the
		// unloaded value and relies on that method replacing an empty alias after loading.
		return this.getDataSourceVo(defaultAlias);
	}

	@Override
	public DataSourceVo getDataSourceVo(String alias) {
		synchronized (dataSourceVoMap) {
			// An empty map triggers a load, so a configuration with no entries is read again on
			// every call. Load failures are only logged, and the lookup then finds nothing.
			if(BeanUtils.isEmpty(dataSourceVoMap)){
				try {
					loadDataSourceVos();
				} catch (Exception e) {
					logger.error(e.getMessage(), e);
				}
			}
			if(StringUtil.isEmpty(alias)){
				alias = defaultAlias;
			}
			// An unknown alias returns null, with no fallback to the default entry.
			return dataSourceVoMap.get(alias);
		}
	}
	@Override
	public List<DataSourceVo> getAllDataSourceVo() {
		synchronized (dataSourceVoMap) {
			// This does not trigger a load, so before any lookup or reload it returns an empty
			// list. The copy lets callers iterate without holding the lock.
			return new ArrayList<DataSourceVo>(dataSourceVoMap.values());
		}
	}
	@Override
	public List<DataSourceVo> findDataSourceVos(String dbType){
		List<DataSourceVo> list=new ArrayList<DataSourceVo>();
		List<DataSourceVo> vos = getAllDataSourceVo();
		for(DataSourceVo vo:vos){
			// This matches the dbType stored on each entry, not the type derived from the driver
			// as getDbType does.
			if(dbType.equals(vo.getDbType())){
				list.add(vo);
			}
		}
		return list;
	}
	
	@Override
	public void reload() {
		synchronized (dataSourceVoMap) {
			defaultAlias = "";
			dataSourceVoMap.clear();
			try {
				this.loadDataSourceVos();
				if(BeanUtils.isEmpty(dataSourceVoMap)){
	    			return;
	    		}
	    		Set<String> aliasSet = dataSourceVoMap.keySet();
	    		IDataSourceDefService service = AppUtil.getBean(IDataSourceDefService.class);
	    		for(String alias:aliasSet){
	                // Each alias is registered with a data source built by the
	                // IDataSourceDefService bean. An exception stops the loop, and aliases already
	                // handled stay as they are.
	                DataSourceUtil.addDataSource(alias, service.createDataSource(dataSourceVoMap.get(alias)), true);
	    		}
			} catch (Exception e) {
				logger.error(e.getMessage(), e);
			}
		}
	}

	/**
	 * 读取数据源配置文件，配置到内存对象中
	 */
	private void loadDataSourceVos()  {
		DataSourceVo vo = null;
		defaultAlias = "";
		dataSourceVoMap.clear();
		String content =FileUtil.readByClassPath(XML_PATH);
		List<DataSourceVo> vos = DataSourceXmlUtil.toVos(content);
		for(Object obj : vos){
			vo = new DataSourceVo();
			BeanUtils.copyProperties(vo, obj);
			if(vo.getIsDefault()){
				if(StringUtil.isNotBlank(defaultAlias)){
					logger.error("默认数据源有且只有一个，请检查数据源配置！");
					// A second entry flagged as default logs an error and ends the JVM with status
					// -1.
					System.exit(-1);
				}
				defaultAlias = vo.getAlias();
			}
			
			String password = vo.getPassword();
			//解密密码
			boolean isEncrypt = Boolean.valueOf(AppUtil.getProperty("db.encrypt", "true").toLowerCase());
			if(isEncrypt){
				password = EncryptUtil.decrypt(password);
			}
			vo.setPassword(password);
			
			// An entry with an alias that was already seen replaces the earlier one.
			dataSourceVoMap.put(vo.getAlias(), vo);
		}
		//只有1个数据源或者没有找到默认数据源的时候 首个为默认数据源
		if(StringUtil.isBlank(defaultAlias)){
			// If no entry is flagged default, the first entry in file order becomes the default.
			// For example, entries a and b with no flag give the default "a".
			defaultAlias = vos.get(0).getAlias();
		}
	}
	
	@Override
	public String getDbType(String alias) {
		DataSourceVo vo;
		//判断默认数据源
		if(DataSourceUtil.getDefaultDsAlias().equals(alias)){
			vo = this.getDefaultDataSourceVo();
		}else{
			vo = this.getDataSourceVo(alias);
		}
		if(BeanUtils.isEmpty(vo)) return null;
		// The type comes from the driver class. It is null when the alias has no entry.
		return DbUtil.getDbTypeByDriver(vo.getDriver());
	}
	
	
	@Override
	public void setDataSource(String alias) {
		DataSourceVo vo = this.getDataSourceVo(alias);
		//判断默认数据源
		if(!DataSourceUtil.getDefaultDsAlias().equals(alias)){
			DbContextHolder.setDataSource(alias, BeanUtils.isEmpty(vo) ? null : DbUtil.getDbTypeByDriver(vo.getDriver()));
		}
	}

}
