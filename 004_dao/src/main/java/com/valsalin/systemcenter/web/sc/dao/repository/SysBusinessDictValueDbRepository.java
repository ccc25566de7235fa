/*
 * Accesses business dictionary values. Every method is a one-line delegate to a
 * SysBusinessDictValueMapper statement, covering full listing, lookup by group id or group code,
 * filtered listing, and bulk delete, enable and disable by id list. The overload that takes a
 * DictValueDTO unpacks it into three separate filter arguments.
 */
package com.valsalin.systemcenter.web.sc.dao.repository;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.valsalin.systemcenter.web.sc.dao.mapper.mysql.SysBusinessDictValueMapper;
import com.valsalin.systemcenter.web.sc.entity.SysBusinessDictValue;
import com.valsalin.systemcenter.web.sc.model.dto.dict.DictValueDTO;

import java.util.List;

import org.springframework.stereotype.Component;

/**
 * 业务字典值
 */
@Component
public class SysBusinessDictValueDbRepository extends ServiceImpl<SysBusinessDictValueMapper, SysBusinessDictValue> {

	/**
	 * 查询业务字典值
	 * @return
	 */
	public List<SysBusinessDictValue> selectBusinessDictValue() {
		return this.baseMapper.selectBusinessDictValueCnd();
	}

	/**
	 * 通过字典组id查询对应的值
	 * @param dictGroupId
	 * @return
	 */
	public List<SysBusinessDictValue> selectBusinessDictValueByGroupId(Long dictGroupId) {
		return this.baseMapper.selectBusinessDictValueByGroupId(dictGroupId);
	}

	/**
	 * 通过字典组code查询对应的值
	 * @param dictCode
	 * @return
	 */
	public List<SysBusinessDictValue> selectBusinessDictValueByGroupCode(String dictCode) {
		return this.baseMapper.selectBusinessDictValueByGroupCode(dictCode);
	}


	/**
	 * 按字典组code、删除状态、禁用状态查询业务字典值
	 * @param valueDTO
	 * @return
	 */
	public List<SysBusinessDictValue> selectBusinessDictValue(DictValueDTO valueDTO) {
		// valueDTO must be non-null. Its dict code, delete flag and disable flag go to the mapper
		// as separate parameters, so any of them left null reaches the statement as null.
		return this.baseMapper.selectDictValueList(valueDTO.getDictCode(), valueDTO.getIsDelete(), valueDTO.getIsDisable());
	}

	/**
	 * 删除业务字典对应值信息
	 * @param ids
	 * @return
	 */
	public Integer deleteBusinessDictValueById(List<Long> ids) {
		// Delete, enable and disable each take an id list and return the mapper's Integer result
		// unchanged.
		return this.baseMapper.deleteBusinessDictValue(ids);
	}

	/**
	 * 启用业务字典对应值信息
	 * @param ids
	 * @return
	 */
	public Integer enableBusinessDictValueById(List<Long> ids) {
		return this.baseMapper.enableBusinessDictValue(ids);
	}

	/**
	 * 禁用业务字典对应值信息
	 * @param ids
	 * @return
	 */
	public Integer disableBusinessDictValueById(List<Long> ids) {
		return this.baseMapper.disableBusinessDictValue(ids);
	}

	/**
	 * 通过ids、disableStatus查询字典值
	 * @param ids
	 * @param disableStatus
	 * @return
	 */
	public List<SysBusinessDictValue> selectBusinessDictValueCountByIdsStatus(List<Long> ids, Integer disableStatus) {
		// Returns the matching rows themselves for the given ids and disable status, not a number.
		return this.baseMapper.selectDisableStatusByIds(ids, disableStatus);
	}
}
