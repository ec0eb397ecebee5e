/*
 * Exposes the generic MyBatis-Plus CRUD and batch operations over FacilityServicesMapper as a
 * Spring service; it adds no methods of its own.
 */
package com.template.services.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.template.mapper.FacilityServicesMapper;
import com.template.model.pojo.FacilityServices;
import com.template.services.FacilityServicesService;

import org.springframework.stereotype.Service;

@Service
public class FacilityServicesServiceImpl extends ServiceImpl<FacilityServicesMapper, FacilityServices> implements FacilityServicesService {
}
