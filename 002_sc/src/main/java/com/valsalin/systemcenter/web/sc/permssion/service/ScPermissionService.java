/*
 * Builds the menu tree, with per-menu function permissions, that the menu controller returns for a
 * login source. menuService supplies the tree for that source. The admin path grants every leaf
 * menu and each of its form actions. The user path loads the user's permissions through the
 * function permission service; for mall logins with a store, it narrows them to the store's
 * permissions and merges in the configured special permissions. menuTreeConverter then turns the
 * tree plus the permission list into FunctionMenuTree nodes.
 */
package com.valsalin.systemcenter.web.sc.permssion.service;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.lang.Validator;
import cn.hutool.core.util.DesensitizedUtil;
import cn.hutool.core.util.StrUtil;

import com.valsalin.dynamicform.enums.MetaDataConstant;
import com.valsalin.dynamicform.model.dto.FormAction;
import com.valsalin.dynamicform.model.dto.FormTable;
import com.valsalin.dynamicform.model.dto.MenuTree;
import com.valsalin.dynamicform.model.dto.MenuType;
import com.valsalin.dynamicform.service.DynamicFormManager;
import com.valsalin.dynamicform.service.MenuService;
import com.valsalin.framework.auth.GateWayWebAuthService;
import com.valsalin.framework.auth.model.LoginFrom;
import com.valsalin.framework.auth.model.LoginUserInfo;
import com.valsalin.systemcenter.web.sc.model.dto.permission.ActionDTO;
import com.valsalin.systemcenter.web.sc.model.dto.permission.FunctionMenuTree;
import com.valsalin.systemcenter.web.sc.permssion.config.PermissionConfig;
import com.valsalin.systemcenter.web.sc.permssion.dto.FunctionPermissionDto;
import com.valsalin.systemcenter.web.sc.permssion.service.custom.CustomService;
import com.valsalin.systemcenter.web.sc.permssion.service.custom.ScFunctionPermissionService;
import com.valsalin.systemcenter.web.sc.permssion.uti.MenuTreeConverter;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ScPermissionService {

    private static final Logger log = LoggerFactory.getLogger(ScPermissionService.class);

    @Autowired
    private MenuService menuService;

    @Autowired
    private DynamicFormManager dynamicFormManager;
    @Autowired
    private MenuTreeConverter menuTreeConverter;

    @Autowired
    private CustomService customService;
    @Autowired
    private PermissionConfig permissionConfig;

    @Autowired
    private GateWayWebAuthService gateWayWebAuthService;


    /**
     * 查询特殊权限
     *
     * @return
     */
    public List<ActionDTO> selectSpecialAction() {
        // Empty or missing configuration yields an empty list.
        List<ActionDTO> dtoList = new ArrayList<>();
        if (CollUtil.isNotEmpty(permissionConfig.getSepcialPermissionIdList())) {
            permissionConfig.getSepcialPermissionIdList().stream().forEach(x -> {
                // Each configured entry is read as menuId_actionId, and only the action part is
                // kept. "12_34" gives actionId 34. An entry with no "_" makes menuAction[1] throw
                // ArrayIndexOutOfBoundsException, and a non-numeric part throws
                // NumberFormatException.
                String[] menuAction = StringUtils.split(x, "_");
                ActionDTO actionDTO = new ActionDTO();
                actionDTO.setActionId(Long.parseLong(menuAction[1]));
                dtoList.add(actionDTO);
            });
        }
        return dtoList;
    }

    /**
     * 超级管理员查询功能权限-显示全部权限
     *
     * @param loginFrom
     * @return
     */
    public List<FunctionMenuTree> selectAdminFunctionPermissionValue(String loginFrom) {
        // Admins always get the default tree, with the workbench added, unless the login source is
        // a mall one.
        List<MenuTree> menuTreeList = getMenuTrees(true, loginFrom);
        //对一级菜单进行排序
        menuTreeList.sort(Comparator.comparing(MenuTree::getShowOrder));
        if (CollectionUtils.isEmpty(menuTreeList)) {
            return new ArrayList<>();
        }
        List<FunctionMenuTree> functionMenuTreeList = new ArrayList<>();
        List<FunctionPermissionDto> functionPermissionList = new ArrayList<>();
        // Walks exactly three levels (app, category, leaf menu). Each leaf gets one menu
        // permission with value "AMDQ" and id 0, plus one "Y" permission for every action of its
        // form table.
        menuTreeList.forEach(app -> app.getChildren().forEach(category -> category.getChildren().forEach(subMenu -> {
            FunctionPermissionDto menuPermission = new FunctionPermissionDto();
            menuPermission.setSysMenuId(subMenu.getMenuId());
            menuPermission.setPermissionValue("AMDQ");
            menuPermission.setId(0L);
            functionPermissionList.add(menuPermission);
            // A leaf whose form table is not found in Redis gets the menu permission but no action
            // permissions.
            FormTable formTable = dynamicFormManager.selectFormTableFromRedis(subMenu.getSysTableId());
            if (formTable != null) {
                for (FormAction formAction : formTable.getFormActionList()) {
                    FunctionPermissionDto actionPermission = new FunctionPermissionDto();
                    actionPermission.setSysMenuId(subMenu.getMenuId());
                    actionPermission.setSysActionId(formAction.getId());
                    actionPermission.setPermissionValue("Y");
                    functionPermissionList.add(actionPermission);
                }
            }
        })));

        for (MenuTree menuTree : menuTreeList) {
            FunctionMenuTree functionMenuTree = new FunctionMenuTree();
            functionMenuTree.setChildren(new ArrayList<>());
            BeanUtils.copyProperties(menuTree, functionMenuTree);
            if (menuTree.getMenuType() == MenuType.APP) {
                // The "sys" type is passed to the converter for admins, where users pass their own
                // type. Top menus that are not APP keep only what the property copy gives them.
                List<FunctionMenuTree> appFunctionMenuTreeList = menuTreeConverter.parseAppMenuTree(menuTree, functionPermissionList, "sys");
                functionMenuTree.setChildren(appFunctionMenuTreeList);
            }
            //主菜单无子菜单，则不展示
            if (CollectionUtils.isNotEmpty(functionMenuTree.getChildren())) {
                functionMenuTreeList.add(functionMenuTree);
            }
        }
        return functionMenuTreeList;
    }


    /**
     * 查询用户最终功能权限
     *
     * @param userId
     * @param sysOrUserFunctionType
     * @param isShowWorkbench
     * @param loginFrom
     * @return
     */
    public List<FunctionMenuTree> selectUserFinalFunctionPermission(Long userId, String sysOrUserFunctionType, boolean isShowWorkbench, String loginFrom, Long storeId) {
        List<FunctionMenuTree> functionMenuTreeList = new ArrayList<>();
        //查询登录来源全部有效菜单
        List<MenuTree> menuTreeList = getMenuTrees(isShowWorkbench, loginFrom);
        // The empty check comes before the sort, so an empty tree returns early.
        if (CollectionUtils.isEmpty(menuTreeList)) {
            return new ArrayList<>();
        }
        //对一级菜单进行排序
        menuTreeList.sort(Comparator.comparing(MenuTree::getShowOrder));

        //查询用户菜单权限
        ScFunctionPermissionService scFunctionPermissionService = customService.getFunctionPermissionService(null);
        // Every user's own permissions are loaded first. Mall logins may then narrow or replace
        // them in dealWithMallFunctionList.
        List<FunctionPermissionDto> functionPermissionList = scFunctionPermissionService.selectUserFunctionPermission(userId);

        //过滤功能权限列表
        functionPermissionList = dealWithMallFunctionList(userId, loginFrom, storeId, functionPermissionList);

        for (MenuTree menuTree : menuTreeList) {
            FunctionMenuTree functionMenuTree = new FunctionMenuTree();
            functionMenuTree.setChildren(new ArrayList<>());
            BeanUtils.copyProperties(menuTree, functionMenuTree);
            if (menuTree.getMenuType() == MenuType.APP) {
                List<FunctionMenuTree> appFunctionMenuTreeList = menuTreeConverter.parseAppMenuTree(menuTree, functionPermissionList, sysOrUserFunctionType);
                functionMenuTree.setChildren(appFunctionMenuTreeList);
                // Each APP top menu takes the timestamp of the first permission in the list, but
                // only when that timestamp is non-zero.
                if (CollUtil.isNotEmpty(functionPermissionList) && functionPermissionList.get(0).getTimestamp() != 0L) {
                    functionMenuTree.setTimestamp(functionPermissionList.get(0).getTimestamp());
                }
            }
            // Every top menu is added even when it has no children. ScMenuController's
            // removeEmptyMenu prunes empty ones later.
            functionMenuTreeList.add(functionMenuTree);
        }
        return functionMenuTreeList;
    }


    /**
     * 处理商城员工权限
     *
     * @param userId
     * @param loginFrom
     * @param storeId
     * @param functionPermissionList
     * @return
     */
    public List<FunctionPermissionDto> dealWithMallFunctionList(Long userId, String loginFrom, Long storeId, List<FunctionPermissionDto> functionPermissionList) {
        // Only mall PC or mall mini-app logins (case-insensitive) with a non-null storeId are
        // filtered. Any other call returns the list unchanged.
        if ((StringUtils.equalsIgnoreCase(LoginFrom.yuncai_mall.name(), loginFrom) || StringUtils.equalsIgnoreCase(LoginFrom.yuncai_mall_miniapp.name(), loginFrom)) && !Objects.isNull(storeId)) {
            if (log.isDebugEnabled()) {
                log.debug("ScPermissionService.selectUserFinalFunctionPermission.userId={},loginFrom={},storeId={}", userId, loginFrom, storeId);
            }
            //处理特殊权限数据
            List<FunctionPermissionDto> specialUnionFunctionList = new ArrayList<>();
            if (CollUtil.isNotEmpty(permissionConfig.getSepcialPermissionIdList())) {
                // Special entries the user already holds are kept as they are.
                List<FunctionPermissionDto> existsPermissionList = functionPermissionList.stream()
                        .filter(x -> CollUtil.contains(permissionConfig.getSepcialPermissionIdList(), x.getTempId())).collect(Collectors.toList());
                specialUnionFunctionList.addAll(existsPermissionList);
                // Each configured id missing from the user's list gets a synthesized "N" entry.
                // For example, with config ["10_20","11_21"] and a user holding "10_20", the
                // merged specials are the user's 10_20 plus a new N entry for menu 11, action 21.
                permissionConfig.getSepcialPermissionIdList().stream().forEach(x -> {
                    Optional<FunctionPermissionDto> dtoOptional = existsPermissionList.stream().filter(dto -> Objects.equals(dto.getTempId(), x)).findFirst();
                    if (dtoOptional.isPresent()) {
                        return;
                    }
                    FunctionPermissionDto noSpecialFunctionPermissionDto = new FunctionPermissionDto();
                    noSpecialFunctionPermissionDto.setPermissionValue("N");
                    String[] menuAction = StringUtils.split(x, "_");
                    noSpecialFunctionPermissionDto.setSysMenuId(Long.parseLong(menuAction[0]));
                    noSpecialFunctionPermissionDto.setSysActionId(Long.parseLong(menuAction[1]));
                    noSpecialFunctionPermissionDto.setTempId(x);
                    specialUnionFunctionList.add(noSpecialFunctionPermissionDto);
                });

                // The specials are removed from the caller's list in place, so that list must be
                // mutable. Because they are removed before the store intersection, they are not
                // filtered by store and are added back at the end.
                functionPermissionList.removeIf(x -> permissionConfig.getSepcialPermissionIdList().contains(x.getTempId()));
            }

            // 员工权限：保留用户权限中也存在的门店权限，并沿用用户权限的时间戳
            ScFunctionPermissionService scFunctionPermissionService = customService.getFunctionPermissionService(null);
            List<FunctionPermissionDto> filteredFunctionPermissionList = new ArrayList<>();
            List<FunctionPermissionDto> storeFunctionPermissionList = scFunctionPermissionService.selectStoreFunctionPermission(storeId, userId);

            // Keeps the store permissions whose tempId matches a user permission (ignoring case),
            // each stamped with the user permission's timestamp. For example, user {A,B} and store
            // {B,C} give [store B with user B's timestamp].
            functionPermissionList.stream().forEach(allPermission -> {
                Optional<FunctionPermissionDto> storeFunctionPermissionOption = storeFunctionPermissionList.stream().filter(storePermission ->
                        StringUtils.equalsIgnoreCase(allPermission.getTempId(), storePermission.getTempId())
                ).findFirst();
                if (storeFunctionPermissionOption.isPresent()) {
                    storeFunctionPermissionOption.get().setTimestamp(allPermission.getTimestamp());
                    filteredFunctionPermissionList.add(storeFunctionPermissionOption.get());
                }
            });
            functionPermissionList = filteredFunctionPermissionList;


            // 如果过滤后权限为空且无父账号，则使用门店店员权限
            if (CollUtil.isEmpty(functionPermissionList)) {
                LoginUserInfo loginUserInfo = gateWayWebAuthService.getCurrentLoginUserInfo();
                if (Objects.isNull(loginUserInfo.getParentUserId())) {
                    functionPermissionList = storeFunctionPermissionList;
                }
            }

            // The specials are appended to whichever list is current, including the store list
            // itself when the fallback was taken.
            if (CollUtil.isNotEmpty(specialUnionFunctionList)) {
                functionPermissionList.addAll(specialUnionFunctionList);
            }
        }
        return functionPermissionList;
    }

    /**
     * 获取菜单树，按登录来源区分商城PC、商城小程序和默认菜单
     *
     * @param isShowWorkbench 是否显示workbench 菜单
     * @param loginFrom
     * @return
     */
    public List<MenuTree> getMenuTrees(boolean isShowWorkbench, String loginFrom) {
        List<MenuTree> menuTreeList = null;
        // Mall PC and mall mini-app each read their own tree. Any other value, null included,
        // reads the default tree.
        if (StringUtils.equalsIgnoreCase(LoginFrom.yuncai_mall.name(), loginFrom)) {
            menuTreeList = menuService.selectMallPcMenuTreeFromRedis();
        } else if (StringUtils.equalsIgnoreCase(LoginFrom.yuncai_mall_miniapp.name(), loginFrom)) {
            menuTreeList = menuService.selectMiniMallMenuTreeFromRedis();
        } else {
            menuTreeList = menuService.selectMenuTreeFromRedis();
            // The workbench menu can only be added to the default tree.
            if (isShowWorkbench) {
                addWorkbenchMenuTree(menuTreeList);
            }
        }
        return menuTreeList;
    }


    private void addWorkbenchMenuTree(List<MenuTree> menuTreeList) {
        //加入workbench首页菜单
        MenuTree workbenchMenuTree = menuService.selectWorkbenchMenuTreeFromRedis();
        // Nothing is added unless the workbench tree exists and has children. Its children are
        // sorted by showOrder before it is attached.
        if (workbenchMenuTree != null && CollUtil.isNotEmpty(workbenchMenuTree.getChildren())) {
            //挂到系统模块下
            workbenchMenuTree.getChildren().sort(Comparator.comparing(MenuTree::getShowOrder));
            Optional<MenuTree> systemAppMenuTreeOptional = menuTreeList.stream().filter(appMenu -> appMenu.getMenuId().equals(MetaDataConstant.SYSTEM_CENTER_ID)).findFirst();
            // The whole workbench tree becomes a child of the top menu whose id is
            // SYSTEM_CENTER_ID. Without such a top menu it is not attached at all.
            if (systemAppMenuTreeOptional.isPresent()) {
                systemAppMenuTreeOptional.get().getChildren().add(workbenchMenuTree);
            }
        }
    }


    /**
     * A standalone demo that prints masked strings and is not called by the service methods. The
     * hand-rolled masking keeps the first character and pads with "*" to the original length, so
     * "张三丰" becomes "张**". The rest prints hutool's built-in masking for several data types.
     */
    public static void main(String[] args) {
        String fullName = "张三丰";

        System.out.println(Validator.isChinese(fullName));

        //将姓名首个汉字取出
        String name = StringUtils.left(fullName, 1);
        //使用*补齐字符串长度
        String maskedName = StringUtils.rightPad(name, StringUtils.length(fullName), "*");

        System.out.println(maskedName);

        DesensitizedUtil.DesensitizedType type = DesensitizedUtil.DesensitizedType.BANK_CARD;
        String maskedPhone = StrUtil.desensitized("13000000000", DesensitizedUtil.DesensitizedType.MOBILE_PHONE);
        System.out.println("手机号：" + maskedPhone);

        System.out.println("姓名：" + StrUtil.desensitized("张三丰", DesensitizedUtil.DesensitizedType.CHINESE_NAME));
        System.out.println("密码：" + StrUtil.desensitized("alksjdfla", DesensitizedUtil.DesensitizedType.PASSWORD));
        System.out.println("银行卡：" + StrUtil.desensitized("6200000000000000000", DesensitizedUtil.DesensitizedType.BANK_CARD));
        System.out.println("银行卡：" + StrUtil.desensitized("6200000000000000", DesensitizedUtil.DesensitizedType.BANK_CARD));
        System.out.println("身份证：" + StrUtil.desensitized("110000000000000000", DesensitizedUtil.DesensitizedType.ID_CARD));

    }


}
