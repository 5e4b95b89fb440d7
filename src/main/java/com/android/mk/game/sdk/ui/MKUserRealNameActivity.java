/*
 * Real-name verification screen. It reads a name and an ID number, checks them locally, and passes
 * valid input to goRealNameVerify on the SDK singleton. The cancel button finishes the activity.
 * The back key is swallowed, so cancel is the only way out shown here.
 */
package com.android.mk.game.sdk.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.android.mk.game.sdk.MKCommplatformSDK;
import com.android.mk.game.sdk.util.MKResourceUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 实名认证
 */
public class MKUserRealNameActivity extends MKBaseActivity {

	private Button mk_real_name_cancel_btn;
	private Button mk_real_name_confirm_btn;
	private EditText mk_real_name_et,mk_real_name_card_et;
	private Context mContext;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(MKResourceUtil.getLayout(this,
				"mk_real_name_verify_activity"));
		// Assigned before findViews because every id lookup there uses it.
		mContext = MKUserRealNameActivity.this;
		findViews();
	}

	/** 获取 控件ID*/
	
	private void findViews() {
		// These lookups need the layout set in onCreate; without it findViewById returns null and
		// setting the listeners below throws.
		mk_real_name_et = (EditText) findViewById(MKResourceUtil.getId(mContext,
				"mk_real_name_et"));
		mk_real_name_card_et = (EditText) findViewById(MKResourceUtil.getId(mContext,
				"mk_real_name_card_et"));
		mk_real_name_cancel_btn = (Button) findViewById(MKResourceUtil.getId(
				mContext, "mk_real_name_cancel_btn"));
		mk_real_name_confirm_btn = (Button) findViewById(MKResourceUtil.getId(
				mContext, "mk_real_name_confirm_btn"));
		
		// 取消，关闭页面
		mk_real_name_cancel_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// 确定，提交实名认证
		mk_real_name_confirm_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Trimmed, so input made only of spaces counts as empty.
				String realname = mk_real_name_et.getText().toString().trim();
				String cardNum = mk_real_name_card_et.getText().toString().trim();
				
				//验证真实姓名
				if (realname == null || realname.length()==0) {
					MKCommplatformSDK.getInstance()
					.mkToast(mContext, "请输入姓名").show();
					return;
				} 
				
				//验证身份证
				if(cardNum == null || cardNum.length() == 0){
					MKCommplatformSDK.getInstance()
					.mkToast(mContext, "请输入身份证号").show();
				
				}else if(cardNum.length() < 18){
					// Only a minimum of 18 characters is enforced; longer input passes this check.
					MKCommplatformSDK.getInstance()
					.mkToast(mContext, "身份证号格式错误").show();
			
				} else {
					// Only the first 17 characters must all be digits; the 18th and any later ones
					// are not checked. Seventeen digits followed by X passes, while a letter
					// within the first 17 fails.
					Pattern pattern = Pattern.compile("[0-9]*"); //验证前17位是否为数字
					Matcher isNum = pattern.matcher(cardNum.substring(0, 17));
					if(!isNum.matches()){
						MKCommplatformSDK.getInstance()
						.mkToast(mContext, "身份证号格式错误").show();
						return;
					}
					
					//调用实名认证接口
					MKCommplatformSDK.getInstance().goRealNameVerify(realname, cardNum);
				}
			
			}
		});
	}

	/** 屏蔽返回键，实名认证界面不能返回*/
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes back so this screen cannot be left that way; every other key
		// goes to super.
		boolean flag = false;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			flag = true;
			break;
		default:
			flag = super.onKeyDown(keyCode, event);
			break;
		}
		return flag;
	}

}
