/* Stand-in for the maker's dynamic-form platform library (com.valsalin.dynamicform): keeps the workbench statistic configurations in Redis. */
package com.valsalin.dynamicform.dao.repository;

import com.alibaba.fastjson.JSON;
import com.valsalin.dynamicform.DynamicFormRedisKeyBuilder;
import com.valsalin.dynamicform.model.dto.SysWorkbenchConfigDTO;
import org.springframework.data.redis.core.StringRedisTemplate;
import org.springframework.stereotype.Repository;

import java.util.Objects;

/**
 * 工作台配置 redis 仓库
 */
@Repository
public class WorkbenchRedisRepository {

    private final StringRedisTemplate redisTemplate;

    public WorkbenchRedisRepository(StringRedisTemplate redisTemplate) {
        this.redisTemplate = redisTemplate;
    }

    /**
     * 按 id 查询，无则 null
     */
    public SysWorkbenchConfigDTO selectConfigById(Long id) {
        if (id == null) {
            return null;
        }
        Object json = redisTemplate.opsForHash().get(DynamicFormRedisKeyBuilder.buildWorkbenchConfigKey(), String.valueOf(id));
        return json == null ? null : JSON.parseObject(json.toString(), SysWorkbenchConfigDTO.class);
    }

    public void saveConfig(SysWorkbenchConfigDTO config) {
        Objects.requireNonNull(config.getId(), "config.id");
        redisTemplate.opsForHash().put(DynamicFormRedisKeyBuilder.buildWorkbenchConfigKey(), String.valueOf(config.getId()), JSON.toJSONString(config));
    }
}
