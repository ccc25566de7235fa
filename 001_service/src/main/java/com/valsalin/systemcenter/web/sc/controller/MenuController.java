/*
 * Menu endpoints under api/sc that build menu trees, check permissions, and create or look up
 * business menus. The login menu tree is built by filling a MenuDto with the loginSystem value and
 * the store id from UserService, then delegating to the injected ScMenuController. The other
 * endpoints each call FunctionPermissionService or SysBusinessMenuService once and wrap the
 * result.
 */
package com.valsalin.systemcenter.web.sc.controller;

import com.alibaba.fastjson.JSONObject;
import com.valsalin.framework.api.model.ApiRequest;
import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.systemcenter.service.sc.business.FunctionPermissionService;
import com.valsalin.systemcenter.service.sc.business.SysBusinessMenuService;
import com.valsalin.systemcenter.service.sc.business.UserService;
import com.valsalin.systemcenter.service.sc.enums.LoginFromType;
import com.valsalin.systemcenter.web.sc.api.IMenuApi;
import com.valsalin.systemcenter.web.sc.api.model.vo.menu.BizMenuDTO;
import com.valsalin.systemcenter.web.sc.api.model.vo.menu.MenuRespDTO;
import com.valsalin.systemcenter.web.sc.model.dto.permission.FunctionMenuTree;
import com.valsalin.systemcenter.web.sc.model.dto.permission.UserFunctionPermissionDTO;
import com.valsalin.systemcenter.web.sc.permssion.controller.ScMenuController;
import com.valsalin.systemcenter.web.sc.permssion.dto.MenuDto;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 菜单接口；登录用户的菜单树交给 ScMenuController
 */
@RestController
@RequestMapping("api/sc")
public class MenuController implements IMenuApi {

    /**
     * Another controller injected as an ordinary bean; its selectSystemMenuTree builds the login
     * menu tree.
     */
    @Autowired
    private ScMenuController scMenuController;

    @Autowired
    private UserService userService;

    @Autowired
    private FunctionPermissionService functionPermissionService;

    @Autowired
    private SysBusinessMenuService sysBusinessMenuService;

    /**
     * 登录来源取 loginSystem，门店取登录用户在该平台的门店（仅商城端按门店过滤）
     */
    @Override
    public ApiResponse<List<FunctionMenuTree>> selectMenuTree(String loginSystem, String token) {
        MenuDto menuDto = new MenuDto();
        menuDto.setLoginFrom(loginSystem);
        // LoginFromType.getEnum turns the same loginSystem string into the enum that the store
        // lookup takes.
        menuDto.setStoreId(userService.getLoginUserStoreId(LoginFromType.getEnum(loginSystem)));
        // The delegate's ApiResponse is returned as-is, without rewrapping.
        return scMenuController.selectSystemMenuTree(menuDto);
    }

    @Override
    public ApiResponse<List<FunctionMenuTree>> selectMenuTreeByLevel(String level, String platform) {
        return ApiResponse.success(functionPermissionService.selectMenuTreeByLevel(level, platform));
    }

    /**
     * 结果写入各项的 hasPermission；没有登录用户也未传用户id时失败
     */
    @Override
    public ApiResponse<List<UserFunctionPermissionDTO>> checkPermission(ApiRequest<List<UserFunctionPermissionDTO>> request) {
        List<UserFunctionPermissionDTO> permissionList = request.getJsonData();
        // Only a negative return counts as failure; zero and positive values both give success.
        // The list sent in is the same object returned, so whatever the service wrote into it
        // travels back in either case.
        if (functionPermissionService.checkPermission(permissionList) < 0) {
            return ApiResponse.failed(permissionList, "请先登录系统！");
        }
        return ApiResponse.success(permissionList);
    }

    @Override
    public ApiResponse<JSONObject> createBizMenu(List<BizMenuDTO> bizMenus) {
        // The JSONObject built by the service is returned unchanged.
        return ApiResponse.success(sysBusinessMenuService.createBizMenu(bizMenus));
    }

    @Override
    public ApiResponse<MenuRespDTO> selectBizMenu(List<BizMenuDTO> bizMenus) {
        // The business menus are looked up by their menu codes through selectByMenuCode.
        return ApiResponse.success(sysBusinessMenuService.selectByMenuCode(bizMenus));
    }
}
