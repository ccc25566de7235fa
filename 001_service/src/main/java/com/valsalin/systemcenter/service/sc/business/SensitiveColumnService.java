/*
 * Manages which sensitive columns each role and user may see or export, and works out per table
 * the column names a user has no right to. Role and user settings are saved through the database
 * repositories, and the Redis entries for the affected sensitive types are removed before the
 * save. Reads try the per-table, per-user, per-type Redis entry first. On a miss,
 * saveUserSensitiveColumn computes the restricted names from the global column catalogue, role
 * grants and user overrides, then writes them back to Redis. Role lookup goes through
 * findUserRoleIds, which throws when the user has no role.
 */
package com.valsalin.systemcenter.service.sc.business;

import cn.hutool.core.collection.CollUtil;

import com.alibaba.fastjson.JSONObject;
import com.valsalin.dynamicform.dao.repository.DynamicFormRedisRepository;
import com.valsalin.dynamicform.enums.SensitiveTypeEnum;
import com.valsalin.dynamicform.model.dto.SensitiveColumn;
import com.valsalin.dynamicform.model.dto.SensitiveColumnDetail;
import com.valsalin.framework.auth.GateWayWebAuthService;
import com.valsalin.framework.business.service.BaseDaoInitialService;
import com.valsalin.framework.sequence.IdSequenceGenerator;
import com.valsalin.systemcenter.service.sc.business.redis.SensitiveColumnRedisRepository;
import com.valsalin.systemcenter.service.sc.enums.DeleteEnums;
import com.valsalin.systemcenter.service.sc.enums.StatusEnums;
import com.valsalin.systemcenter.web.sc.dao.repository.SysSensitiveConfigDbRepository;
import com.valsalin.systemcenter.web.sc.dao.repository.SysUserRoleRelationDbRepository;
import com.valsalin.systemcenter.web.sc.dao.repository.SysUserSensitiveConfigDbRepository;
import com.valsalin.systemcenter.web.sc.entity.SysSensitiveConfig;
import com.valsalin.systemcenter.web.sc.entity.SysUserRoleRelation;
import com.valsalin.systemcenter.web.sc.entity.SysUserSensitiveConfig;
import com.valsalin.systemcenter.web.sc.model.dto.sensitive.SysSensitiveConfigDTO;
import com.valsalin.systemcenter.web.sc.permssion.service.custom.ScSensitiveColumnService;
import com.valsalin.systemcenter.web.sc.spi.annotation.SensitiveColumnImplementor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Spring bean that implements ScSensitiveColumnService and is registered under the implementor
 * name "sensitiveColumnService".
 */
@Component
@SensitiveColumnImplementor(name = "sensitiveColumnService")
public class SensitiveColumnService implements ScSensitiveColumnService {
    private static final Logger log = LoggerFactory.getLogger(SensitiveColumnService.class);

    private final SysSensitiveConfigDbRepository sysSensitiveConfigDbRepository;
    private final SysUserSensitiveConfigDbRepository sysUserSensitiveConfigDbRepository;
    private final IdSequenceGenerator idSequenceGenerator;
    private final BaseDaoInitialService baseDaoInitialService;
    private final SysUserRoleRelationDbRepository sysUserRoleRelationDbRepository;
    /**
     * Holds one comma-joined string per table, user and sensitive type. A null read means nothing
     * is cached, while an empty string means the result is cached and no column is restricted.
     */
    private final SensitiveColumnRedisRepository sensitiveColumnRedisRepository;
    /**
     * Supplies the global catalogue of sensitive columns (id, type, status) and their details
     * (table and column name). Every call in this class passes null to it.
     */
    private final DynamicFormRedisRepository dynamicFormRedisRepository;
    private final GateWayWebAuthService gateWayWebAuthService;

