/*
 * Keeps role strategies and grants users roles from them. A strategy row is one condition (table,
 * field, type, value) plus a role and a strategy name, and rows sharing a name form a group.
 * saveRoleStrategy requires one role per group and rejects a group identical to an existing one.
 * giveUserRole and batchGiveUserRole load all strategies, group them by name and pass each user to
 * matchAndGiveUserRole. That method reads the customer's rows per table through customerAdapter
 * and tests every condition with isMatch and isSameRecordMatch. It then appends the role of each
 * fully matching group, or, when every group fails, removes the user's roles and function
 * permissions.
 */
package com.valsalin.systemcenter.service.sc.business;

import cn.hutool.core.bean.BeanUtil;
import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.collection.CollectionUtil;
import cn.hutool.core.convert.Convert;
import cn.hutool.core.util.ReflectUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.valsalin.cus.vo.CustomerVO;
import com.valsalin.dynamicform.model.ColumnDataType;
import com.valsalin.framework.bizlog.entity.InnerLog;
import com.valsalin.framework.business.service.BaseDaoInitialService;
import com.valsalin.framework.sequence.IdSequenceGenerator;
import com.valsalin.systemcenter.service.sc.enums.UserTypeEnums;
import com.valsalin.systemcenter.web.sc.api.model.vo.user.UserVO;
import com.valsalin.systemcenter.web.sc.dao.repository.SysRoleStrategyDbRepository;
import com.valsalin.systemcenter.web.sc.dao.repository.SysUserDbRepository;
import com.valsalin.systemcenter.web.sc.dao.repository.SysUserRoleRelationDbRepository;
import com.valsalin.systemcenter.web.sc.entity.SysRoleStrategy;
import com.valsalin.systemcenter.web.sc.model.dto.role.RoleDTO;
import com.valsalin.systemcenter.web.sc.model.dto.role.RoleStrategyDTO;
import com.valsalin.systemcenter.web.sc.model.dto.user.UserDTO;
import com.valsalin.systemcenter.web.sc.model.dto.user.UserPageDTO;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 角色策略组的保存
 *
 */
@Component
public class RoleStrategyService {
    private static final Logger log = LoggerFactory.getLogger(RoleStrategyService.class);

    @Autowired
    private SysRoleStrategyDbRepository sysRoleStrategyDbRepository;

    @Autowired
    private RoleService roleService;

    @Autowired
    private SysUserDbRepository sysUserDbRepository;

    @Autowired
    private SysUserRoleRelationDbRepository sysUserRoleRelationDbRepository;

    @Autowired
    private UserFunctionPermissionService userFunctionPermissionService;

    @Autowired
    private IdSequenceGenerator idSequenceGenerator;

    @Autowired
    private BaseDaoInitialService baseDaoInitialService;

    @Autowired
    private UserService userService;

    @Autowired
    private CustomerAdapter customerAdapter;

    private Map<String, List<JSONObject>> cacheMap = new HashMap<>();


