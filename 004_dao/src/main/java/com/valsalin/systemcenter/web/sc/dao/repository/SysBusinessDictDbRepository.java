/*
 * Accesses business dictionary groups. Most methods pass straight to SysBusinessDictMapper
 * statements, and one writes a group together with its values through
 * SysBusinessDictValueDbRepository.
 */
package com.valsalin.systemcenter.web.sc.dao.repository;

import cn.hutool.core.collection.CollUtil;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.valsalin.systemcenter.web.sc.dao.mapper.mysql.SysBusinessDictMapper;
import com.valsalin.systemcenter.web.sc.entity.SysBusinessDict;
import com.valsalin.systemcenter.web.sc.entity.SysBusinessDictValue;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;

/**
 * 业务字典
 */
@Component
public class SysBusinessDictDbRepository extends ServiceImpl<SysBusinessDictMapper, SysBusinessDict> {

	@Autowired
	private SysBusinessDictValueDbRepository sysBusinessDictValueDbRepository;
	/**
	 * 查询业务字典组名称信息
	 * @return
	 */
	public List<SysBusinessDict> selectBusinessDict() {
		return this.baseMapper.selectBusinessDict();
	}

	/**
	 * 删除业务字段组信息
	 * @param ids
	 * @return
	 */
    public Integer deleteSysBusinessDict(List<Long> ids) {
        return this.baseMapper.deleteBusinessDict(ids);
    }

    /**
     * 通过code查询业务字典组信息
     * @param dictCode
     * @return
     */
	public SysBusinessDict selectByCode(String dictCode) {
		return this.baseMapper.selectByCode(dictCode);
	}

	/**
	 * 保存字典组与组下的字典值
	 *
	 * @param group
	 * @param values
	 */
	@Transactional
	public void saveGroupAndValue(SysBusinessDict group, List<SysBusinessDictValue> values) {
		// The group insert and the value batch run in one transaction, so a runtime failure in the
		// batch also rolls back the inserted group. Values are saved exactly as passed: nothing
		// here links them to the group, so any group reference must already be set on them. Null
		// or empty values save the group alone.
		baseMapper.insert(group);
		if (CollUtil.isNotEmpty(values)) {
			sysBusinessDictValueDbRepository.saveBatch(values);
		}
	}
}
