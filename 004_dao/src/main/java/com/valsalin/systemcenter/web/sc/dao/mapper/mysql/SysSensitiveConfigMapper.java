/*
 * Declares queries over sensitive field configuration: id lists per role set, and paged lists of
 * roles or users tied to one sensitive column id.
 */
package com.valsalin.systemcenter.web.sc.dao.mapper.mysql;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.valsalin.framework.jdbc.mybatis.extend.ExtensionMapper;
import com.valsalin.systemcenter.web.sc.entity.SysSensitiveConfig;
import com.valsalin.systemcenter.web.sc.model.dto.user.UserDTO;
import com.valsalin.systemcenter.web.sc.model.dto.user.UserPageDTO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * <p>
 * 敏感字段配置 Mapper 接口
 * </p>
 */
public interface SysSensitiveConfigMapper extends ExtensionMapper<SysSensitiveConfig> {

    /**
     * Returns Long ids for the given role ids, which are bound under the key roleIds.
     */
    List<Long> selectSensitiveColumnConfigByRole(@Param("roleIds") List<Long> roleIds);

    /**
     * This takes the same roleIds input as the method above and also returns only ids.
     */
    List<Long> selectDesExportSensitiveColumnConfigByRole(@Param("roleIds") List<Long> roleIds);

    /**
     * The Page drives MyBatis-Plus pagination, and senColumnId picks the sensitive column.
     */
    List<UserPageDTO> selectSensitiveColumnConfigRoleBySenColumnId(@Param("page") Page<UserPageDTO> paging, @Param("senColumnId") Long senColumnId);

    /**
     * This differs from the role variant by an extra UserDTO filter, bound as param.
     */
    List<UserPageDTO> selectSensitiveColumnConfigUserBySenColumnId(@Param("page") Page<UserPageDTO> paging, @Param("senColumnId") Long senColumnId, @Param("param") UserDTO param);
}
