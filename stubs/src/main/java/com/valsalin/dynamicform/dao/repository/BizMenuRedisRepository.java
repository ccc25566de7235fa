/* Stand-in for the maker's dynamic-form platform library (com.valsalin.dynamicform): keeps the business-menu categories (with their sub menus) in Redis; MenuService merges them into the menu trees. */
package com.valsalin.dynamicform.dao.repository;

import com.alibaba.fastjson.JSON;
import com.valsalin.dynamicform.DynamicFormRedisKeyBuilder;
import com.valsalin.dynamicform.model.dto.MenuTree;
import org.apache.commons.lang3.StringUtils;
import org.springframework.data.redis.core.StringRedisTemplate;
import org.springframework.stereotype.Repository;

import java.util.ArrayList;
import java.util.List;

/**
 * 业务菜单 redis 仓库
 */
@Repository
public class BizMenuRedisRepository {

    private final StringRedisTemplate redisTemplate;

    public BizMenuRedisRepository(StringRedisTemplate redisTemplate) {
        this.redisTemplate = redisTemplate;
    }

    /**
     * 整体替换业务菜单（菜单分类节点，子节点为业务菜单）
     */
    public void saveBizMenu(List<MenuTree> categoryMenus) {
        redisTemplate.opsForValue().set(DynamicFormRedisKeyBuilder.buildBizMenuKey(), JSON.toJSONString(categoryMenus));
    }

    /**
     * 业务菜单分类，无则空列表
     */
    public List<MenuTree> selectBizMenu() {
        String json = redisTemplate.opsForValue().get(DynamicFormRedisKeyBuilder.buildBizMenuKey());
        if (StringUtils.isBlank(json)) {
            return new ArrayList<>();
        }
        return new ArrayList<>(JSON.parseArray(json, MenuTree.class));
    }
}
