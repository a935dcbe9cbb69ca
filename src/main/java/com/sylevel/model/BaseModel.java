package com.sylevel.model;

import android.databinding.BaseObservable;

import com.sylevel.BeanCloneable;
import com.sylevel.utils.CloneUtil;

/**
 * The reply envelope: code 100 is success, any other code comes with resultMsg. Each reply class
 * declares its own data.
 */
public class BaseModel extends BaseObservable implements BeanCloneable<Object> {
    /**
     * 0 until set, so an unfilled reply never reads as success.
     */
    private int code;
    /**
     * May be null on success.
     */
    private String resultMsg;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    public void setResultMsg(String resultMsg) {
        this.resultMsg = resultMsg;
    }

    /** Copies the bean's properties into this one when the bean is of this class or a superclass. */
    @Override
    public void cloneFromBean(Object bean) {
        CloneUtil.cloneObject(bean, this);
    }
}
