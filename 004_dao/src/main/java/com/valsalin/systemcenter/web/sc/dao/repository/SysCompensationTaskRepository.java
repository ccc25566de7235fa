/*
 * Plain MyBatis-Plus service over SysCompensationTaskMapper, registered as a Spring service bean,
 * with only the inherited CRUD methods.
 */
package com.valsalin.systemcenter.web.sc.dao.repository;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.valsalin.systemcenter.web.sc.dao.mapper.mysql.SysCompensationTaskMapper;
import com.valsalin.systemcenter.web.sc.entity.SysCompensationTask;

import org.springframework.stereotype.Service;

@Service
public class SysCompensationTaskRepository extends ServiceImpl<SysCompensationTaskMapper, SysCompensationTask> {

}
