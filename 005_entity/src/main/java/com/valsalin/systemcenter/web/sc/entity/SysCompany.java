package com.valsalin.systemcenter.web.sc.entity;

import com.baomidou.mybatisplus.annotation.TableName;
import com.valsalin.framework.model.BaseDo;

/**
 * 公司表
 */
@TableName("sys_company")
public class SysCompany extends BaseDo {
}
