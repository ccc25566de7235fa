/*
 * Reads function metadata through a custom mapper query and, for each menu, appends derived
 * single-character action rows to the result; the second method returns the table's rows with no
 * conditions added to the wrapper. The expansion keeps the fetched rows unchanged and only adds
 * copies after them.
 */
package com.valsalin.systemcenter.web.sc.dao.repository;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.valsalin.framework.sequence.IdSequenceGenerator;
import com.valsalin.systemcenter.web.sc.dao.mapper.mysql.SysMetaFunctionMapper;
import com.valsalin.systemcenter.web.sc.entity.SysMetaFunction;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class SysMetaFunctionRepository extends ServiceImpl<SysMetaFunctionMapper, SysMetaFunction> {

    @Autowired
    private IdSequenceGenerator idSequenceGenerator;

    public List<SysMetaFunction> selectSysMetaFunctionFromMeta() {
        List<SysMetaFunction> metaFunctionList = baseMapper.selectSysMetaFunction();
        // Collectors.groupingBy rejects a null key, so every fetched row needs a non-null menu id.
        // The map is a HashMap, so the order in which groups are appended is not fixed.
        Map<Long, List<SysMetaFunction>> functionGroup = metaFunctionList.stream().collect(Collectors.groupingBy(SysMetaFunction::getMenuId));

        List<SysMetaFunction> basicFunctionList = new ArrayList<>();
        for (Map.Entry<Long, List<SysMetaFunction>> entry : functionGroup.entrySet()) {
            // Only the first row of each menu group serves as the template, and the group's other
            // rows add no copies. Example: a menu with three rows whose first row's name has two
            // characters adds exactly two rows.
            SysMetaFunction oldFunction = entry.getValue().get(0);
            String functionName = oldFunction.getFunctionName();
            // one basic action per character of the function name
            for (int i = 0; i < functionName.length(); i++) {
                SysMetaFunction basicFunction = new SysMetaFunction();
                // Copying every property first and then overwriting two of them makes each copy
                // differ from its template only in action name and action id.
                BeanUtils.copyProperties(oldFunction, basicFunction);
                basicFunction.setActionName(String.valueOf(functionName.charAt(i)));
                basicFunction.setActionId(null);
                basicFunctionList.add(basicFunction);
            }

        }
        metaFunctionList.addAll(basicFunctionList);
        return metaFunctionList;
    }

    public List<SysMetaFunction> selectMetaFunctionList() {
        LambdaQueryWrapper<SysMetaFunction> queryWrapper = new LambdaQueryWrapper<>();
        return baseMapper.selectList(queryWrapper);
    }
}
