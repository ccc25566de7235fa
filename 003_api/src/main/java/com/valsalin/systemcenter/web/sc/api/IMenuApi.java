/*
 * Declares a Feign client for the menu endpoints of valsalin-sc. It reads the menu tree for a
 * login system, reads it by level and platform, checks whether a user holds interface permissions,
 * and creates or queries business-specific menus. Each call returns an ApiResponse, and nothing is
 * kept between calls.
 */
package com.valsalin.systemcenter.web.sc.api;

import com.alibaba.fastjson.JSONObject;
import com.valsalin.framework.api.model.ApiRequest;
import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.systemcenter.web.sc.api.model.vo.menu.BizMenuDTO;
import com.valsalin.systemcenter.web.sc.api.model.vo.menu.MenuRespDTO;
import com.valsalin.systemcenter.web.sc.model.dto.permission.FunctionMenuTree;
import com.valsalin.systemcenter.web.sc.model.dto.permission.UserFunctionPermissionDTO;

import java.util.List;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestHeader;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * Paths resolve under api/sc. selectMenuTree is the only GET, and it passes its inputs as headers:
 * loginSystem is required and token is optional. checkPermission posts a list of
 * UserFunctionPermissionDTO wrapped in ApiRequest and receives a list of the same type.
 * createBizMenu and selectBizMenu post a bare list of BizMenuDTO; the first returns a loose
 * JSONObject and the second a MenuRespDTO.
 */
@FeignClient(name = "valsalin-sc",path = "api/sc")
public interface IMenuApi {

    /**
     * 查询目录
     */
    @RequestMapping(path = "/menu/v1/select_menu_tree", method = RequestMethod.GET)
    ApiResponse<List<FunctionMenuTree>> selectMenuTree(@RequestHeader("loginSystem") String loginSystem
            , @RequestHeader(name = "token", required = false) String token
                                                      );

    /**
     * 查询目录
     */
    @RequestMapping(path = "/menu/v1/select_menu_tree_by_level", method = RequestMethod.POST)
    ApiResponse<List<FunctionMenuTree>> selectMenuTreeByLevel(@RequestParam(name = "level", required = false) String level
            , @RequestParam(name = "platform", required = false, defaultValue = "xqy_dms") String platform
                                                             );


    /**
     * 校验用户是否有接口权限
     */
    @RequestMapping(path = "/menu/v1/check_permission", method = RequestMethod.POST)
    ApiResponse<List<UserFunctionPermissionDTO>> checkPermission(@RequestBody ApiRequest<List<UserFunctionPermissionDTO>> request);
    /**
     * 创建业务定制菜单服务
     */
    @RequestMapping(path = "/menu/v1/create_biz_menu", method = RequestMethod.POST)
    ApiResponse<JSONObject> createBizMenu(@RequestBody List<BizMenuDTO> bizMenus);

    /**
     * 查询业务定制菜单
     */
    @RequestMapping(path = "/menu/v1/selectBizMenu", method = RequestMethod.POST)
    ApiResponse<MenuRespDTO> selectBizMenu(@RequestBody List<BizMenuDTO> bizMenus);
}