    @Autowired
    public SensitiveColumnService(SysSensitiveConfigDbRepository sysSensitiveConfigDbRepository, SysUserSensitiveConfigDbRepository sysUserSensitiveConfigDbRepository, IdSequenceGenerator idSequenceGenerator,
                                  BaseDaoInitialService baseDaoInitialService, SysUserRoleRelationDbRepository sysUserRoleRelationDbRepository, SensitiveColumnRedisRepository sensitiveColumnRedisRepository, DynamicFormRedisRepository dynamicFormRedisRepository, GateWayWebAuthService gateWayWebAuthService) {
        this.sysSensitiveConfigDbRepository = sysSensitiveConfigDbRepository;
        this.sysUserSensitiveConfigDbRepository = sysUserSensitiveConfigDbRepository;
        this.idSequenceGenerator = idSequenceGenerator;
        this.baseDaoInitialService = baseDaoInitialService;
        this.sysUserRoleRelationDbRepository = sysUserRoleRelationDbRepository;
        this.sensitiveColumnRedisRepository = sensitiveColumnRedisRepository;
        this.dynamicFormRedisRepository = dynamicFormRedisRepository;
        this.gateWayWebAuthService = gateWayWebAuthService;
    }

    /**
     * Saves one role's column settings. Each incoming entry is copied onto a SysSensitiveConfig
     * bound to the DTO's role id, then the whole list goes to saveRoleSensitiveConfig in one call.
     * An empty or null list is rejected with IllegalArgumentException before anything is written.
     */
    public void saveUpdateSensitiveColumnConfig(SysSensitiveConfigDTO sensitiveColumnConfigDTO) {

        List<SysSensitiveConfigDTO.ColumnConfig> sensitiveColumnList = sensitiveColumnConfigDTO.getSensitiveColumnList();
        if (CollUtil.isEmpty(sensitiveColumnList)) {
            throw new IllegalArgumentException("没有敏感列权限信息,无法新增");
        }

        List<SysSensitiveConfig> toSaveUpdateList = new ArrayList<>();
        Set<String> senTypeSet = new HashSet<>();
        sensitiveColumnList.forEach(x -> {
            SysSensitiveConfig sensitiveConfig = new SysSensitiveConfig();
            // copyProperties also copies the incoming id when there is one, so the branch below
            // only decides between insert values (new id, undeleted flag) and update audit values.
            BeanUtils.copyProperties(x, sensitiveConfig);
            sensitiveConfig.setSysUserRoleId(sensitiveColumnConfigDTO.getSysUserRoleId());
            if (x.getId() == null) {
                long id = this.idSequenceGenerator.generateId(SysSensitiveConfig.class);
                sensitiveConfig.setId(id);
                sensitiveConfig.setIsDelete(DeleteEnums.UNDELETED.getCode());
                this.baseDaoInitialService.initialInsertBaseDaoSystemValue(sensitiveConfig);
            } else {
                this.baseDaoInitialService.initialUpdateBaseDaoSystemValue(sensitiveConfig);
            }
            toSaveUpdateList.add(sensitiveConfig);
            // A set is used so a type shared by many columns is removed from the cache only once.
            senTypeSet.add(x.getSenType());
        });

        // 移除所有的缓存
        for (String toDeleteSenType : senTypeSet) {
            this.sensitiveColumnRedisRepository.removeSensitiveColumn(toDeleteSenType);
        }

        this.sysSensitiveConfigDbRepository.saveRoleSensitiveConfig(sensitiveColumnConfigDTO.getSysUserRoleId(), toSaveUpdateList);
    }

