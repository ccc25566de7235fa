/*
 * Serves the display copy of user function permissions through its custom mapper. It answers
 * whether a user has any row, returns a paged report list filtered by a DTO, and deletes rows for
 * a user or a user list restricted to menus, or removes every row. Each method is a single mapper
 * call with no transaction or state of its own.
 */
package com.valsalin.systemcenter.web.sc.dao.repository;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.valsalin.systemcenter.web.sc.dao.mapper.mysql.SysUserFunctionPermissionGenMapper;
import com.valsalin.systemcenter.web.sc.entity.SysUserFunctionPermissionGen;
import com.valsalin.systemcenter.web.sc.model.dto.permission.FunctionGenDTO;
import com.valsalin.systemcenter.web.sc.model.dto.permission.FunctionPermissionRespDTO;

import java.util.List;

import org.springframework.stereotype.Component;

/**
 * <p>
 * 用户功能关系表(用于界面展示) 服务类
 * </p>
 *
 */
@Component
public class SysUserFunctionPermissionGenDbRepository extends ServiceImpl<SysUserFunctionPermissionGenMapper, SysUserFunctionPermissionGen> {

    /**
     * 判断用户是否存在数据
     * @param sysUserId
     * @return
     */
    public boolean selectIfUserRecordExists(Long sysUserId) {
        // The mapper returns one id, or null when the user has no row.
        Long recordId = baseMapper.selectRecordExistsId(sysUserId);
        // A null id means no record, so the method returns false, and any non-null id returns
        // true.
        return recordId != null;
    }

    /**
     * 查询用户权限列表数据报表
     * @param page
     * @param functionGenDTO
     * @return
     */
    public List<FunctionPermissionRespDTO> selectUserFunctionGenList(Page page, FunctionGenDTO functionGenDTO) {
        // The Page goes to the mapper together with the filter DTO, and the plain list the mapper
        // returns is handed back as is.
        return baseMapper.selectGenList(page, functionGenDTO);
    }

    /**
     * 删除用户权限报表数据
     * @param sysUserIdList
     * @param menuIdList
     */
    public void deleteUserFunctionPermissionGen(List<Long> sysUserIdList, List<Long> menuIdList) {
        baseMapper.deleteByUserIdList(sysUserIdList, menuIdList);
    }

    public void deleteUserFunctionPermissionGenByUserId(Long userId, List<Long> menuIdList) {
        baseMapper.deleteByUserId(userId, menuIdList);
    }

    /**
     * There is no condition, so this clears the whole display table through the mapper statement.
     */
    public void deleteAll() {
        baseMapper.deleteAll();
    }
}
