/*
 * Caches each user's data permission records in Redis as one JSON list per permission code and
 * user, with no expiry, so entries stay until they are overwritten or deleted here. The save
 * methods group incoming records by user id, and in one case by code as well, and write each group
 * under the key from DataPermissionRedisKeyBuilder. selectUserDataPermission turns a key back into
 * entities. The delete methods remove one user's key, or scan by a code's prefix and delete each
 * match using the scan count from SCConfig.
 */
package com.valsalin.systemcenter.service.sc.business.redis;

import cn.hutool.core.collection.CollUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valsalin.framework.redis.RedisHelper;
import com.valsalin.systemcenter.service.sc.config.SCConfig;
import com.valsalin.systemcenter.service.sc.util.RedisKeyUtils;
import com.valsalin.systemcenter.web.sc.entity.SysUserDataPermission;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import lombok.NonNull;
import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.springframework.stereotype.Component;

/**
 * 添加用户设置过的数据权限缓存
 */
@Slf4j
@Component
@RequiredArgsConstructor
public class DataPermissionRedisRepository {

    @NonNull
    private SCConfig scConfig;

    /**
     * 设置用户的数据权限
     *
     * @param permissionCode 对应 权限编码
     */
    public void saveUserDataPermission(String permissionCode, List<SysUserDataPermission> userDataPermissionList) {
        // groupingBy throws a NullPointerException for a record whose user id is null, and a null
        // list fails here too. All records are stored under the given code, whatever code each one
        // carries.
        Map<Long, List<SysUserDataPermission>> userDataMap = userDataPermissionList.stream().collect(Collectors.groupingBy(SysUserDataPermission::getSysUserId));

        for (Map.Entry<Long, List<SysUserDataPermission>> entry : userDataMap.entrySet()) {
            Long userId = entry.getKey();
            List<SysUserDataPermission> userDataPermissions = entry.getValue();
            String redisKey = DataPermissionRedisKeyBuilder.buildUsrDataPermissionRedisKey(permissionCode, userId.toString());
            // Each user's key is replaced whole, so any of that user's records left out of this
            // call drop out of the cache.
            RedisHelper.getRedisTemplate().opsForValue().set(redisKey, JSON.toJSONString(userDataPermissions));
        }
    }

    public void saveUserDataPermissionTotal(List<SysUserDataPermission> userDataPermissionList) {
        Map<Long, List<SysUserDataPermission>> userDataMap = userDataPermissionList.stream().collect(Collectors.groupingBy(SysUserDataPermission::getSysUserId));
        for (Map.Entry<Long, List<SysUserDataPermission>> entry : userDataMap.entrySet()) {
            Long userId = entry.getKey();

            // Example: records (u1, A), (u1, B) and (u2, A) produce three keys, A:u1, B:u1 and
            // A:u2, each holding only its own records.
            Map<String, List<SysUserDataPermission>> permissionDataMap = entry.getValue().stream().collect(Collectors.groupingBy(SysUserDataPermission::getDataPermissionCode));

            for (Map.Entry<String, List<SysUserDataPermission>> dataPermissionEntry : permissionDataMap.entrySet()) {
                String permissionCode = dataPermissionEntry.getKey();
                List<SysUserDataPermission> userDataPermissions = dataPermissionEntry.getValue();
                String redisKey = DataPermissionRedisKeyBuilder.buildUsrDataPermissionRedisKey(permissionCode, userId.toString());
                RedisHelper.getRedisTemplate().opsForValue().set(redisKey, JSON.toJSONString(userDataPermissions));
            }
        }
    }

    public void saveUserDataPermission(List<SysUserDataPermission> userDataPermissionList) {
        // Null and empty lists return early, unlike in the two methods above.
        if (CollUtil.isEmpty(userDataPermissionList)) return;
        Map<Long, List<SysUserDataPermission>> userDataMap = userDataPermissionList.stream().collect(Collectors.groupingBy(SysUserDataPermission::getSysUserId));

        for (Map.Entry<Long, List<SysUserDataPermission>> entry : userDataMap.entrySet()) {
            Long userId = entry.getKey();
            List<SysUserDataPermission> userDataPermissions = entry.getValue();
            // The key takes the code of each user's first record, so all of that user's records in
            // this call land under that one code; saveUserDataPermissionTotal splits them by code
            // instead.
            String permissionCode = userDataPermissions.get(0).getDataPermissionCode();
            String redisKey = DataPermissionRedisKeyBuilder.buildUsrDataPermissionRedisKey(permissionCode, userId.toString());
            RedisHelper.getRedisTemplate().opsForValue().set(redisKey, JSON.toJSONString(userDataPermissions));
        }
    }

    public List<SysUserDataPermission> selectUserDataPermission(String permissionCode, Long userId) {
        String redisKey = DataPermissionRedisKeyBuilder.buildUsrDataPermissionRedisKey(permissionCode, userId.toString());
        Boolean hasRedisKey = RedisHelper.getRedisTemplate().hasKey(redisKey);
        // This empty list is returned when the key is absent, so a normal return is never null.
        List<SysUserDataPermission> resultList = new ArrayList();
        if (hasRedisKey != null && hasRedisKey) {
            String redisValue = RedisHelper.getRedisTemplate().opsForValue().get(redisKey);
            // The JSON is read as a list of JSONObject, and each element is converted to the
            // entity separately.
            List<JSONObject> jsonList = JSON.parseObject(redisValue, List.class);
            for (JSONObject obj : jsonList) {
                SysUserDataPermission userFunctionPermission = JSON.toJavaObject(obj, SysUserDataPermission.class);
                resultList.add(userFunctionPermission);
            }
        }
        return resultList;
    }

    /**
     * 删除指定 数据权限编码 的 对应的(用户的权限缓存信息)
     */
    public void deleteUserDataPermissionByPermissionCode(String permissionCode){
        try{
            String prefix = DataPermissionRedisKeyBuilder.buildUserDataPermissionPrefixKey(permissionCode);
            // Keys are found by a prefix scan using the configured scan count and deleted one at a
            // time; on a failure it logs, and keys not yet deleted remain.
            Set<String> keys = RedisKeyUtils.scanKeyByPrefix(prefix,scConfig.getScanCount());
            keys.stream().forEach(key-> RedisHelper.getRedisTemplate().delete(key));
        }catch (Exception ex){
            ex.printStackTrace();
            log.error("SensitiveColumnRedisRepository.deleteByTableName.Error", ex);
        }
    }

    /**
     * 删除指定 数据权限编码 和 用户 对应的权限缓存信息
     */
    public void deleteUserDataPermission(String permissionCode,Long userId) {
        String redisKey = DataPermissionRedisKeyBuilder.buildUsrDataPermissionRedisKey(permissionCode, userId.toString());
        // Removes one user's entry for one code; Redis errors propagate to the caller.
        RedisHelper.getRedisTemplate().delete(redisKey);
    }

}