    /**
     * Saves one user's overrides. Unlike the role version, every entry gets a fresh id and insert
     * values even if it arrived with an id, and the full list is handed to saveUserSensitiveConfig
     * together with the user id.
     */
    public void saveUpdateUserSensitiveColumnConfig(SysSensitiveConfigDTO sensitiveColumnConfigDTO) {

        List<SysSensitiveConfigDTO.ColumnConfig> sensitiveColumnList = sensitiveColumnConfigDTO.getSensitiveColumnList();
        if (CollUtil.isEmpty(sensitiveColumnList)) {
            throw new IllegalArgumentException("没有敏感列权限信息,无法新增");
        }

        // User entries carry no sensitive type, so it is looked up by catalogue column id. toMap
        // throws IllegalStateException if the catalogue repeats an id. An entry whose column id is
        // missing from the catalogue adds null to the set of types to remove.
        Map<Long, String> senTypeMap = this.dynamicFormRedisRepository.selectSensitiveColumn(null).stream().collect(Collectors.toMap(SensitiveColumn::getId, SensitiveColumn::getSenType));
        List<SysUserSensitiveConfig> toSaveUpdateList = new ArrayList<>();
        Set<String> senTypeSet = new HashSet<>();
        sensitiveColumnList.forEach(x -> {
            SysUserSensitiveConfig sensitiveConfig = new SysUserSensitiveConfig();
            BeanUtils.copyProperties(x, sensitiveConfig);
            sensitiveConfig.setSysUserId(sensitiveColumnConfigDTO.getSysUserId());
            long id = this.idSequenceGenerator.generateId(SysUserSensitiveConfig.class);
            sensitiveConfig.setId(id);
            sensitiveConfig.setIsDelete(DeleteEnums.UNDELETED.getCode());
            this.baseDaoInitialService.initialInsertBaseDaoSystemValue(sensitiveConfig);
            toSaveUpdateList.add(sensitiveConfig);
            senTypeSet.add(senTypeMap.get(x.getSysSenColumnId()));
        });

        // 移除所有的缓存
        for (String toDeleteSenType : senTypeSet) {
            this.sensitiveColumnRedisRepository.removeSensitiveColumn(toDeleteSenType);
        }
        this.sysUserSensitiveConfigDbRepository.saveUserSensitiveConfig(sensitiveColumnConfigDTO.getSysUserId(), toSaveUpdateList);
    }

