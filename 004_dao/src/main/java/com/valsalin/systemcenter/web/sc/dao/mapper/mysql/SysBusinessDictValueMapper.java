package com.valsalin.systemcenter.web.sc.dao.mapper.mysql;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.valsalin.systemcenter.web.sc.entity.SysBusinessDictValue;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;
import org.apache.ibatis.annotations.Update;

/**
 * <p>
 * 业务字典数据表 Mapper 接口
 * </p>
 *
 */
@Mapper
public interface SysBusinessDictValueMapper extends BaseMapper<SysBusinessDictValue> {

    /**
     * 查询业务字典列表
     * @return
     */
    @Select("select * from sys_business_dict_value where is_delete=0")
    List<SysBusinessDictValue> selectBusinessDictValueCnd();

    /**
     * 根据组id查询业务字典
     * @param dictGroupId 字典组id
     * @return
     */
    @Select("select * from sys_business_dict_value where is_delete=0 and sys_dict_group_id=#{dictGroupId}")
    List<SysBusinessDictValue> selectBusinessDictValueByGroupId(@Param("dictGroupId") Long dictGroupId);

    /**
     * 根据组code查询字典数据
     * @param dictCode
     * @return
     */
    @Select("select * from sys_business_dict_value where is_delete=0 and dict_code=#{dictCode}")
    List<SysBusinessDictValue> selectBusinessDictValueByGroupCode(@Param("dictCode") String dictCode);

    /**
     * 根据字典关键字、是否删除、是否禁用查询字典列表
     * @param dictCode 字典键值
     * @param isDelete 是否删除
     * @param isDisable 是否禁用
     * @return
     */
    List<SysBusinessDictValue> selectDictValueList(@Param("dictCode") String dictCode,
                                                   @Param("isDelete") Integer isDelete,
                                                   @Param("isDisable") Integer isDisable);

    /**
     * 逻辑删除字典数据
     * @param dictValueIds 字典数据ids
     * @return
     */
    @Update("<script>update sys_business_dict_value set is_delete=1 where id in (" +
            "<foreach collection='dictValueIds' item='valueId' separator=','> " +
            " #{valueId} " +
            "</foreach> )</script>")
    Integer deleteBusinessDictValue(@Param("dictValueIds") List<Long> dictValueIds);

    /**
     * 启用字典
     * @param dictValueIds
     * @return
     */
    @Update("<script>update sys_business_dict_value set is_disable=0 where id in (" +
            "<foreach collection='dictValueIds' item='valueId' separator=','> " +
            " #{valueId} " +
            "</foreach> )</script>")
    Integer enableBusinessDictValue(@Param("dictValueIds") List<Long> dictValueIds);

    /**
     * 禁用字典
     * @param dictValueIds 字典数据ids
     * @return
     */
    @Update("<script>update sys_business_dict_value set is_disable=1 where id in (" +
            "<foreach collection='dictValueIds' item='valueId' separator=','> " +
            " #{valueId} " +
            "</foreach> )</script>")
    Integer disableBusinessDictValue(@Param("dictValueIds") List<Long> dictValueIds);

    /**
     * 批量校验是否已经禁用
     * @param dictValueIds
     * @param disable
     * @return
     */
    @Select("<script>select * from sys_business_dict_value where is_disable=#{disable} and id in (" +
            "<foreach collection='dictValueIds' item='valueId' separator=','> " +
            " #{valueId} " +
            "</foreach> )</script>")
    List<SysBusinessDictValue> selectDisableStatusByIds(@Param("dictValueIds") List<Long> dictValueIds,
                                                        @Param("disable") Integer disable);
}
