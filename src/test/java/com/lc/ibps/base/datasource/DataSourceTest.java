/*
 * Integration tests that load conf/datasource-context.xml once; the assertions show it holds two
 * H2 in-memory entries, main and second. They check lookup, listing, type detection, per-thread
 * switching, reload behaviour and the DbContextHolder shortcuts. All tests share one context and
 * one IDataSource, while @After clears the thread's routing key so no test inherits another's
 * choice.
 */
package com.lc.ibps.base.datasource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.lc.ibps.base.datasource.config.IDataSource;
import com.lc.ibps.base.datasource.dynamic.DbContextHolder;

import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;

import javax.sql.DataSource;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.context.support.ClassPathXmlApplicationContext;

public class DataSourceTest {
	private static ClassPathXmlApplicationContext context;
	private static IDataSource dataSources;

	@BeforeClass
	public static void start() {
		context = new ClassPathXmlApplicationContext("conf/datasource-context.xml");
		dataSources = context.getBean(IDataSource.class);
	}

	@AfterClass
	public static void stop() {
		context.close();
	}

	@After
	public void clear() {
		DbContextHolder.clearDataSource();
	}

	/**
	 * Opens a connection through the routing bean and returns its JDBC URL, which shows which
	 * target the current thread's alias picked.
	 */
	private static String connectedUrl() throws Exception {
		try (Connection connection = context.getBean("dataSource", DataSource.class).getConnection()) {
			return connection.getMetaData().getURL();
		}
	}

	@Test
	public void looksUpListsAndTypesEntries() {
		assertEquals("jdbc:h2:mem:second", dataSources.getDataSourceVo("second").getUrl());
		assertEquals("main", dataSources.getDefaultDataSourceVo().getAlias());
		// An empty alias falls back to the default entry, while an unknown alias yields null
		// rather than throwing.
		assertEquals("main", dataSources.getDataSourceVo("").getAlias());
		assertNull(dataSources.getDataSourceVo("unknown"));
		// The stored password is the decrypted value; compare it with the Base64 text expected
		// when db.encrypt is false.
		assertEquals("second-pw", dataSources.getDataSourceVo("second").getPassword());

		assertEquals(2, dataSources.getAllDataSourceVo().size());
		assertEquals(2, dataSources.findDataSourceVos("h2").size());
		assertTrue(dataSources.findDataSourceVos("mysql").isEmpty());

		assertEquals("h2", dataSources.getDbType("second"));
		assertEquals("h2", dataSources.getDbType("dataSource_Default"));
		assertNull(dataSources.getDbType("unknown"));
	}

	@Test
	public void switchesConnectionsAfterReload() throws Exception {
		dataSources.reload();
		assertEquals(2, dataSources.getAllDataSourceVo().size());
		for (String alias : new String[] { "main", "second" }) {
			dataSources.setDataSource(alias);
			assertEquals(alias, DbContextHolder.getDataSource());
			assertEquals("h2", DbContextHolder.getDbType());
			assertEquals("jdbc:h2:mem:" + alias, connectedUrl());
		}
		// The reserved default alias is expected to leave second, not main, as the thread's key.
		dataSources.setDataSource("dataSource_Default");
		assertEquals("second", DbContextHolder.getDataSource());

		// The property is cleared right after this reload, so only that one reload keeps passwords
		// in their encrypted form.
		System.setProperty("db.encrypt", "false");
		dataSources.reload();
		System.clearProperty("db.encrypt");
		assertEquals("mNB+hG9VrvS2D0vU0sI97D==", dataSources.getDataSourceVo("second").getPassword());

		Path conf = Files.createDirectories(Path.of("target/bad/conf"));
		Files.writeString(conf.resolve("dataSource.xml"), "<dataSources><dataSource alias=\"bad\" password=\"plain\" isDefault=\"true\"/></dataSources>");
		ClassLoader loader = Thread.currentThread().getContextClassLoader();
		// A loader with a null parent sees only target/bad, so reload reads the file written
		// above, which has no driver or URL. The assertion requires that this entry never appears.
		Thread.currentThread().setContextClassLoader(new URLClassLoader(new URL[] { Path.of("target/bad").toUri().toURL() }, null));
		dataSources.reload();
		assertNull(dataSources.getDataSourceVo("bad"));
		Thread.currentThread().setContextClassLoader(loader);
		// Restores the real configuration for the checks below.
		dataSources.reload();

		Thread reloads = new Thread(() -> { for (int i = 0; i < 20; i++) dataSources.reload(); });
		reloads.start();
		// Reads run while another thread reloads twenty times, so each lookup must see the
		// complete set of two entries, never an empty or partial one.
		while (reloads.isAlive()) {
			assertEquals(2, dataSources.getAllDataSourceVo().size());
			assertEquals("second", dataSources.getDataSourceVo("second").getAlias());
		}
	}

	@Test
	public void contextHolderPicksFlaggedEntries() {
		// The override is captured when setDefaultDataSource runs, so the type stays oracle even
		// after the property is cleared.
		System.setProperty("db.dbType", "oracle");
		DbContextHolder.setDefaultDataSource();
		System.clearProperty("db.dbType");
		assertEquals("main", DbContextHolder.getDataSource());
		assertEquals("oracle", DbContextHolder.getDbType());
		DbContextHolder.setLeaderDataSource();
		assertEquals("main", DbContextHolder.getDataSource());
		assertEquals("h2", DbContextHolder.getDbType());
		DbContextHolder.setFollowerDataSource();
		// The follower shortcut is expected to store empty strings, unlike clearDataSource, which
		// leaves null.
		assertEquals("", DbContextHolder.getDataSource());
		assertEquals("", DbContextHolder.getDbType());

		DbContextHolder.setDataSource("second", "h2");
		assertEquals("second", DbContextHolder.getDataSource());
		assertEquals("h2", DbContextHolder.getDbType());
		DbContextHolder.clearDataSource();
		assertNull(DbContextHolder.getDataSource());
		assertNull(DbContextHolder.getDbType());
	}
}