    /**
     * Builds one ColumnConfig per catalogue column showing the effective setting. A given roleId
     * is used alone; otherwise all of the user's roles are loaded. Role rows are then overlaid in
     * place with the user's own rows, and the result is folded into the catalogue order.
     */
    public SysSensitiveConfigDTO selectSensitiveConfig(Long userId, Long roleId) {

        // 所有的敏感列权限
        List<SensitiveColumn> sensitiveColumnList = this.dynamicFormRedisRepository.selectSensitiveColumn(null);
        // 查询用户的角色信息
        List<Long> roleIdList = new ArrayList<>();
        if (roleId != null) {
            roleIdList.add(roleId);
        } else {
            List<SysUserRoleRelation> userRoleRelationList = this.sysUserRoleRelationDbRepository.selectUserRoleRelation(userId, null);
            List<Long> sysRoleIdList = userRoleRelationList.stream().map(SysUserRoleRelation::getSysRoleInfoId).collect(Collectors.toList());
            roleIdList.addAll(sysRoleIdList);
        }

        // 查询用户对应的角色的所有权限
        List<SysSensitiveConfig> sysSensitiveConfigList = new ArrayList<>();
        if (CollUtil.isNotEmpty(roleIdList)) {
            sysSensitiveConfigList.addAll(this.sysSensitiveConfigDbRepository.selectSysSensitiveConfig(roleIdList, null));
        }

        // 用户单独的配置
        if (userId != null) {
            // 查询用户单独的权限
            List<SysUserSensitiveConfig> userSensitiveConfigList = this.sysUserSensitiveConfigDbRepository.selectUserSensitiveConfig(userId);
            if (CollUtil.isNotEmpty(userSensitiveConfigList)) {
                // User overrides only change columns that some role already has a row for. A user
                // row for any other column is ignored in this view.
                sysSensitiveConfigList.stream().forEach(roleSensitiveConfig -> {
                    Optional<SysUserSensitiveConfig> userSensitiveConfigOptional = userSensitiveConfigList.stream().filter(x -> Objects.equals(x.getSysSenColumnId(), roleSensitiveConfig.getSysSenColumnId())).findFirst();
                    if (userSensitiveConfigOptional.isPresent()) {
                        roleSensitiveConfig.setStatus(userSensitiveConfigOptional.get().getStatus());
                        roleSensitiveConfig.setExportStatus(userSensitiveConfigOptional.get().getExportStatus());
                        roleSensitiveConfig.setUserPermission(true);
                    }
                });
            }
        }

        SysSensitiveConfigDTO sensitiveConfigDTO = new SysSensitiveConfigDTO();
        List<SysSensitiveConfigDTO.ColumnConfig> columnConfigList = new ArrayList<>();
        sensitiveColumnList.forEach(sensitiveColumn -> {
            SysSensitiveConfigDTO.ColumnConfig columnConfig = new SysSensitiveConfigDTO.ColumnConfig();
            columnConfig.setSenName(sensitiveColumn.getSenName());
            columnConfig.setSenCode(sensitiveColumn.getSenCode());
            columnConfig.setSysSenColumnId(sensitiveColumn.getId());
            columnConfig.setSenType(sensitiveColumn.getSenType());
            // When several roles configure the same column, the first row returned by the
            // repository decides the result.
            Optional<SysSensitiveConfig> dbSensitiveConfig = sysSensitiveConfigList.stream().filter(x -> x.getSysSenColumnId().equals(sensitiveColumn.getId())).findFirst();
            // 角色已配置该列时，仅在系统启用该列时取角色的状态
            if (dbSensitiveConfig.isPresent()) {
                columnConfig.setId(dbSensitiveConfig.get().getId());
                // If the catalogue column itself is not enabled, status and exportStatus stay
                // unset, while id and userPermission are still copied.
                if (Objects.equals(sensitiveColumn.getStatus(), StatusEnums.ENABLE.getCode())) {
                    // Any stored value at or above the enable code counts as enabled, and anything
                    // below it counts as disabled. Export status is mapped the same way.
                    if (dbSensitiveConfig.get().getStatus() >= StatusEnums.ENABLE.getCode()) {
                        columnConfig.setStatus(StatusEnums.ENABLE.getCode());
                    } else {
                        columnConfig.setStatus(StatusEnums.DISABLE.getCode());
                    }

                    if (dbSensitiveConfig.get().getExportStatus() >= StatusEnums.ENABLE.getCode()) {
                        columnConfig.setExportStatus(StatusEnums.ENABLE.getCode());
                    } else {
                        columnConfig.setExportStatus(StatusEnums.DISABLE.getCode());
                    }
                }
                columnConfig.setUserPermission(dbSensitiveConfig.get().isUserPermission());
            } else {
                // A column with no role row is shown as disabled, and its export status and id
                // stay unset.
                columnConfig.setStatus(StatusEnums.DISABLE.getCode());
            }
            columnConfigList.add(columnConfig);
        });

        sensitiveConfigDTO.setSensitiveColumnList(columnConfigList);
        // Echoes the roleId argument, so the field is null when the view was built from the user's
        // roles.
        sensitiveConfigDTO.setSysUserRoleId(roleId);
        return sensitiveConfigDTO;
    }

    /**
     * Returns the restricted column names under the key "sensitiveColumn". A cache hit is split on
     * commas, and an empty cached string yields an empty array. On a miss, the user's roles are
     * loaded (this throws if the user has none) and the names are computed and cached.
     */
    @Override
    public JSONObject selectUserSensitiveColumnByUserIdTableName(Long userId, String tableName, String senType) {

        // 查询redis 返回用户表敏感列权限
        String sensitiveColumnRedisData = this.sensitiveColumnRedisRepository.selectUserSensitiveColumn(tableName, userId, senType);
        if (null != sensitiveColumnRedisData) {
            JSONObject resultObj = new JSONObject();
            resultObj.put("sensitiveColumn", StringUtils.split(sensitiveColumnRedisData, ','));
            return resultObj;
        }
        // 没有查询到,查询数据库
        List<Long> roleIdList = findUserRoleIds(userId);

        List<String> sensitiveColumnArr = saveUserSensitiveColumn(userId, tableName, roleIdList, senType);
        JSONObject resultObj = new JSONObject();
        resultObj.put("sensitiveColumn", sensitiveColumnArr);

        return resultObj;
    }

