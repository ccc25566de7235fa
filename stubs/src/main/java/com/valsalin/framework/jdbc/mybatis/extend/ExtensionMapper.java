/* Stand-in for the maker's framework library (com.valsalin.framework): base interface of the project's MyBatis-Plus mappers. */
package com.valsalin.framework.jdbc.mybatis.extend;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

/**
 * 扩展 Mapper：沿用 BaseMapper 的全部方法
 */
public interface ExtensionMapper<T> extends BaseMapper<T> {
}
