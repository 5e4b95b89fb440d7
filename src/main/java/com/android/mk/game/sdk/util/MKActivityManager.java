/*
 * Process-wide stack of SDK pages, created lazily behind a synchronized accessor. Pages are added
 * and removed by callers. finishActivity pops entries until it reaches one that is not already
 * finishing and finishes only that one; entries already finishing are dropped on the way.
 * finishAllActivity empties the stack before finishing every page it held.
 */
package com.android.mk.game.sdk.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Stack;

/**
 * SDK 页面栈
 */
public class MKActivityManager {

	private static MKActivityManager instance;
	private final Stack<Activity> activityStack = new Stack<Activity>();

	private MKActivityManager() {
	}

	public static synchronized MKActivityManager getAppManager() {
		if (instance == null) {
			instance = new MKActivityManager();
		}
		return instance;
	}

	public void addActivity(Activity activity) {
		activityStack.add(activity);
	}

	public void removeActivity(Activity activity) {
		activityStack.remove(activity);
	}

	/** 关闭栈顶页面（跳过已在关闭中的页面） */
	public void finishActivity() {
		while (!activityStack.isEmpty()) {
			Activity activity = activityStack.pop();
			if (!activity.isFinishing()) {
				activity.finish();
				return;
			}
		}
	}

	/** 关闭全部页面 */
	public void finishAllActivity() {
		// Iterating over a copy means removeActivity calls made while pages finish cannot change
		// the collection being looped over.
		ArrayList<Activity> all = new ArrayList<Activity>(activityStack);
		activityStack.clear();
		for (Activity activity : all) {
			if (!activity.isFinishing()) {
				activity.finish();
			}
		}
	}
}