    /**
     * Computes and caches the restricted column names of one table for one user and type. Example:
     * enabled catalogue ids {1,2,3}; roles grant [1]; the user enables 2 and disables 1. Granted
     * is then [1,2]. Restricted is [3] (enabled but not granted) plus [1] (disabled by the user),
     * giving [3,1]. The detail rows of this table with ids 1 or 3 give the column names.
     */
    private List<String> saveUserSensitiveColumn(Long userId, String tableName, List<Long> roleIdList, String senType) {

        // 1.查询用户的敏感列权限数据
        // 2.所有的敏感列权限是启用状态的 减去 用户禁用了的权限
        StringBuilder senTypCp = new StringBuilder();
        // The export type is matched against catalogue entries of the plain desensitise type. The
        // original senType still picks the role query and the cache key below.
        if (StringUtils.equals(senType, SensitiveTypeEnum.EXPORT_DES_SENSITIVE.getType())) {
            senTypCp.append(SensitiveTypeEnum.DES_SENSITIVE.getType());
        } else {
            senTypCp.append(senType);
        }
        List<SensitiveColumn> sensitiveColumnList = this.dynamicFormRedisRepository.selectSensitiveColumn(null);
        if (CollUtil.isNotEmpty(sensitiveColumnList)) {
            sensitiveColumnList = sensitiveColumnList.stream().filter(x -> StringUtils.equalsIgnoreCase(x.getSenType(), senTypCp.toString())).collect(Collectors.toList());
        } else {
            sensitiveColumnList = new ArrayList<>();
        }
        List<SensitiveColumnDetail> sensitiveColumnDetailList = this.dynamicFormRedisRepository.selectSensitiveColumnDetail(null);
        if (CollUtil.isNotEmpty(sensitiveColumnDetailList)) {
            sensitiveColumnDetailList = sensitiveColumnDetailList.stream().filter(x -> StringUtils.equalsIgnoreCase(x.getSenType(), senTypCp.toString())).collect(Collectors.toList());
        } else {
            sensitiveColumnDetailList = new ArrayList<>();
        }

        // Only catalogue columns that are enabled can be restricted by missing grants.
        List<Long> validSensitiveColumnIdList = sensitiveColumnList.stream().filter(x -> x.getStatus().equals(StatusEnums.ENABLE.getCode())).map(SensitiveColumn::getId).collect(Collectors.toList());
        List<SysUserSensitiveConfig> sysUserSensitiveConfigList = this.sysUserSensitiveConfigDbRepository.selectUserSensitiveConfig(userId);

        // Adds -1L to the caller's list so the role query always receives a non-empty id list.
        if (CollUtil.isEmpty(roleIdList)) {
            roleIdList.add(-1L);
        }

        // The export branch reads exportStatus and the export-specific role query. The other
        // branch reads status and the general role query. Otherwise both run the same steps.
        if (StringUtils.equals(senType, SensitiveTypeEnum.EXPORT_DES_SENSITIVE.getType())) {
            List<Long> roleSensitiveColumnIdList = this.sysSensitiveConfigDbRepository.selectDesExportSensitiveConfig(roleIdList);
            List<Long> sysUserSensitiveColumnIdList = sysUserSensitiveConfigList.stream().filter(x -> Objects.equals(x.getExportStatus(), StatusEnums.ENABLE.getCode())).map(x -> x.getSysSenColumnId()).collect(Collectors.toList());
            roleSensitiveColumnIdList.addAll(sysUserSensitiveColumnIdList);
            List<Long> noRightSensitiveColumnIdList = validSensitiveColumnIdList.stream().filter(x -> !roleSensitiveColumnIdList.contains(x)).collect(Collectors.toList());
            List<Long> noRightUserSensitiveColumnIdList = sysUserSensitiveConfigList.stream().filter(x -> Objects.equals(x.getExportStatus(), StatusEnums.DISABLE.getCode())).map(x -> x.getSysSenColumnId()).collect(Collectors.toList());
            // User-disabled ids are appended after the difference, so a user's disable wins over a
            // role grant.
            noRightSensitiveColumnIdList.addAll(noRightUserSensitiveColumnIdList);
            List<String> noRightSensitiveColumnList = sensitiveColumnDetailList.stream().filter(sensitiveColumnDetail -> noRightSensitiveColumnIdList.contains(sensitiveColumnDetail.getSysSenColumnId()) && StringUtils.equalsIgnoreCase(sensitiveColumnDetail.getSenTableName(), tableName)).map(SensitiveColumnDetail::getSenColumnName).distinct().collect(Collectors.toList());
            // An empty result is stored as an empty string, which readers treat as cached with no
            // restrictions.
            this.sensitiveColumnRedisRepository.saveSensitiveColumn(tableName, userId, String.join(",", noRightSensitiveColumnList), senType);
            return noRightSensitiveColumnList;
        } else {
            List<Long> roleSensitiveColumnIdList = this.sysSensitiveConfigDbRepository.selectSysSensitiveConfig(roleIdList);
            List<Long> sysUserSensitiveColumnIdList = sysUserSensitiveConfigList.stream().filter(x -> Objects.equals(x.getStatus(), StatusEnums.ENABLE.getCode())).map(x -> x.getSysSenColumnId()).collect(Collectors.toList());
            roleSensitiveColumnIdList.addAll(sysUserSensitiveColumnIdList);
            List<Long> noRightSensitiveColumnIdList = validSensitiveColumnIdList.stream().filter(x -> !roleSensitiveColumnIdList.contains(x)).collect(Collectors.toList());
            List<Long> noRightUserSensitiveColumnIdList = sysUserSensitiveConfigList.stream().filter(x -> Objects.equals(x.getStatus(), StatusEnums.DISABLE.getCode())).map(x -> x.getSysSenColumnId()).collect(Collectors.toList());
            noRightSensitiveColumnIdList.addAll(noRightUserSensitiveColumnIdList);
            List<String> noRightSensitiveColumnList = sensitiveColumnDetailList.stream().filter(sensitiveColumnDetail -> noRightSensitiveColumnIdList.contains(sensitiveColumnDetail.getSysSenColumnId()) && StringUtils.equalsIgnoreCase(sensitiveColumnDetail.getSenTableName(), tableName)).map(SensitiveColumnDetail::getSenColumnName).distinct().collect(Collectors.toList());
            this.sensitiveColumnRedisRepository.saveSensitiveColumn(tableName, userId, String.join(",", noRightSensitiveColumnList), senType);
            return noRightSensitiveColumnList;
        }

    }

