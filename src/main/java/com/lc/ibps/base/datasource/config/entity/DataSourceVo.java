/*
 * Mutable holder for one configured data source, filled property by property from XML attributes,
 * so each settable property name is also an accepted attribute name. The three flags mark the
 * default, leader and follower entries.
 */
package com.lc.ibps.base.datasource.config.entity;

/**
 * 	数据源配置
 */
public class DataSourceVo {
	private String alias;
	private String dbType;
	private String driver;
	private String url;
	private String username;
	private String password;
	/**
	 * 	是否默认数据源
	 */
	private boolean isDefault;
	/**
	 * 	主数据源
	 */
	private boolean leader;
	/**
	 * 	子应用数据源
	 */
	private boolean follower;

	public String getAlias() {
		return alias;
	}

	public void setAlias(String alias) {
		this.alias = alias;
	}

	public String getDbType() {
		return dbType;
	}

	public void setDbType(String dbType) {
		this.dbType = dbType;
	}

	public String getDriver() {
		return driver;
	}

	public void setDriver(String driver) {
		this.driver = driver;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	/**
	 * Together with setIsDefault this forms the bean property isDefault, which is how an
	 * isDefault="true" attribute is converted and stored.
	 */
	public boolean getIsDefault() {
		return isDefault;
	}

	/**
	 * This is a second accessor for the same flag; bean introspection sees it as a read-only
	 * property named default.
	 */
	public boolean isDefault() {
		return isDefault;
	}

	public void setIsDefault(boolean isDefault) {
		this.isDefault = isDefault;
	}

	public boolean isLeader() {
		return leader;
	}

	public void setLeader(boolean leader) {
		this.leader = leader;
	}

	public boolean isFollower() {
		return follower;
	}

	public void setFollower(boolean follower) {
		this.follower = follower;
	}
}
