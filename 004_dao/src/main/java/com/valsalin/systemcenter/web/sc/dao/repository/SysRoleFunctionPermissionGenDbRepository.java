/*
 * Wraps the mapper for generated role function-permission rows. It offers an existence check per
 * role, a paged listing, deletes by role list or by one role and menu list, and a full-table
 * delete.
 */
package com.valsalin.systemcenter.web.sc.dao.repository;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.valsalin.systemcenter.web.sc.dao.mapper.mysql.SysRoleFunctionPermissionGenMapper;
import com.valsalin.systemcenter.web.sc.entity.SysRoleFunctionPermissionGen;
import com.valsalin.systemcenter.web.sc.model.dto.permission.FunctionGenDTO;
import com.valsalin.systemcenter.web.sc.model.dto.permission.FunctionPermissionRespDTO;

import java.util.List;

import org.springframework.stereotype.Component;

@Component
public class SysRoleFunctionPermissionGenDbRepository extends ServiceImpl<SysRoleFunctionPermissionGenMapper, SysRoleFunctionPermissionGen> {
    public boolean selectIfRecordExists(Long sysRoleId) {
        // Existence is judged only by whether the mapper returns a non-null record id for the
        // role.
        final Long recordId = baseMapper.selectRecordExistsId(sysRoleId);
        return recordId != null;
    }

    public List<FunctionPermissionRespDTO> selectRoleFunctionGenList(Page page, FunctionGenDTO functionGenDTO) {
        return baseMapper.selectGenList(page, functionGenDTO);
    }

    public void deleteFunctionPermissionByRoleIdList(List<Long> sysRoleIdList) {
        this.baseMapper.deleteByRoleIdList(sysRoleIdList);
    }

    public void deleteFunctionPermissionByRoleId(Long roleId,List<Long> menuIdList) {
        // The menu id list narrows the delete for this single role. Both arguments go to the
        // mapper unchanged.
        this.baseMapper.deleteByRoleId(roleId,menuIdList);
    }
    public void deleteAll() {
        baseMapper.deleteAll();
    }
}
