/*
 * Plain MyBatis-Plus service over SysCompanyMapper, registered as a Spring component, with only
 * the inherited CRUD methods.
 */
package com.valsalin.systemcenter.web.sc.dao.repository;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.valsalin.systemcenter.web.sc.dao.mapper.mysql.SysCompanyMapper;
import com.valsalin.systemcenter.web.sc.entity.SysCompany;

import org.springframework.stereotype.Component;

@Component
public class SysCompanyDbRepository extends ServiceImpl<SysCompanyMapper, SysCompany> {

}
