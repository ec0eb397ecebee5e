/*
 * Facility services entity service with only inherited MyBatis-Plus operations.
 */
package com.template.services;

import com.baomidou.mybatisplus.extension.service.IService;
import com.template.model.pojo.FacilityServices;

public interface FacilityServicesService extends IService<FacilityServices> {
}
