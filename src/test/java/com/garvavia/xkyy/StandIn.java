package com.garvavia.xkyy;

import standin.StandInServer;

import java.io.IOException;
import java.net.URI;

/**
 * 测试共用的服务器替身：每个 JVM 只起一个，地址写进 xkyy.server。
 * Configs.BaseUrl 在类加载时读这个属性，所以必须在用到 Configs 之前调用。
 */
public class StandIn {
	private static StandInServer server;

	public static synchronized String url() {
		if (System.getProperty("xkyy.server") == null) {
			// Port 0 lets the system choose a free port.
			System.setProperty("xkyy.server", start(0).getBaseUrl());
		}
		return System.getProperty("xkyy.server");
	}

	public static synchronized StandInServer server() {
		url();
		return server;
	}

	/** 停掉后在同一端口重新启动 */
	public static synchronized void restart() {
		// The port is read back from the stored URL, so xkyy.server stays valid after the restart.
		start(URI.create(url()).getPort());
	}

	private static StandInServer start(int port) {
		try {
			return server = StandInServer.start(port);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}
}
