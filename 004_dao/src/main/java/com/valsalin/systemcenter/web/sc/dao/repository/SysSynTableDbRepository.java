/*
 * Reads the sync table configuration through MyBatis-Plus, returning every row whose is_delete is
 * 0 with no further filter or ordering.
 */
package com.valsalin.systemcenter.web.sc.dao.repository;

import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.valsalin.systemcenter.web.sc.dao.mapper.mysql.SysSynTableMapper;
import com.valsalin.systemcenter.web.sc.entity.SysSynTable;

import java.util.List;

import org.springframework.stereotype.Service;

@Service
public class SysSynTableDbRepository extends ServiceImpl<SysSynTableMapper, SysSynTable> {

    public List<SysSynTable> selectAll() {
        return this.getBaseMapper().selectList(Wrappers.lambdaQuery(SysSynTable.class).eq(SysSynTable::getIsDelete, 0));
    }
}
