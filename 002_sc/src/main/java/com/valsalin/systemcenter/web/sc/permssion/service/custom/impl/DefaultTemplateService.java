/*
 * Default template service whose findById returns null for every id, so callers get null rather
 * than a DTO.
 */
package com.valsalin.systemcenter.web.sc.permssion.service.custom.impl;

import com.valsalin.systemcenter.web.sc.model.dto.template.ExImTemplateDTO;
import com.valsalin.systemcenter.web.sc.permssion.service.custom.ScTemplateService;
import com.valsalin.systemcenter.web.sc.spi.annotation.TemplateImplementor;

@TemplateImplementor
public class DefaultTemplateService implements ScTemplateService {


    @Override
    public ExImTemplateDTO findById(Long id) {
        return null;
    }

}