    /**
     * 保存角色策略：同一策略组下的 roleId 必须相同；
     * 条件和角色与已有策略组完全相同时不允许保存
     */
    public void saveRoleStrategy(RoleStrategyDTO roleStrategyDTO) {
        // The DTO is copied into an entity first because the duplicate check places it in a list
        // and compares that list with stored entities.
        SysRoleStrategy roleStrategy = new SysRoleStrategy();
        BeanUtil.copyProperties(roleStrategyDTO, roleStrategy);
        //判断该条件是否已经保存
        List<SysRoleStrategy> sameConditionStrategy = sysRoleStrategyDbRepository.selectByCondition(roleStrategyDTO);
        //判断策略下是否存在其他角色的条件
        List<SysRoleStrategy> existsGroupStrategyList = sysRoleStrategyDbRepository.selectByStrategyName(roleStrategyDTO.getStrategyName());
        // A null id means insert; otherwise the stored row is updated. Both paths run the
        // duplicate-group check first, which may append roleStrategy to existsGroupStrategyList,
        // so the steps after it can see that list with the new row included.
        if (roleStrategyDTO.getId() == null) {
            judgeIfHasSameGroupStrategy(roleStrategy, sameConditionStrategy, existsGroupStrategyList);

            //判断策略下是否存在其他角色的条件
            if (CollUtil.isNotEmpty(existsGroupStrategyList)) {
                //不相同的角色条件
                List<SysRoleStrategy> unSameNameStrategyList = existsGroupStrategyList.stream().filter(x -> !StringUtils.equalsIgnoreCase(x.getRoleId(), roleStrategyDTO.getRoleId())).collect(Collectors.toList());
                // Any row of the named group whose roleId differs, ignoring case, rejects the
                // insert. Example: group A holds rows with role 3, the new row has role 4, so
                // those rows survive the filter and the save fails.
                if (CollUtil.isNotEmpty(unSameNameStrategyList)) {
                    throw new IllegalArgumentException(roleStrategyDTO.getStrategyName() + "策略下必须是相同的角色");
                }
            }

            // The id and insert system values are set only after every check has passed, so a
            // rejected save generates no id.
            roleStrategy.setId(idSequenceGenerator.generateId(SysRoleStrategy.class));
            //初始化BaseDao的系统值
            baseDaoInitialService.initialInsertBaseDaoSystemValue(roleStrategy);
            sysRoleStrategyDbRepository.save(roleStrategy);
        } else {
            judgeIfHasSameGroupStrategy(roleStrategy, sameConditionStrategy, existsGroupStrategyList);
            //初始化BaseDao的系统值
            baseDaoInitialService.initialUpdateBaseDaoSystemValue(roleStrategy);
            // The update receives the group list, which also holds this row when the duplicate
            // check found a stored row with the same condition.
            sysRoleStrategyDbRepository.updateStrategy(roleStrategy, existsGroupStrategyList);
        }
    }


    /**
     * Only the first stored row with the same condition picks the group to compare against. That
     * whole group is reloaded and compared with the current group plus the row being saved; equal
     * lists mean the save would reproduce that group, so an IllegalArgumentException is thrown.
     * With no such stored row, nothing is checked and the list is left as it is.
     */
    private void judgeIfHasSameGroupStrategy(SysRoleStrategy roleStrategy, List<SysRoleStrategy> sameConditionStrategy, List<SysRoleStrategy> existsGroupStrategyList) {

        //判断是否已存在条件和角色完全相同的策略组
        if (CollUtil.isNotEmpty(sameConditionStrategy)) {
            String sameConditionStrategyName = sameConditionStrategy.get(0).getStrategyName();
            List<SysRoleStrategy> sameConditionStrategyList = sysRoleStrategyDbRepository.selectByStrategyName(sameConditionStrategyName);
            // This add changes the caller's list, and saveRoleStrategy goes on using that list
            // afterwards.
            existsGroupStrategyList.add(roleStrategy);
            // isEqualList compares element by element in order, so the same rows in a different
            // order do not count as the same group.
            if (CollectionUtil.isEqualList(sameConditionStrategyList, existsGroupStrategyList)) {
                throw new IllegalArgumentException("存在【" + sameConditionStrategy.get(0).getStrategyName() + "】的条件和变更角色 与 当前策略完全相同，无需保存");
            }
        }
    }


    /**
     * Grants roles to one user, looked up as a BA_USER. Returns false when that user or every
     * strategy is missing, and true once matching has run, whether or not any role was granted.
     */
    public boolean giveUserRole(Long sysUserId) {
        if (log.isDebugEnabled()) {
            log.debug("RoleStrategyService.giveUserRole.sysUserId={}", sysUserId);
        }
        UserVO userVO = userService.selectByUserId(sysUserId, UserTypeEnums.BA_USER);
        if (Objects.isNull(userVO)) {
            log.error("RoleStrategyService.giveUserRole.error.userVO.isNull.sysUserId={}", sysUserId);
            return false;
        }
        List<SysRoleStrategy> strategyList = sysRoleStrategyDbRepository.selectAll();
        if (CollUtil.isEmpty(strategyList)) {
            log.error("RoleStrategyService.giveUserRole.error.strategyList.isEmpty.sysUserId={}", sysUserId);
            return false;
        }
        //key 策略名称  value 策略
        Map<String, List<SysRoleStrategy>> strategyMap = strategyList.stream().collect(Collectors.groupingBy(SysRoleStrategy::getStrategyName));
        // The conditions are tested against the user's customer id, which is what selects the rows
        // read by customerAdapter.
        matchAndGiveUserRole(sysUserId, userVO.getCustomerId(), strategyMap);
        return true;
    }


