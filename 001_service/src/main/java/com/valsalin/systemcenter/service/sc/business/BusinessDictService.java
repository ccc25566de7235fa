/*
 * Saves and reads business dictionary values held in two tables: dictionary groups looked up by
 * code, and values linked to a group by its id. batchSaveDictValue validates the input, groups it
 * by dictionary code and either creates a group together with its values or merges into an
 * existing group's values. toValueList turns the DTOs into entities and picks a new id or an
 * existing one for each. selectDictValue goes the other way and turns the stored boolean disable
 * flag back into 0/1.
 */
package com.valsalin.systemcenter.service.sc.business;

import cn.hutool.core.collection.CollUtil;

import com.valsalin.framework.business.service.BaseDaoInitialService;
import com.valsalin.framework.sequence.IdSequenceGenerator;
import com.valsalin.systemcenter.service.sc.enums.ErrorMessageEnum;
import com.valsalin.systemcenter.service.sc.exception.DataValidateException;
import com.valsalin.systemcenter.web.sc.dao.repository.SysBusinessDictDbRepository;
import com.valsalin.systemcenter.web.sc.dao.repository.SysBusinessDictValueDbRepository;
import com.valsalin.systemcenter.web.sc.entity.SysBusinessDict;
import com.valsalin.systemcenter.web.sc.entity.SysBusinessDictValue;
import com.valsalin.systemcenter.web.sc.model.dto.dict.BusinessDictValueDTO;
import com.valsalin.systemcenter.web.sc.model.dto.dict.DictValueDTO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;

/**
 * 业务字典：批量保存字典值、查询字典值
 */
@Component
public class BusinessDictService {

    @Autowired
    private SysBusinessDictDbRepository sysBusinessDictDbRepository;

    @Autowired
    private SysBusinessDictValueDbRepository sysBusinessDictValueDbRepository;

    @Autowired
    private IdSequenceGenerator idSequenceGenerator;

    /**
     * Fills the audit fields of entities before they are inserted or updated.
     */
    @Autowired
    private BaseDaoInitialService baseDaoInitialService;

    /**
     * 批量保存字典值：按字典编码分组，字典组不存在时连同字典值一起新建，存在时同码值的更新、其余新增
     */
    @Transactional(rollbackFor = Exception.class)
    public void batchSaveDictValue(List<BusinessDictValueDTO> valueList) {
        // A null or empty list writes nothing.
        if (CollUtil.isEmpty(valueList)) {
            return;
        }
        // Every code is checked before any group is written, so a single blank code rejects the
        // whole batch.
        if (valueList.stream().anyMatch(x -> StringUtils.isBlank(x.getDictCode()))) {
            throw new DataValidateException(ErrorMessageEnum.DICTCODE_IS_NULL);
        }
        // The LinkedHashMap keeps groups in the order their codes first appear, so groups are
        // saved in input order.
        Map<String, List<BusinessDictValueDTO>> groupMap = valueList.stream()
                .collect(Collectors.groupingBy(BusinessDictValueDTO::getDictCode, LinkedHashMap::new, Collectors.toList()));
        // An exception from a later group rolls back groups already saved, because the method is
        // transactional with rollbackFor Exception.
        groupMap.forEach((dictCode, dtoList) -> {
            // 同一字典下码值不能重复
            if (dtoList.stream().map(BusinessDictValueDTO::getValueCode).distinct().count() < dtoList.size()) {
                throw new DataValidateException(ErrorMessageEnum.DICT_VAlUE_HAVEN);
            }
            SysBusinessDict group = sysBusinessDictDbRepository.selectByCode(dictCode);
            // A new group takes the code as its name as well, and is written in one call with all
            // its values; the empty map makes every value get a new id.
            if (group == null) {
                group = new SysBusinessDict();
                group.setId(idSequenceGenerator.generateId(SysBusinessDict.class));
                group.setDictCode(dictCode);
                group.setDictName(dictCode);
                baseDaoInitialService.initialInsertBaseDaoSystemValue(group);
                sysBusinessDictDbRepository.saveGroupAndValue(group, toValueList(group, dtoList, new HashMap<>()));
            } else {
                // Existing values are keyed by their code as a string. If stored codes repeat, the
                // first one is kept, so an incoming value updates that row.
                Map<String, SysBusinessDictValue> existMap = sysBusinessDictValueDbRepository.selectBusinessDictValueByGroupId(group.getId())
                        .stream().collect(Collectors.toMap(x -> String.valueOf(x.getValueCode()), Function.identity(), (a, b) -> a));
                sysBusinessDictValueDbRepository.saveOrUpdateBatch(toValueList(group, dtoList, existMap));
            }
        });
    }

    /**
     * 字典值：已有同码值的取其id更新，其余取新id
     */
    private List<SysBusinessDictValue> toValueList(SysBusinessDict group, List<BusinessDictValueDTO> dtoList, Map<String, SysBusinessDictValue> existMap) {
        // Values are built in the same order as dtoList.
        List<SysBusinessDictValue> result = new ArrayList<>();
        for (BusinessDictValueDTO dto : dtoList) {
            SysBusinessDictValue value = new SysBusinessDictValue();
            // Spring's copy only writes properties whose types are assignable, so the integer
            // disable flag is converted by hand on the next lines.
            BeanUtils.copyProperties(dto, value);
            value.setSysDictGroupId(group.getId());
            // 1 becomes true, any other number becomes false, and null stays null.
            value.setIsDisable(dto.getIsDisable() == null ? null : dto.getIsDisable() == 1);
            // A code that matches an existing value keeps that row's id and gets update audit
            // fields, which turns the batch save into an update for it.
            SysBusinessDictValue exist = existMap.get(dto.getValueCode());
            if (exist != null) {
                value.setId(exist.getId());
                baseDaoInitialService.initialUpdateBaseDaoSystemValue(value);
            } else {
                value.setId(idSequenceGenerator.generateId(SysBusinessDictValue.class));
                baseDaoInitialService.initialInsertBaseDaoSystemValue(value);
            }
            result.add(value);
        }
        return result;
    }

    /**
     * 按字典编码、删除状态、禁用状态查询字典值
     */
    public List<DictValueDTO> selectDictValue(DictValueDTO dto) {
        // The query filters come from the DTO; each stored row is copied back into a DTO.
        return sysBusinessDictValueDbRepository.selectBusinessDictValue(dto).stream().map(value -> {
            DictValueDTO valueDTO = new DictValueDTO();
            BeanUtils.copyProperties(value, valueDTO);
            // This is the inverse of the conversion in toValueList: true becomes 1, false becomes
            // 0, and null stays null.
            valueDTO.setIsDisable(value.getIsDisable() == null ? null : (value.getIsDisable() ? 1 : 0));
            return valueDTO;
        }).collect(Collectors.toList());
    }
}
