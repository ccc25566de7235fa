/* Stand-in for the maker's framework library (com.valsalin.framework): bean copy helpers (property copy by name, as Spring BeanUtils). */
package com.valsalin.framework.util;

import org.springframework.beans.BeanUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 对象属性转换
 */
public class BeanConvertUtil {

    private BeanConvertUtil() {
    }

    /**
     * 逐个复制为目标类型的新对象；source 为 null 时返回空列表
     */
    public static <T> List<T> convertList(List<?> source, Class<T> target) {
        List<T> result = new ArrayList<>();
        if (source == null) {
            return result;
        }
        for (Object item : source) {
            if (item == null) {
                result.add(null);
                continue;
            }
            T targetItem = BeanUtils.instantiateClass(target);
            BeanUtils.copyProperties(item, targetItem);
            result.add(targetItem);
        }
        return result;
    }

    /**
     * 同名属性复制
     */
    public static void copyProperties(Object source, Object target) {
        BeanUtils.copyProperties(source, target);
    }
}
