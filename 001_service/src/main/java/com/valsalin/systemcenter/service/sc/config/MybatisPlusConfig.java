/*
 * Registers the mapper interfaces by package scan and adds a pagination interceptor, so Page-based
 * queries get count and limit clauses.
 */
package com.valsalin.systemcenter.service.sc.config;

import com.baomidou.mybatisplus.annotation.DbType;
import com.baomidou.mybatisplus.extension.plugins.MybatisPlusInterceptor;
import com.baomidou.mybatisplus.extension.plugins.inner.PaginationInnerInterceptor;
import org.mybatis.spring.annotation.MapperScan;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

/**
 * MyBatis-Plus 配置：扫描 mapper 包（部分 mapper 没有 @Mapper），注册分页插件。
 * 不开启全局逻辑删除，也不注册防全表更新删除插件：代码自己维护 is_delete，并依赖物理删除（含整表删除）。
 */
@Configuration
@MapperScan("com.valsalin.systemcenter.web.sc.dao.mapper.mysql")
public class MybatisPlusConfig {

    /**
     * 分页插件。不设置 maxLimit（不限制单页条数），RoleStrategyService 一页取 99999 条。
     */
    @Bean
    public MybatisPlusInterceptor mybatisPlusInterceptor() {
        MybatisPlusInterceptor interceptor = new MybatisPlusInterceptor();
        // The interceptor writes its paging SQL in the MariaDB dialect, so changing the database
        // type here changes the generated limit clause.
        interceptor.addInnerInterceptor(new PaginationInnerInterceptor(DbType.MARIADB));
        return interceptor;
    }
}
