package com.valsalin.systemcenter.web.sc.entity;

import com.baomidou.mybatisplus.annotation.TableName;
import com.valsalin.framework.model.BaseDo;

/**
 * 公司详细信息表
 */
@TableName("sys_company_info")
public class SysCompanyInfo extends BaseDo {
}
