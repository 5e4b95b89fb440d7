// Stand-in for the host framework's array helper.
package com.u8.sdk.utils;

public class Arrays {

	public static boolean contain(String[] array, String value) {
		if (array == null) {
			return false;
		}
		for (String item : array) {
			if (item.equals(value)) {
				return true;
			}
		}
		return false;
	}
}
