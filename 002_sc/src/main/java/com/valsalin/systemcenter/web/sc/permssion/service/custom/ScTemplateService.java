/*
 * Contract for fetching one ExImTemplateDTO by its numeric id.
 */
package com.valsalin.systemcenter.web.sc.permssion.service.custom;

import com.valsalin.systemcenter.web.sc.model.dto.template.ExImTemplateDTO;

public interface ScTemplateService {


    ExImTemplateDTO findById(Long id);

}
