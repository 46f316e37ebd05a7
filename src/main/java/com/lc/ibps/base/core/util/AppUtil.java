/*
 * Keeps the Spring ApplicationContext in a static field when Spring calls the aware callback, so
 * static code can fetch beans and environment properties. Every lookup throws NullPointerException
 * until this class is registered as a bean and that callback has run.
 */
package com.lc.ibps.base.core.util;

import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;

/**
 * 	保存Spring上下文，取Bean和配置
 */
public class AppUtil implements ApplicationContextAware {
	private static ApplicationContext context;

	@Override
	public void setApplicationContext(ApplicationContext applicationContext) {
		context = applicationContext;
	}

	public static <T> T getBean(Class<T> beanClass) {
		return context.getBean(beanClass);
	}

	public static String getProperty(String key) {
		return context.getEnvironment().getProperty(key);
	}

	public static String getProperty(String key, String defaultValue) {
		return context.getEnvironment().getProperty(key, defaultValue);
	}
}
