package com.sylevel;

/**
 * Description: basic service注解
 */
public @interface InjectService {
}
