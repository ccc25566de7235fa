/*
 * Reads one user's column export configuration, either by user id plus export name or by the
 * record's own id, and copies the entity's matching properties into a new ExportConfigDTO. Both
 * methods go through the repository's base mapper and only read. Neither method writes anything.
 */
package com.valsalin.systemcenter.service.sc.business;

import cn.hutool.core.bean.BeanUtil;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.valsalin.framework.business.service.BaseDaoInitialService;
import com.valsalin.framework.business.service.BizOperatorService;
import com.valsalin.framework.model.BaseDo;
import com.valsalin.framework.sequence.IdSequenceGenerator;
import com.valsalin.systemcenter.service.sc.enums.DeleteEnums;
import com.valsalin.systemcenter.web.sc.dao.repository.SysUserColumnExportConfigRepository;
import com.valsalin.systemcenter.web.sc.entity.SysUserColumnExportConfig;
import com.valsalin.systemcenter.web.sc.model.dto.sysconfig.ExportConfigDTO;

import lombok.NonNull;
import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.springframework.stereotype.Service;

/**
 * 用户导出列配置 用户导出列操作服务层实现
 */
@Service
@RequiredArgsConstructor
@Slf4j
public class UserColumnExportConfigService {

	@NonNull
	private SysUserColumnExportConfigRepository sysUserColumnExportConfigRepository;
	@NonNull
	private BaseDaoInitialService baseDaoInitialService;
	@NonNull
	private IdSequenceGenerator idSequenceGenerator;

	@NonNull
	private BizOperatorService bizOperatorService;

	/**
	 * 查询用户的导出配置
	 */
	public ExportConfigDTO selectUserExportConfig(Long userId, String exportName) {
		// Builds an AND of three equality conditions: the row must not be logically deleted, must
		// belong to the user and must carry the export name.
		LambdaQueryWrapper<SysUserColumnExportConfig> lambdaQueryWrapper = new LambdaQueryWrapper<>();
		lambdaQueryWrapper.eq(BaseDo::getIsDelete, DeleteEnums.UNDELETED.getCode());
		lambdaQueryWrapper.eq(SysUserColumnExportConfig::getSysUserId, userId);
		lambdaQueryWrapper.eq(SysUserColumnExportConfig::getExportName, exportName);
		SysUserColumnExportConfig config = sysUserColumnExportConfigRepository.getBaseMapper().selectOne(lambdaQueryWrapper);
		ExportConfigDTO dto = new ExportConfigDTO();
		// Hutool copies the properties whose names match between entity and DTO, so the caller
		// always gets a fresh DTO and never the entity itself.
		BeanUtil.copyProperties(config, dto);
		return dto;
	}

	/**
	 * 根据 id 查询导出配置
	 */
	public ExportConfigDTO selectUserExportConfigById(Long id) {
		// Unlike the lookup by user and export name, this lookup adds no delete-flag condition.
		SysUserColumnExportConfig config = sysUserColumnExportConfigRepository.getBaseMapper().selectById(id);
		ExportConfigDTO dto = new ExportConfigDTO();
		BeanUtil.copyProperties(config, dto);
		return dto;
	}
}
