/*
 * Reads a class-path resource into a UTF-8 string and turns I/O failures into unchecked
 * exceptions.
 */
package com.lc.ibps.base.core.util;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;

import org.springframework.core.io.ClassPathResource;

/**
 * 	文件工具类
 */
public class FileUtil {
	/**
	 * 	以UTF-8读取类路径下的文件
	 */
	public static String readByClassPath(String path) {
		try {
			// Each call builds a new resource, which resolves the path through Spring's default
			// class loader (the thread context loader when one is set). A missing file raises
			// IOException.
			return new ClassPathResource(path).getContentAsString(StandardCharsets.UTF_8);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
