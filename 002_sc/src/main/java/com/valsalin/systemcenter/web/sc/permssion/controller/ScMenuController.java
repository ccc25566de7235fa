/*
 * Returns the caller's menu tree for their login source. The gateway auth service supplies the
 * current user: admins get every menu with full permissions, others get the tree filtered by their
 * own permissions. The result is then pruned by removeEmptyMenu so menus without leaves are not
 * shown.
 */
package com.valsalin.systemcenter.web.sc.permssion.controller;

import com.alibaba.fastjson.JSON;
import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.framework.auth.GateWayWebAuthService;
import com.valsalin.framework.auth.model.LoginUserInfo;
import com.valsalin.systemcenter.web.sc.model.dto.permission.FunctionMenuTree;
import com.valsalin.systemcenter.web.sc.permssion.api.IScMenuApi;
import com.valsalin.systemcenter.web.sc.permssion.dto.MenuDto;
import com.valsalin.systemcenter.web.sc.permssion.service.ScPermissionService;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import lombok.extern.slf4j.Slf4j;
import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Slf4j
@Component
public class ScMenuController implements IScMenuApi {

    @Autowired
    private GateWayWebAuthService gateWayWebAuthService;
    @Autowired
    private ScPermissionService scPermissionService;

    @Override
    public ApiResponse<List<FunctionMenuTree>> selectSystemMenuTree(MenuDto menuDto) {
        if (log.isDebugEnabled()) {
            log.debug("ScMenuController.selectMenuTree.menuDto={}", JSON.toJSONString(menuDto));
        }
        //获取当前用户信息
        LoginUserInfo userInfo = gateWayWebAuthService.getCurrentLoginUserInfo();
        if (userInfo == null) {
            // No logged-in user: the response is a failure carrying an empty list as data and the
            // code 10010, not a success with no menus.
            ApiResponse response = ApiResponse.failed(new ArrayList<>(), "请先登录系统！");
            response.setCode("10010");
            return response;
        }
        if (log.isDebugEnabled()) {
            log.debug("ScMenuController.selectMenuTree.userInfo={}", JSON.toJSONString(userInfo));
        }
        List<FunctionMenuTree> menuTreeList = new ArrayList<>();
        // The empty list above is always replaced by one of the two branches. Non-admins are
        // queried with the "user" permission type and with the workbench menu turned off.
        if (userInfo.isAdmin()) {
            //超级管理员显示全部动态菜单
            menuTreeList = scPermissionService.selectAdminFunctionPermissionValue(menuDto.getLoginFrom());
        } else {
            //获取当前用户权限值
            menuTreeList = scPermissionService.selectUserFinalFunctionPermission(userInfo.getUserId(), "user", false, menuDto.getLoginFrom(), menuDto.getStoreId());
        }
        return ApiResponse.success(removeEmptyMenu(menuTreeList));
    }


    /**
     * 删除子菜单为空的主菜单
     *
     * @param menuTreeList
     */
    private List<FunctionMenuTree> removeEmptyMenu(List<FunctionMenuTree> menuTreeList) {
        //删除子菜单为空的二级菜单
        menuTreeList.stream().forEach(menu -> {
            // Prunes in place: the second-level children of each top menu are replaced by a new
            // list holding only those that have children of their own. For example, top menu A
            // with children B (two leaves) and C (no leaves) ends up with only B.
            if (CollectionUtils.isNotEmpty(menu.getChildren())) {
                List<FunctionMenuTree> list = new ArrayList<>();
                menu.getChildren().forEach(childMenu -> {
                    if (CollectionUtils.isNotEmpty(childMenu.getChildren())) {
                        list.add(childMenu);
                    }
                });
                // This changes the objects returned by the service, not copies of them.
                menu.setChildren(list);
            }
        });

        //删除子菜单为空的一级菜单
        menuTreeList = menuTreeList.stream().filter(menu -> CollectionUtils.isNotEmpty(menu.getChildren()) && StringUtils.isEmpty(menu.getGroupCode())).collect(Collectors.toList());
        // The list returned comes from the filter on the line above. It keeps only top menus that
        // still have children after the pruning and whose groupCode is empty. A top menu whose
        // only child was pruned is dropped, and so is any top menu that has a groupCode.
        return menuTreeList;
    }
}
