/*
 * Generic contract with one void method, cloneFromBean, that receives a bean of type T.
 */
package com.sylevel;

public interface BeanCloneable<T> {
    void cloneFromBean(T bean);
}
