/*
 * Borderless loading dialog with a transparent window background. It cannot be cancelled by back
 * or outside taps, so it stays until code calls dismiss, as MKLoadingHandler does in onFinish.
 */
package com.android.mk.game.sdk.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;

import com.android.mk.game.sdk.util.MKResourceUtil;

/**
 * 加载中对话框
 */
public class MKLoadingDialog extends Dialog {

	public MKLoadingDialog(Context context) {
		super(context);
		// Window features must be requested before content is set, so this call has to stay ahead
		// of setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(MKResourceUtil.getLayout(context, "mk_loading_dialog"));
		if (getWindow() != null) {
			getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		}
		setCancelable(false);
		setCanceledOnTouchOutside(false);
	}

}
