/* Stand-in for the maker's framework library (com.valsalin.framework): the Redis repository of user data permissions.
 * The project only injects it; no method of it is called. */
package com.valsalin.framework.datapermission.redis;

import org.springframework.stereotype.Repository;

/**
 * 用户数据权限 Redis 仓库
 */
@Repository
public class UserDataPermissionRedisRepository {
}
