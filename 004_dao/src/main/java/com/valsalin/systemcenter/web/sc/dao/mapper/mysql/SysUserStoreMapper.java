package com.valsalin.systemcenter.web.sc.dao.mapper.mysql;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.valsalin.systemcenter.web.sc.entity.SysUserStore;
import com.valsalin.systemcenter.web.sc.model.dto.user.UserStore;
import com.valsalin.systemcenter.web.sc.model.dto.user.UserStorePage;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

/**
 * 用户店铺关系表
 */
public interface SysUserStoreMapper extends BaseMapper<SysUserStore> {


    /**
     * 通过员工id查询对应的关联的店铺信息
     * @param sysUserId
     * @return
     */
    @Select("select id,sys_user_id,cus_store_id,store_name,store_type from sys_user_store where is_delete=0 and sys_user_id=#{sysUserId} order by id")
    List<SysUserStore> selectUserStore(@Param("sysUserId") Long sysUserId);

    /**
     * 查询员工关联店铺信息
     * @param page
     * @param userName
     * @param storeName
     * @param name
     * @return
     */
    List<UserStore> selectUserStoreList(@Param("page") Page<UserStorePage> page, @Param("userName") String userName,
        @Param("storeName") String storeName, @Param("name") String name);
}
