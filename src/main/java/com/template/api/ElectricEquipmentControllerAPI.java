package com.template.api;

import org.springframework.web.bind.annotation.RequestMapping;

/**
 * <p>
 * 设备表 前端控制器
 * </p>
 *
 */
@RequestMapping("/auto/electric-equipment")
public interface ElectricEquipmentControllerAPI {

}
