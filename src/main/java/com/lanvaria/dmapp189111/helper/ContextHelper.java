/*
 * Keeps weak references to live activities, one per activity class, plus the most recently set
 * activity, so helpers can reach a screen without keeping it alive.
 */
package com.lanvaria.dmapp189111.helper;

import android.util.SparseArray;

import com.lanvaria.dmapp189111.activities.base.BaseActivity;

import java.lang.ref.WeakReference;

public class ContextHelper {

	private static SparseArray<WeakReference<BaseActivity>> mAct = new SparseArray<>();
	private static WeakReference<BaseActivity> mLast;

	public static <T extends BaseActivity> void addActivity(T act) {
		// Keyed by class hashCode, so a second instance of the same class replaces the first;
		// getActivity and removeActivity use the same key.
		int key = act.getClass().hashCode();
		mAct.put(key, new WeakReference<BaseActivity>(act));
	}

	public static void setLastActivity(BaseActivity act) {
		// Skips making a new reference when the same activity is set again.
		if(mLast != null && mLast.get() == act) return;
		mLast = new WeakReference<BaseActivity>(act);
	}

	@SuppressWarnings("unchecked")
	public static <T extends BaseActivity> T getActivity(Class<T> act) {
		WeakReference<BaseActivity> ctx = mAct.get(act.hashCode());
		// Null when the class was never added, was removed, or its activity has been collected.
		return ctx != null ? (T) ctx.get() : null;
	}

	public static <T extends BaseActivity> void removeActivity(Class<T> act) {
		mAct.remove(act.hashCode());
	}
	
	public static BaseActivity getLastActivity(){
            return mLast == null ? null : mLast.get();
	}

}
