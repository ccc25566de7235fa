package com.valsalin.systemcenter.web.sc.permssion.api;

import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.systemcenter.web.sc.model.dto.permission.FunctionMenuTree;
import com.valsalin.systemcenter.web.sc.permssion.dto.MenuDto;

import java.util.List;

/**
 * @Description 系统菜单
 */

public interface IScMenuApi {

    /**
     * 获取系统菜单列表
     *
     * @param scMenuRequest 条件参数
     * @return 菜单清单
     */
    ApiResponse<List<FunctionMenuTree>> selectSystemMenuTree(MenuDto scMenuRequest);

}
