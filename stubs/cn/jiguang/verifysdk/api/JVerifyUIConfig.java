// Stand-in for the one-key login SDK's login page look (not served by any registry); keeps what the placeholder
// page draws: dialog size, background, number, login button and the custom views.
package cn.jiguang.verifysdk.api;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class JVerifyUIConfig {

	int dialogWidth;
	int dialogHeight;
	String authBGImgPath;
	int numberColor = 0xff000000;
	int numberSize = 18;
	int numberX;
	int numberY;
	int numberWidth;
	int numberHeight;
	String logBtnText;
	int logBtnTextColor = 0xffffffff;
	String logBtnImgPath;
	int logBtnX;
	int logBtnY;
	int logBtnWidth;
	int logBtnHeight;
	final List<CustomView> customViews = new ArrayList<>();

	static class CustomView {
		View view;
		boolean finishFlag;
		JVerifyUIClickCallback callback;
	}

	public static class Builder {

		private final JVerifyUIConfig config = new JVerifyUIConfig();

		/** Width and height in dp; the page is not moved. */
		public Builder setDialogTheme(int width, int height, int offsetX, int offsetY, boolean isBottom) {
			config.dialogWidth = width;
			config.dialogHeight = height;
			return this;
		}

		/** A drawable's name. */
		public Builder setAuthBGImgPath(String name) {
			config.authBGImgPath = name;
			return this;
		}

		public Builder setNumberColor(int color) {
			config.numberColor = color;
			return this;
		}

		public Builder setNumberSize(int sp) {
			config.numberSize = sp;
			return this;
		}

		public Builder setNumFieldOffsetX(int dp) {
			config.numberX = dp;
			return this;
		}

		public Builder setNumFieldOffsetY(int dp) {
			config.numberY = dp;
			return this;
		}

		public Builder setNumberFieldWidth(int dp) {
			config.numberWidth = dp;
			return this;
		}

		public Builder setNumberFieldHeight(int dp) {
			config.numberHeight = dp;
			return this;
		}

		public Builder setLogBtnText(String text) {
			config.logBtnText = text;
			return this;
		}

		public Builder setLogBtnTextColor(int color) {
			config.logBtnTextColor = color;
			return this;
		}

		/** A drawable's name. */
		public Builder setLogBtnImgPath(String name) {
			config.logBtnImgPath = name;
			return this;
		}

		public Builder setLogBtnOffsetX(int dp) {
			config.logBtnX = dp;
			return this;
		}

		public Builder setLogBtnOffsetY(int dp) {
			config.logBtnY = dp;
			return this;
		}

		public Builder setLogBtnWidth(int dp) {
			config.logBtnWidth = dp;
			return this;
		}

		public Builder setLogBtnHeight(int dp) {
			config.logBtnHeight = dp;
			return this;
		}

		/** Adds a view (with its RelativeLayout.LayoutParams) to the page; finishFlag closes the page on a click. */
		public Builder addCustomView(View view, boolean finishFlag, JVerifyUIClickCallback callback) {
			CustomView custom = new CustomView();
			custom.view = view;
			custom.finishFlag = finishFlag;
			custom.callback = callback;
			config.customViews.add(custom);
			return this;
		}

		// The placeholder page draws no slogan, logo or privacy line and has no animations or privacy
		// page: those looks are accepted and not used.

		public Builder setSloganHidden(boolean hidden) {
			return this;
		}

		public Builder setLogoHidden(boolean hidden) {
			return this;
		}

		public Builder setNeedStartAnim(boolean need) {
			return this;
		}

		public Builder setNeedCloseAnim(boolean need) {
			return this;
		}

		public Builder setPrivacyState(boolean checked) {
			return this;
		}

		public Builder setPrivacyCheckboxHidden(boolean hidden) {
			return this;
		}

		public Builder setAppPrivacyColor(int baseColor, int linkColor) {
			return this;
		}

		public Builder setAppPrivacyOne(String name, String url) {
			return this;
		}

		public Builder setPrivacyText(String before, String between1, String between2, String after) {
			return this;
		}

		public Builder setPrivacyTextWidth(int dp) {
			return this;
		}

		public Builder setPrivacyWithBookTitleMark(boolean mark) {
			return this;
		}

		public Builder setPrivacyTextBold(boolean bold) {
			return this;
		}

		public Builder setPrivacyTextSize(int sp) {
			return this;
		}

		public Builder setPrivacyOffsetX(int dp) {
			return this;
		}

		public Builder setPrivacyOffsetY(int dp) {
			return this;
		}

		public Builder setPrivacyUnderlineText(boolean underline) {
			return this;
		}

		public Builder setPrivacyNavColor(int color) {
			return this;
		}

		public Builder setPrivacyNavReturnBtn(View view) {
			return this;
		}

		public Builder setPrivacyNavTitleTextColor(int color) {
			return this;
		}

		public Builder setPrivacyNavTitleTextSize(int sp) {
			return this;
		}

		public Builder setAppPrivacyNavTitle1(String title) {
			return this;
		}

		public Builder setPrivacyStatusBarHidden(boolean hidden) {
			return this;
		}

		public JVerifyUIConfig build() {
			return config;
		}
	}
}
