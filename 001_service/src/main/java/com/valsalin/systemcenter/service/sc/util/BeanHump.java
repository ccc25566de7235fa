/*
 * Converts snake_case names to camelCase with a single static method.
 */
package com.valsalin.systemcenter.service.sc.util;

/**
 * 下划线与驼峰命名转换
 */
public class BeanHump {

    private static final char UNDERLINE = '_';

    /**
     * 下划线转驼峰，如 user_name -> userName；不含下划线的原样返回
     *
     * @param param 下划线命名
     * @return 驼峰命名
     */
    public static String underlineToCamel2(String param) {
        // Strings without an underscore also skip lowercasing, so UserName stays UserName while
        // USER_NAME becomes userName.
        if (param == null || param.indexOf(UNDERLINE) < 0) {
            return param;
        }
        String lower = param.toLowerCase();
        StringBuilder sb = new StringBuilder(lower.length());
        boolean upperNext = false;
        for (int i = 0; i < lower.length(); i++) {
            char c = lower.charAt(i);
            if (c == UNDERLINE) {
                // A leading underscore is dropped without capitalising the next letter, and a
                // trailing one is dropped entirely: _order_id_ gives orderId.
                upperNext = sb.length() > 0;
            } else if (upperNext) {
                sb.append(Character.toUpperCase(c));
                upperNext = false;
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }
}
