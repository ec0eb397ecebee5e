/*
 * Service for ClassSchedule with only the generic IService CRUD operations.
 */
package com.template.services;

import com.baomidou.mybatisplus.extension.service.IService;
import com.template.model.pojo.ClassSchedule;

public interface ClassScheduleService extends IService<ClassSchedule> {
}