    /**
     * Returns an empty list for null or empty input. Otherwise it returns a fixed-size list; split
     * drops empty tokens, so "a,,b" gives [a, b].
     */
    private List<String> transferStr2List(String value, char separatorChar) {
        if (StringUtils.isEmpty(value)) {
            return Collections.emptyList();
        }
        return Arrays.asList(StringUtils.split(value, separatorChar));
    }

    /**
     * Rebuilds the cache for every table of the given type, using the role ids passed in rather
     * than looking them up. On login, the lookup below already fills missing entries, and a
     * non-empty result ends the call. An empty result, meaning nothing is restricted anywhere,
     * falls through to a full rebuild.
     */
    public void saveSensitiveColumnRedisDataByUser(Long userId, List<Long> roleIds, String senType, boolean isLoginInit) {
        log.info("saveSensitiveColumnRedisDataByUser.start.senType={}", senType);
        if (isLoginInit) {
            Map<String, List<String>> senColumnMap = this.selectSensitiveColumnByUserId(userId, senType);
            if (CollUtil.isNotEmpty(senColumnMap)) {
                return;
            }
        }
        List<String> allSensitiveColumnTableNameList = this.dynamicFormRedisRepository.selectSensitiveColumnTableNames(senType);
        allSensitiveColumnTableNameList.stream().forEach(senTableName -> {
            // The existing entry is deleted first, so saveUserSensitiveColumn writes a fresh value
            // for each table.
            this.sensitiveColumnRedisRepository.deleteSensitiveColumn(senTableName, userId, senType);
            saveUserSensitiveColumn(userId, senTableName, roleIds, senType);
        });
        log.info("saveSensitiveColumnRedisDataByUser.end.senType={}", senType);
    }

