/*
 * Keeps a process-wide stack of activities with the most recent on top. Removing an entry also
 * finishes that activity, and clearActivityStack finishes them from the top down until the stack
 * is empty.
 */
package com.belvoro.sutianxia.myutils;

import android.app.Activity;

import java.util.Stack;

/**
 * 打开的页面栈：removeActivity 关闭一个页面，clearActivityStack 关闭全部
 */
public class ScreenManager {

    /**
     * Static, so every instance shares this one stack.
     */
    private static Stack<Activity> activityStack = new Stack<>();
    private static ScreenManager instance;

    public static ScreenManager getInstance() {
        if (instance == null) {
            instance = new ScreenManager();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    public void removeActivity(Activity activity) {
        if (activity != null) {
            activityStack.remove(activity);
            activity.finish();
        }
    }

    public Activity currentActivity() {
        // Null when nothing has been registered.
        return activityStack.isEmpty() ? null : activityStack.lastElement();
    }

    public void clearActivityStack() {
        // Each pass removes the top entry, so the loop ends.
        while (!activityStack.isEmpty()) {
            removeActivity(activityStack.lastElement());
        }
    }
}
