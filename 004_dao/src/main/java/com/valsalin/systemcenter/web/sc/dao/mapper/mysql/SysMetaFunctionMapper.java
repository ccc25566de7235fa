package com.valsalin.systemcenter.web.sc.dao.mapper.mysql;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.valsalin.systemcenter.web.sc.entity.SysMetaFunction;

import java.util.List;

import org.apache.ibatis.annotations.Select;

/**
 * Tables are named with the dev_valsalin_platform_framework schema, so the connection must be able
 * to read it. The WHERE tests every joined table, so only full
 * application-category-menu-table-action chains come back, with each level having system_id=1,
 * is_delete=0 and is_disable=0.
 */
public interface SysMetaFunctionMapper extends BaseMapper<SysMetaFunction> {

    /**
     * 返回系统系统数据
     * @return
     */
    @Select("select t3.id as menu_id,t5.id as action_id,t4.id as table_id, t1.app_comments as 'appName',t2.category_comments as 'categoryName',t3.menu_name as 'menuName',t5.action_name as 'actionName',t4.table_basic_function as 'functionName'\n" +
            "\n" +
            "from dev_valsalin_platform_framework.sys_application t1\n" +
            "left join dev_valsalin_platform_framework.sys_menu_category t2 on t1.id = t2.sys_application_id\n" +
            "left join dev_valsalin_platform_framework.sys_menu t3 on t3.sys_menu_category_id = t2.id\n" +
            "left join dev_valsalin_platform_framework.sys_table t4 on t4.id = t3.sys_table_id\n" +
            "left join dev_valsalin_platform_framework.sys_action t5 on t5.sys_table_id = t4.id\n" +
            "where t1.is_delete=0 and t1.system_id=1 and t1.is_disable=0 \n" +
            "and t2.is_delete = 0 and t2.system_id=1 and t2.is_disable=0 \n" +
            "and t3.is_delete = 0 and t3.system_id =1 and t3.is_disable=0 \n" +
            "and t4.is_delete = 0 and t4.system_id =1 and t4.is_disable=0 \n" +
            "and t5.is_delete = 0 and t5.system_id =1 and t5.is_disable=0 \n" +
            "order by t1.show_order,t2.show_order,t3.show_order,t5.show_order\n")
    List<SysMetaFunction> selectSysMetaFunction();
}
