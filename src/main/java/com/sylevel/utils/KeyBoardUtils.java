/*
 * Shows or hides the system soft keyboard for one EditText, reaching the InputMethodManager
 * through the field's own context. Opening asks to show input for the field and then toggles it,
 * and closing hides input from the field's window.
 */
package com.sylevel.utils;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class KeyBoardUtils {
	/**
	 * 打开软键盘
	 *
	 * @param mEditText 输入框
	 */
	public static void openKeybord(EditText mEditText) {
		InputMethodManager imm = (InputMethodManager) mEditText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		//显示软键盘
		imm.showSoftInput(mEditText, InputMethodManager.SHOW_FORCED);
		//切换为输入状态
		imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
	}


	/**
	 * 关闭软键盘
	 *
	 * @param mEditText 输入框
	 */
	public static void closeKeybord(EditText mEditText) {
		InputMethodManager imm = (InputMethodManager) mEditText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
	}
}