    /**
     * 给全局用户批量赋角色
     *
     * @param isTotal 是否全量查询
     * @return 没有任何策略时返回 false
     */
    public boolean batchGiveUserRole(boolean isTotal) {
        if (log.isDebugEnabled()) {
            log.debug("RoleStrategyService.batchGiveUserRole");
        }

        List<SysRoleStrategy> strategyList = sysRoleStrategyDbRepository.selectAll();
        if (CollUtil.isEmpty(strategyList)) {
            log.error("RoleStrategyService.batchGiveUserRole.error.strategyList.isEmpty");
            return false;
        }
        //key 策略名称  value 策略组
        Map<String, List<SysRoleStrategy>> strategyMap = strategyList.stream().collect(Collectors.groupingBy(SysRoleStrategy::getStrategyName));


        // CUSTOMER_USER users are read 1000 per page; the first page is always processed, and
        // later pages only when isTotal is true.
        Page<UserDTO> page = new Page<>(1, 1000);
        UserDTO dto = new UserDTO();
        dto.setType(UserTypeEnums.CUSTOMER_USER.getCode());
        List<UserDTO> list = sysUserDbRepository.selectUserList(page, dto);
        if (CollUtil.isNotEmpty(list)) {
            for (UserDTO userDTO : list) {
                // Each user runs inside its own try, so one failure is logged and the rest of the
                // page still gets processed.
                try {
                    UserVO userVO = new UserVO();
                    BeanUtil.copyProperties(userDTO, userVO);
                    matchAndGiveUserRole(userVO.getId(), userVO.getCustomerId(), strategyMap);
                } catch (Exception e) {
                    log.error("RoleStrategyService.batchGiveUserRole.error", e);
                }

            }
        }

        if (!isTotal) {
            //不需要全量时只处理第一页
            return true;
        }

        // The page count comes from page after the first query, derived from its total and size.
        // Example: 2500 users give 3 pages, so this loop reads pages 2 and 3.
        for (int current = 2; current <= page.getPages(); current++) {
            page.setCurrent(current);
            list = sysUserDbRepository.selectUserList(page, dto);
            if (CollUtil.isEmpty(list)) {
                continue;
            }
            for (UserDTO userDTO : list) {
                try {
                    UserVO userVO = new UserVO();
                    BeanUtil.copyProperties(userDTO, userVO);
                    matchAndGiveUserRole(userVO.getId(), userVO.getCustomerId(), strategyMap);
                } catch (Exception e) {
                    log.error("RoleStrategyService.batchGiveUserRole.error", e);
                }
            }
        }
        return true;

    }

