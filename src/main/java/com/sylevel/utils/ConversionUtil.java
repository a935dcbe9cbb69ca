package com.sylevel.utils;

/**
 * 数据格式转化工具
 */
public class ConversionUtil {
}
