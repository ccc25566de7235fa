/*
 * Serves data-permission configurations read through DynamicFormRedisRepository: the full list
 * converted to DTOs, a single config looked up by permission code and copied into a DTO, or the
 * full list wrapped as one page. Three repositories are injected through the constructor.
 */
package com.valsalin.systemcenter.service.sc.business;

import com.valsalin.dynamicform.dao.repository.DynamicFormRedisRepository;
import com.valsalin.dynamicform.model.dto.DataPermissionConfig;
import com.valsalin.framework.model.PageResponse;
import com.valsalin.framework.util.BeanConvertUtil;
import com.valsalin.systemcenter.service.sc.business.redis.DataPermissionConfigRedisRepository;
import com.valsalin.systemcenter.web.sc.dao.repository.SysDataPermissionConfigDbRepository;
import com.valsalin.systemcenter.web.sc.model.dto.DataPermissionConfigDto;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.stereotype.Component;

@Component
public class DataPermissionConfigService {

    private static final Logger log = LoggerFactory.getLogger(DataPermissionConfigService.class);

    private final DataPermissionConfigRedisRepository permissionConfigRedisRepo;
    private final SysDataPermissionConfigDbRepository permissionConfigDbRepo;
    private final DynamicFormRedisRepository dynamicFormRedisRepository;


    /**
     * Constructor injection lets Spring supply all three repositories while the fields stay final.
     */
    public DataPermissionConfigService(DataPermissionConfigRedisRepository permissionConfigRedisRepo, SysDataPermissionConfigDbRepository permissionConfigDbRepo, DynamicFormRedisRepository dynamicFormRedisRepository) {
        this.permissionConfigRedisRepo = permissionConfigRedisRepo;
        this.permissionConfigDbRepo = permissionConfigDbRepo;
        this.dynamicFormRedisRepository = dynamicFormRedisRepository;
    }

    /**
     * 查询所有权限配置信息
     *
     * @return
     */
    public List<DataPermissionConfigDto> selectDataPermissionConfigList() {
        List<DataPermissionConfig> dataPermissionConfigList = dynamicFormRedisRepository.selectDataPermissionConfigList();
        // BeanConvertUtil converts each DataPermissionConfig element into a
        // DataPermissionConfigDto.
        return BeanConvertUtil.convertList(dataPermissionConfigList, DataPermissionConfigDto.class);
    }

    /**
     * 根据 权限码 查询配置信息
     *
     * @param permissionCode
     * @return
     */
    public DataPermissionConfigDto selectDataPermissionConfigByPermissionCode(String permissionCode) {
        DataPermissionConfig dataPermissionConfig = dynamicFormRedisRepository.selectDataPermissionConfigByCode(permissionCode);
        // An unknown code is logged at error level and yields null rather than an exception, so
        // callers must null-check.
        if(dataPermissionConfig == null){
            log.error("DataPermissionConfigService.selectDataPermissionConfigByPermissionCode.error.permissionCode={}", permissionCode);
            return null;
        }
        DataPermissionConfigDto permissionConfig = new DataPermissionConfigDto();
        // Spring's copyProperties copies values between properties that share a name and
        // compatible type; properties absent from the DTO are skipped.
        BeanUtils.copyProperties(dataPermissionConfig, permissionConfig);
        return permissionConfig;
    }


    public PageResponse selectDataPermissionList(){
        List<DataPermissionConfig> dataPermissionConfigList = dynamicFormRedisRepository.selectDataPermissionConfigList();
        PageResponse response = new PageResponse();
        // Records hold the raw DataPermissionConfig objects, not DTOs, unlike
        // selectDataPermissionConfigList.
        response.setRecords(dataPermissionConfigList);
        response.setPageIndex(1L);
        // The whole list is one page: with 7 configs, pageIndex is 1, pageSize and totalNum are 7
        // and totalPage is 1; an empty list gives size 0 with totalPage still 1, and the list must
        // be non-null since size() is called on it.
        response.setPageSize((long) dataPermissionConfigList.size());
        response.setTotalNum((long) dataPermissionConfigList.size());
        response.setTotalPage(1);
        return response;
    }
}