    /**
     * Returns table name to restricted column names for every sensitive table of the type. Only
     * tables with at least one restricted column are included. Missing cache entries are computed
     * and cached along the way.
     */
    @Override
    public Map<String, List<String>> selectSensitiveColumnByUserId(Long userId, String senType) {
        Map<String, List<String>> result = new HashMap<>();
        List<String> sensitiveColumnTableNames = this.dynamicFormRedisRepository.selectSensitiveColumnTableNames(senType);

        List<Long> roleIdList = findUserRoleIds(userId);
        if (roleIdList.isEmpty()) {
            return result;
        }

        for (String tableName : sensitiveColumnTableNames) {
            // 查询redis 返回用户表敏感列权限
            String sensitiveColumn = this.sensitiveColumnRedisRepository.selectUserSensitiveColumn(tableName, userId, senType);
            // Null means not cached and is recomputed. An empty string means cached with nothing
            // restricted, so the table is left out.
            if (null == sensitiveColumn) {

                // 缓存中没有时重新计算并写入缓存
                List<String> sensitiveArr = saveUserSensitiveColumn(userId, tableName, roleIdList, senType);
                if (!sensitiveArr.isEmpty()) {
                    result.put(tableName, sensitiveArr);
                }

            } else {
                if (StringUtils.isNotEmpty(sensitiveColumn)) {
                    result.put(tableName, transferStr2List(sensitiveColumn, ','));
                }
            }
        }
        return result;
    }

    /**
     * Logs and throws IllegalArgumentException when the user has no role relation. Otherwise it
     * returns the related role ids in repository order, without removing repeats.
     */
    private List<Long> findUserRoleIds(Long userId) {
        List<SysUserRoleRelation> userRoleRelationList = this.sysUserRoleRelationDbRepository.selectUserRoleRelation(userId, null);
        if (CollUtil.isEmpty(userRoleRelationList)) {
            log.error("SensitiveColumnService.selectUserSensitiveColumn.ERROR ,userId={}", userId);
            throw new IllegalArgumentException("用户尚未分配角色，请先分配");
        }
        List<Long> roleIdList = userRoleRelationList.stream().map(SysUserRoleRelation::getSysRoleInfoId).collect(Collectors.toList());
        return roleIdList;
    }

    /**
     * Lists the distinct column names of one table for the exact type given, ignoring case, with
     * no mapping of the export type. The result is an empty list when nothing matches.
     */
    public List<String> selectSensitiveColumnByTableName(String tableName, String senType) {
        List<SensitiveColumnDetail> sensitiveColumnDetailList = dynamicFormRedisRepository.selectSensitiveColumnDetail(null);
        List<String> sensitiveColumnNameList = sensitiveColumnDetailList.stream().filter(x -> StringUtils.equalsIgnoreCase(tableName, x.getSenTableName()) && StringUtils.equalsIgnoreCase(x.getSenType(), senType)).map(SensitiveColumnDetail::getSenColumnName).distinct().collect(Collectors.toList());
        if (CollUtil.isEmpty(sensitiveColumnNameList)) {
            sensitiveColumnNameList = new ArrayList<>();
        }
        return sensitiveColumnNameList;
    }

    /**
     * Deletes the cached entry for every pair of a sensitive table of the type and a listed user,
     * so the next read recomputes it.
     */
    public void removeUserSensitivePermission(List<Long> userIdList, String senType) {
        List<String> sensitiveTableNameList = this.dynamicFormRedisRepository.selectSensitiveColumnTableNames(senType);
        sensitiveTableNameList.stream().forEach(tableName -> {
            userIdList.stream().forEach(userId -> {
                this.sensitiveColumnRedisRepository.deleteSensitiveColumn(tableName, userId, senType);
            });

        });
    }
}
