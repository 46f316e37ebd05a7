/*
 * Parses a data source XML document into DataSourceVo objects, one per dataSource element, by
 * setting each attribute as a bean property. Text such as "true" is converted to the field's type,
 * so alias="bad" isDefault="true" yields alias "bad", isDefault true and null for everything else.
 */
package com.lc.ibps.base.datasource.config.util;

import com.lc.ibps.base.datasource.config.entity.DataSourceVo;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.springframework.beans.BeanWrapper;
import org.springframework.beans.BeanWrapperImpl;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * 	数据源配置文件解析
 */
public class DataSourceXmlUtil {
	/**
	 * 	把每个dataSource元素的属性设置到DataSourceVo，按文件顺序返回
	 */
	public static List<DataSourceVo> toVos(String xml) {
		List<DataSourceVo> vos = new ArrayList<DataSourceVo>();
		try {
			NodeList nodes = DocumentBuilderFactory.newInstance().newDocumentBuilder()
					.parse(new InputSource(new StringReader(xml))).getElementsByTagName("dataSource");
			for (int i = 0; i < nodes.getLength(); i++) {
				BeanWrapper wrapper = new BeanWrapperImpl(new DataSourceVo());
				NamedNodeMap attrs = nodes.item(i).getAttributes();
				for (int j = 0; j < attrs.getLength(); j++) {
					// Attribute names must match DataSourceVo properties; an unknown name makes
					// BeanWrapper throw and ends the whole parse.
					wrapper.setPropertyValue(attrs.item(j).getNodeName(), attrs.item(j).getNodeValue());
				}
				vos.add((DataSourceVo) wrapper.getWrappedInstance());
			}
		} catch (Exception e) {
			// Parse errors and property errors both land here, so the caller never gets a partial
			// list.
			throw new IllegalArgumentException(e);
		}
		return vos;
	}
}
