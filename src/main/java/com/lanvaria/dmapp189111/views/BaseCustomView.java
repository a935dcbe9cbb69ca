/*
 * Base LinearLayout for composite views that inflates a layout chosen by the subclass and then
 * runs fixed setup hooks. Each constructor stores the context and then calls initView. The two
 * constructors that take an AttributeSet also call readAttributes before initView. initView
 * inflates the layout into this view and then calls initListeners, findViews, initData and
 * applyAttributes in that order, so attribute values read earlier are put on the views only after
 * they are found.
 */
package com.lanvaria.dmapp189111.views;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

public abstract class BaseCustomView extends LinearLayout {

	protected Context context;

	public BaseCustomView(Context context) {
		super(context);

		this.context = context;
		
		// The hooks run inside the superclass constructor, so a subclass field they set must not
		// have an initializer; that initializer would run afterwards and overwrite the value.
		initView();
	}
	
	public BaseCustomView(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		
		this.context = context;
		
		readAttributes(attrs);
		
		initView();
	}
	
	public BaseCustomView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		
		this.context = context;
		
		readAttributes(attrs);
		
		initView();
	}

	public void initView() {
		// Passing this as root attaches the inflated children to this view, which is what lets
		// findViewById in findViews locate them.
		LayoutInflater.from(context).inflate(getLayoutId(), this);
		
		// Runs before findViews, so inside initListeners any view fields a subclass fills in
		// findViews are still null.
		initListeners();
		
		findViews();
		
		initData();
		
		applyAttributes();
	}

	/*-------------抽象功能方法 开始----------------*/
	/*
	 * 0、读取属性 
	 */
	protected void readAttributes(AttributeSet attrs) {
	};

	/*
	 * 1、获取布局文件
	 * 
	 * @return 布局文件id
	 */
	protected abstract int getLayoutId();

	/*
	 * 2、初始化监听事件
	 */
	protected abstract void initListeners();

	/*
	 * 3、查找控件
	 */
	protected abstract void findViews();

	/*
	 * 4、加载数据
	 */
	protected abstract void initData();
	
	/*
	 * 5、应用属性
	 */
	protected void applyAttributes() {}
	/*-------------抽象功能方法 结束----------------*/
}
