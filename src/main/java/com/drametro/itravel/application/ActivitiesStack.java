package com.drametro.itravel.application;

import android.app.Activity;

import java.util.Stack;

/**
 * The open activities, in the order they were created.
 */
public class ActivitiesStack {

    private static ActivitiesStack instance;
    private final Stack<Activity> activities = new Stack<>();

    private ActivitiesStack() {
    }

    public static synchronized ActivitiesStack getInstance() {
        if (instance == null) {
            instance = new ActivitiesStack();
        }
        return instance;
    }

    public void push(Activity activity) {
        activities.remove(activity);
        activities.push(activity);
    }

    public void remove(Activity activity) {
        activities.remove(activity);
    }

    /**
     * Takes every activity off the stack; with finish true each one that is still open is
     * finished, the top one first.
     */
    public void popAll(boolean finish) {
        while (!activities.isEmpty()) {
            Activity activity = activities.pop();
            if (finish && !activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /**
     * Leaves the app: finishes the given activity and every stacked one.
     */
    public void exit(Activity activity) {
        popAll(true);
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }
}
