/*
 * Thin static wrappers over Spring's emptiness check and property copy.
 */
package com.lc.ibps.base.core.util;

import org.springframework.util.ObjectUtils;

/**
 * 	对象工具类
 */
public class BeanUtils {
	/**
	 * 	null、空字符串、空集合、空Map或空数组
	 */
	public static boolean isEmpty(Object o) {
		return ObjectUtils.isEmpty(o);
	}

	/**
	 * 	复制属性，目标在前
	 */
	public static void copyProperties(Object dest, Object orig) {
		// The arguments are swapped before calling Spring, so copyProperties(a, b) copies b's
		// readable properties onto a.
		org.springframework.beans.BeanUtils.copyProperties(orig, dest);
	}
}
