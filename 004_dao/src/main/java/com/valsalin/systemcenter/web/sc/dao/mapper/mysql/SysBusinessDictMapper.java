/*
 * MyBatis mapper for the sys_business_dict table. Its reads see only rows with is_delete=0, while
 * deleteBusinessDict removes rows physically whatever their flag. Basic CRUD comes from the
 * MyBatis-Plus BaseMapper it extends.
 */
package com.valsalin.systemcenter.web.sc.dao.mapper.mysql;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.valsalin.systemcenter.web.sc.entity.SysBusinessDict;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;
import org.apache.ibatis.annotations.Update;

/**
 * selectByCode returns null when no live row has the code, and one unordered row when several do.
 * deleteBusinessDict needs a non-empty id list, because an empty list renders "id in ( )", which
 * MySQL rejects.
 */
@Mapper
public interface SysBusinessDictMapper extends BaseMapper<SysBusinessDict> {

    /**
     * 查询业务字典表
     * @return
     */
    @Select("select * from sys_business_dict where is_delete=0")
    List<SysBusinessDict> selectBusinessDict();

    /**
     * 根据编码查询业务字典
     * @param code 业务字典编码
     * @return 字典
     */
    @Select("select * from sys_business_dict where dict_code=#{code} and is_delete=0 limit 1")
    SysBusinessDict selectByCode(@Param("code") String code);

    /**
     * 根据id删除字典
     * @param dictIds 字典ids
     * @return
     */
    @Update("<script>delete from sys_business_dict where id in (" +
            "<foreach collection='dictIds' item='valueId' separator=','> " +
            " #{valueId} " +
            "</foreach> )</script>")
    Integer deleteBusinessDict(@Param("dictIds") List<Long> dictIds);
}
