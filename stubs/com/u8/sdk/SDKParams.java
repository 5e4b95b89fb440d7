// Stand-in for the host framework's SDK parameters: the key/value settings the game ships for a plug-in.
package com.u8.sdk;

import java.util.HashMap;
import java.util.Map;

public class SDKParams {

	private final Map<String, String> configs;

	public SDKParams(Map<String, String> configs) {
		this.configs = new HashMap<String, String>(configs);
	}

	public String getString(String key) {
		return configs.get(key);
	}
}