    /**
     * @description 按策略组逐个匹配用户并赋予角色，一个都不匹配时删除用户角色
     */
    private void matchAndGiveUserRole(Long sysUserId, Long customerId, Map<String, List<SysRoleStrategy>> strategyMap) {
        // unMatchCount counts only groups where some condition failed. Groups skipped for a blank
        // role id, a failed role lookup or matches on different records are not counted, so roles
        // are removed only when every group in the map failed its conditions. Example: with three
        // groups, two failing and one skipped for different records, the count is 2 against 3 and
        // nothing is deleted.
        int unMatchCount = 0;
        for (Map.Entry<String, List<SysRoleStrategy>> entry : strategyMap.entrySet()) {
            // The role is read from the group's first row, on the rule kept by saveRoleStrategy
            // that a group carries only one role.
            String roleId = entry.getValue().get(0).getRoleId();
            String strategyName = entry.getKey();
            List<SysRoleStrategy> groupStrategyList = entry.getValue();
            if (StringUtils.isBlank(roleId)) {
                log.error("RoleStrategyService.giveUserRole.error.roleId.isEmpty.strategyName={},sysUserId={}", strategyName, sysUserId);
                continue;
            }
            if (CollUtil.isEmpty(groupStrategyList)) {
                log.error("RoleStrategyService.giveUserRole.error.strategyList.isEmpty.strategyName={},roleId={},sysUserId={}", strategyName, roleId, sysUserId);
                continue;
            }
            RoleDTO roleDTO = null;
            try {
                // roleId is parsed as a Long here; a non-numeric value throws inside the try and
                // is handled like a failed lookup.
                roleDTO = roleService.findRoleById(Long.valueOf(roleId));
            } catch (Exception e) {
                log.error("RoleStrategyService.giveUserRole.error.searchRoleName.roleId={},sysUserId={}", roleId, sysUserId, e);
                // A failed role lookup skips this group and later groups are still processed.
                // unMatchCount then stays below the map size, so no roles are deleted.
                continue;
            }

            //遍历策略组
            boolean isMatch = false;

            //key  表名 value 匹配到的记录id
            Map<String, List<Long>> tableNameIdMap = new HashMap<>();
            // The conditions of a group must all match: the loop stops at the first one that
            // fails. A fresh tableNameIdMap for each group keeps the row ids of one group out of
            // another group's same-record test.
            for (SysRoleStrategy strategy : groupStrategyList) {
                String tableName = strategy.getTableName();

                List<JSONObject> dbDataResultList = customerAdapter.dynamicQueryCustomerData(strategy.getTableName(), customerId);

                isMatch = isMatch(strategy, tableName, dbDataResultList, tableNameIdMap);

                if (!isMatch) {
                    break;
                }
            }

            if (!isMatch) {
                // 记录未匹配的策略组数
                unMatchCount++;
                continue;
            }

            // isMatch is always true at this point, so only the same-record test decides whether
            // the role is granted.
            if (isMatch && !isSameRecordMatch(tableNameIdMap)) {
                if (log.isDebugEnabled()) {
                    log.debug("RoleStrategyService.giveUserRole.error.isNotSameRecord.sysUserId={},strategyName={},tableNameIdMap={},", sysUserId, strategyName, JSON.toJSONString(tableNameIdMap));
                }
                continue;
            }

            if (log.isDebugEnabled()) {
                log.debug("RoleStrategyService.giveUserRole.matchRole.strategyName={},sysUserId={}", strategyName, sysUserId);
            }

            //插入默认角色
            UserDTO userDTO = new UserDTO();
            userDTO.setPageNum(1L);
            List<Long> idList = new ArrayList<>();
            idList.add(sysUserId);
            userDTO.setUserIdList(idList);
            Page<UserPageDTO> page = new Page<>(userDTO.getPageNum(), userDTO.getPageSize());
            // The page size is raised so that all role rows for this single user id come back in
            // one page.
            page.setSize(99999L);
            List<UserPageDTO> resultList = sysUserDbRepository.selectUserRole(page, userDTO);
            // addDefaultRole runs once for each matching group, each time with that group's role.
            addDefaultRole(roleDTO, resultList);
        }
        // On deletion, deleteRoleRelation also removes the user's function permissions.
        if (unMatchCount == strategyMap.size()) {
            //如果都不满足  则删除用户的角色
            List<Long> idList = new ArrayList<>();
            idList.add(sysUserId);
            deleteRoleRelation(idList);
            if (log.isDebugEnabled()) {
                log.debug("RoleStrategyService.giveUserRole.sysUserId={}.unMatchAnyRole", sysUserId);
            }
        }

    }

    /**
     * 在同一个策略下  下的不同策略条件则 匹配到的是同一条数据（同一个店铺 或 同一个部门等 ） true
     * 不相同 false
     *
     * @param tableNameIdMap {
     *                       key  table_name
     *                       list 匹配到的记录id
     *                       }
     * @return 每个表最多只匹配到一条记录时为 true
     */
    private boolean isSameRecordMatch(Map<String, List<Long>> tableNameIdMap) {
        // Each table's list holds the distinct ids of the rows that satisfied the group's
        // conditions on that table. Example: two conditions on one table that both match row 5
        // leave [5] and pass, while matches on rows 5 and 7 leave [5, 7] and fail. An empty map
        // passes.
        for (Map.Entry<String, List<Long>> entry : tableNameIdMap.entrySet()) {
            //如果有一个条件 匹配大于1条，则认为不是同一条记录
            if (CollUtil.size(entry.getValue()) > 1) {
                return false;
            }
        }
        return true;
    }

