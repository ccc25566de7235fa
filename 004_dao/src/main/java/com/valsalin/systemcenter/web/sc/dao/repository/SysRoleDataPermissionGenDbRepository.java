/*
 * Wraps the mapper for generated role data-permission rows. It offers an existence check, a paged
 * listing, and deletes by role list, by single role or of the whole table, each delegating to one
 * mapper call.
 */
package com.valsalin.systemcenter.web.sc.dao.repository;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.valsalin.systemcenter.web.sc.dao.mapper.mysql.SysRoleDataPermissionGenMapper;
import com.valsalin.systemcenter.web.sc.entity.SysRoleDataPermissionGen;
import com.valsalin.systemcenter.web.sc.model.dto.permission.DataPermissionGenDTO;
import com.valsalin.systemcenter.web.sc.model.dto.permission.SysRoleDataPermissionGenRestDTO;

import java.util.List;

import org.springframework.stereotype.Component;

@Component
public class SysRoleDataPermissionGenDbRepository extends ServiceImpl<SysRoleDataPermissionGenMapper, SysRoleDataPermissionGen> {
    public boolean selectIfRoleRecordExists(Long sysRoleId, String permissionCode) {
        // The mapper returns a record id or null. Only a non-null id counts as an existing row for
        // this role and permission code.
        final Long recordId = baseMapper.selectRecordExistsId(sysRoleId, permissionCode);
        return recordId != null;
    }

    public List<SysRoleDataPermissionGenRestDTO> selectRoleDataPermissionGenList(Page page, DataPermissionGenDTO functionGenDTO) {
        return baseMapper.selectGenList(page, functionGenDTO);
    }

    public void deleteRoleDataPermissionGen(List<Long> sysRoleIdList, String dataPermissionCode) {
        this.baseMapper.deleteByUserIdList(sysRoleIdList, dataPermissionCode);
    }

    public void deleteRoleDataPermissionGenByUserId(Long sysRoleId, String dataPermissionCode) {
        this.baseMapper.deleteByRoleId(sysRoleId, dataPermissionCode);
    }
    public void deleteAll() {
        // Removes every row, whatever its role or permission code.
        baseMapper.deleteAll();
    }
}
