// Stand-in for the carrier login SDK's page theme (not served by any registry); the placeholder page has one look.
package com.cmic.sso.sdk;

public class AuthThemeConfig {

	public static class Builder {

		public AuthThemeConfig build() {
			return new AuthThemeConfig();
		}
	}
}