    /**
     * Decides one condition and records the matched row id under tableName. For field types other
     * than String, Integer and List no row changes the result, so false is returned.
     */
    private boolean isMatch(SysRoleStrategy strategy, String tableName, List<JSONObject> dbDataResultList,
                            Map<String, List<Long>> tableNameIdMap) {
        //如果从数据库中取不到数据 则视为不匹配
        if (CollUtil.isEmpty(dbDataResultList)) {
            // With no rows for this table the condition fails, and no list is created for the
            // table.
            return false;
        }
        //获取到同表不同条件
        List<Long> idList = tableNameIdMap.get(tableName);
        // The list is created once per table and shared by every condition on that table within
        // the group, which is what isSameRecordMatch later checks.
        if (CollUtil.isEmpty(idList)) {
            tableNameIdMap.put(tableName, new ArrayList<>());
        }

        // Rows are compared until one matches.
        boolean isMatch = false;
        for (JSONObject dbResult : dbDataResultList) {
            Object fieldValue = dbResult.get(strategy.getFieldName());
            // A row without the field is logged and skipped; if every row lacks the field, the
            // result stays false.
            if (fieldValue == null) {
                log.error("RoleStrategyService.giveUserRole.fieldNull.strategyName={},table={},field={}", strategy.getStrategyName(), tableName, strategy.getFieldName());
                isMatch = false;
                continue;
            }
            // String and Integer types are compared as text: the row value is trimmed, then
            // checked against the whole strategy value ignoring case, then against each
            // comma-separated item.
            if (StringUtils.equalsIgnoreCase(strategy.getFieldType(), ColumnDataType.String.name()) || StringUtils.equalsIgnoreCase(strategy.getFieldType(), ColumnDataType.Integer.name())) {
                //不是多选  则判断 策略值和数据库值 相等即可
                String strategyFieldValue = strategy.getFieldValue();
                if (StringUtils.equalsIgnoreCase(StringUtils.trim(fieldValue.toString()), strategyFieldValue)) {
                    isMatch = true;
                    CollUtil.addAllIfNotContains(tableNameIdMap.get(tableName), CollUtil.newArrayList(dbResult.getLong("id")));
                } else if (StringUtils.contains(strategyFieldValue, ",")) {
                    // Example: strategy value "1, 2" against row value " 2 " fails the whole-value
                    // test, splits into "1" and " 2", and matches on the trimmed "2", so the row's
                    // id is recorded.
                    String[] strategyValueArray = StringUtils.split(strategyFieldValue, ",");
                    List<String> strategyValueList = Convert.toList(String.class, strategyValueArray);
                    if (strategyValueList.stream().anyMatch(v -> StringUtils.equalsIgnoreCase(StringUtils.trim(v), StringUtils.trim(fieldValue.toString())))) {
                        isMatch = true;
                        CollUtil.addAllIfNotContains(tableNameIdMap.get(tableName), CollUtil.newArrayList(dbResult.getLong("id")));
                    } else {
                        isMatch = false;
                    }
                } else {
                    isMatch = false;
                }
                // Only the first matching row is recorded, because the loop stops there.
                if (isMatch) {
                    break;
                }

            } else if (StringUtils.equalsIgnoreCase(strategy.getFieldType(), ColumnDataType.List.name())) {

                // For List type the strategy value is split on commas without trimming and
                // compared with the row value, which is cast to Collection; a value that is not a
                // collection throws ClassCastException out of this method.
                List<String> strategyListValue = Arrays.stream(StringUtils.split(strategy.getFieldValue(), ",")).collect(Collectors.toList());
                if (checkEqual(strategyListValue, (Collection<?>) fieldValue)) {
                    isMatch = true;
                    CollUtil.addAllIfNotContains(tableNameIdMap.get(tableName), CollUtil.newArrayList(dbResult.getLong("id")));
                } else {
                    isMatch = false;
                }
                if (isMatch) {
                    break;
                }
            }
        }
        return isMatch;

    }

