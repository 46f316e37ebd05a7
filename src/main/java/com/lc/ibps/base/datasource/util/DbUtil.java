/*
 * Guesses a database type from a JDBC driver class name by case-insensitive substring match.
 */
package com.lc.ibps.base.datasource.util;

/**
 * 	数据库工具类
 */
public class DbUtil {
	/**
	 * 	根据驱动类名取数据库类型，未知的返回null
	 */
	public static String getDbTypeByDriver(String driver) {
		String name = driver.toLowerCase();
		if (name.contains("mysql") || name.contains("mariadb")) {
			return "mysql";
		}
		// The first match wins, so "org.h2.Driver" becomes "h2". A null driver throws
		// NullPointerException at the lowercasing above.
		for (String type : new String[] { "oracle", "postgresql", "sqlserver", "h2" }) {
			if (name.contains(type)) {
				return type;
			}
		}
		return null;
	}
}
