/* Stand-in for the maker's dynamic-form platform library (com.valsalin.dynamicform): the menu trees per login platform, read from Redis (DynamicFormRedisKeyBuilder.buildMenuTreeKey),
 * with the business-menu categories of BizMenuRedisRepository merged into the category nodes of the same menu id.
 * Every call parses fresh, mutable lists (never null). */
package com.valsalin.dynamicform.service;

import com.alibaba.fastjson.JSON;
import com.valsalin.dynamicform.DynamicFormRedisKeyBuilder;
import com.valsalin.dynamicform.dao.repository.BizMenuRedisRepository;
import com.valsalin.dynamicform.model.dto.MenuTree;
import com.valsalin.dynamicform.model.dto.MenuType;
import com.valsalin.framework.auth.model.LoginFrom;
import org.apache.commons.lang3.StringUtils;
import org.springframework.data.redis.core.StringRedisTemplate;
import org.springframework.stereotype.Service;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * 菜单服务
 */
@Service
public class MenuService {

    private final StringRedisTemplate redisTemplate;

    private final BizMenuRedisRepository bizMenuRedisRepository;

    public MenuService(StringRedisTemplate redisTemplate, BizMenuRedisRepository bizMenuRedisRepository) {
        this.redisTemplate = redisTemplate;
        this.bizMenuRedisRepository = bizMenuRedisRepository;
    }

    /**
     * 后台（yuncai_ba）菜单树
     */
    public List<MenuTree> selectMenuTreeFromRedis() {
        return selectMenuTree(LoginFrom.yuncai_ba.name());
    }

    /**
     * 商城 PC（yuncai_mall）菜单树
     */
    public List<MenuTree> selectMallPcMenuTreeFromRedis() {
        return selectMenuTree(LoginFrom.yuncai_mall.name());
    }

    /**
     * 商城小程序（yuncai_mall_miniapp）菜单树
     */
    public List<MenuTree> selectMiniMallMenuTreeFromRedis() {
        return selectMenuTree(LoginFrom.yuncai_mall_miniapp.name());
    }

    /**
     * 工作台菜单，无则 null
     */
    public MenuTree selectWorkbenchMenuTreeFromRedis() {
        String json = redisTemplate.opsForValue().get(DynamicFormRedisKeyBuilder.buildWorkbenchMenuTreeKey());
        return StringUtils.isBlank(json) ? null : JSON.parseObject(json, MenuTree.class);
    }

    /**
     * 保存某登录平台的菜单树（应用节点列表，整体替换）
     */
    public void saveMenuTree(String loginFrom, List<MenuTree> appMenuTreeList) {
        redisTemplate.opsForValue().set(DynamicFormRedisKeyBuilder.buildMenuTreeKey(loginFrom), JSON.toJSONString(appMenuTreeList));
    }

    /**
     * 保存工作台菜单
     */
    public void saveWorkbenchMenuTree(MenuTree workbenchMenuTree) {
        redisTemplate.opsForValue().set(DynamicFormRedisKeyBuilder.buildWorkbenchMenuTreeKey(), JSON.toJSONString(workbenchMenuTree));
    }

    private List<MenuTree> selectMenuTree(String loginFrom) {
        String json = redisTemplate.opsForValue().get(DynamicFormRedisKeyBuilder.buildMenuTreeKey(loginFrom));
        List<MenuTree> appList = StringUtils.isBlank(json) ? new ArrayList<>() : new ArrayList<>(JSON.parseArray(json, MenuTree.class));
        mergeBizMenu(appList, bizMenuRedisRepository.selectBizMenu());
        return appList;
    }

    /**
     * 业务菜单并入同 id 的菜单分类：同 id 的子菜单被替换，其余追加
     */
    private void mergeBizMenu(List<MenuTree> appList, List<MenuTree> bizCategoryList) {
        for (MenuTree bizCategory : bizCategoryList) {
            for (MenuTree app : appList) {
                for (MenuTree category : app.getChildren()) {
                    if (category.getMenuType() == MenuType.MENU_CATEGORY && Objects.equals(category.getMenuId(), bizCategory.getMenuId())) {
                        for (MenuTree bizMenu : bizCategory.getChildren()) {
                            category.getChildren().removeIf(x -> Objects.equals(x.getMenuId(), bizMenu.getMenuId()));
                            category.getChildren().add(bizMenu);
                        }
                    }
                }
            }
        }
    }
}
