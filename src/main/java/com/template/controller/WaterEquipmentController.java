package com.template.controller;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * <p>
 * 设备表 前端控制器
 * </p>
 */
@RestController
@RequestMapping("/auto/water-equipment")
public class WaterEquipmentController {

}