    /**
     * @description 给用户添加默认角色
     */
    public void addDefaultRole(RoleDTO roleDTO, List<UserPageDTO> resultList) {
        // Nothing happens without role rows or a role.
        if (CollUtil.isEmpty(resultList)) {
            return;
        }
        if (roleDTO == null) {
            return;
        }
        List<Long> userIdList = new ArrayList<>();
        resultList.stream().forEach(userPageDTO -> {
            //用户没有角色或尚未拥有该角色时才添加
            if (StringUtils.isBlank(userPageDTO.getRoleId())) {
                userIdList.add(userPageDTO.getId());
            } else {
                // A user's roles arrive as one comma-joined id string, and the user is added only
                // when the role's id is not among them. Example: with "3,7", role 7 skips the user
                // while role 9 adds it.
                List<String> userRoleIdList = Arrays.asList(StringUtils.split(userPageDTO.getRoleId(), ","));
                if (!userRoleIdList.contains(String.valueOf(roleDTO.getId()))) {
                    userIdList.add(userPageDTO.getId());
                }
            }
        });
        List<Long> roleIdList = new ArrayList<>();
        roleIdList.add(roleDTO.getId());
        roleService.appendUserRoleRelation(userIdList, roleIdList);
        if (CollUtil.isNotEmpty(userIdList)) {
            // Users that get the role have their function permissions removed, and one
            // business-log entry is written for each with the role id and name.
            userFunctionPermissionService.removeUserFunctionPermission(userIdList);
            userIdList.stream().forEach(userId -> {
                InnerLog.addLog(userId, "客户账号初始/更改化角色", "sys_user", "", "roleId:" + roleDTO.getId() + ",roleName:" + roleDTO.getUserRoleName());
                if (log.isDebugEnabled()) {
                    log.debug("RoleStrategyService.addDefaultRole.userId={},roleId={},roleName={}", userId, roleDTO.getId(), roleDTO.getUserRoleName());
                }
            });
        }
    }

    /**
     * @description 删除用户角色
     */
    public void deleteRoleRelation(List<Long> userIdList) {
        // Function permissions are removed before the role relations are deleted, and both steps
        // take the same id list.
        userFunctionPermissionService.removeUserFunctionPermission(userIdList);
        sysUserRoleRelationDbRepository.deleteRoleRelation(userIdList);
    }


    /**
     * Two collections are equal here when both are non-null, have the same size, and every element
     * of the first is contained in the second. Example: ["a","b"] equals ["b","a"], and ["a","a"]
     * also equals ["a","b"], since only size and membership are checked. Any exception yields
     * false.
     */
    public static boolean checkEqual(Collection<?> list1, Collection<?> list2) {
        try {
            if (list1 == null || list2 == null) {
                return false;
            }
            if (list1.size() != list2.size()) {
                return false;
            }
            for (Object x : list1) {
                if (CollUtil.contains(list2, x)) {
                    continue;
                } else {
                    return false;
                }
            }
            return true;
        } catch (Exception e) {
            log.error("RoleStrategyService.giveUserRole.checkEqual.error", e);
            return false;
        }
    }

    public static void main(String[] args) {
        SysRoleStrategy s1 = new SysRoleStrategy();
        s1.setRoleId("322");
        s1.setFieldType("settle_type");
        List<SysRoleStrategy> l1 = new ArrayList<>();
        l1.add(s1);
        SysRoleStrategy s2 = new SysRoleStrategy();
        s2.setRoleId("322");
        s2.setFieldType("settle_type");
        s2.setFieldType("String");
        List<SysRoleStrategy> l2 = new ArrayList<>();
        l2.add(s2);
        System.out.println(CollectionUtil.isEqualList(l1, l2));
        System.out.println();
        String strategyFieldValue = "1 ,2 ,3 ,4,";
        String[] strategyValueArray = StringUtils.split(strategyFieldValue, ",");
        Convert.toList(strategyValueArray);
        System.out.println();

        String p2 = "批量2";
        String p1 = "批量1";
        Map<String, String> map = new HashMap<>();
        map.put(p1, "");
        map.put(p2, "");
        map.entrySet().stream().forEach(x -> System.out.println(x.getKey()));


        CustomerVO vo = new CustomerVO();
        Object a = ReflectUtil.getFieldValue(vo, "oaIdfsfd");
        System.out.println(a);

        List<String> purchaseModeList = new ArrayList<>();
        purchaseModeList.add("2");
        purchaseModeList.add("1");

        vo.setPurchaseModeList(purchaseModeList);

    }
}
