/*
 * Runs once after the application context has started and asks the water service, then the
 * electric service, to import meters. Both calls share one try block. A failure in the water
 * import therefore skips the electric one, and the exception is logged rather than stopping
 * startup.
 */
package com.template.config;

import com.template.services.impl.ElectricEquipmentServiceImpl;
import com.template.services.impl.WaterEquipmentServiceImpl;
import lombok.extern.slf4j.Slf4j;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.ApplicationArguments;
import org.springframework.boot.ApplicationRunner;
import org.springframework.stereotype.Component;

/**
 * 启动时从水电表平台导入水表、电表（已导入的不重复）；平台不可达时只记日志，程序照常启动
 */
@Slf4j
@Component
public class MeterImport implements ApplicationRunner {

    @Autowired
    WaterEquipmentServiceImpl waterEquipmentService;
    @Autowired
    ElectricEquipmentServiceImpl electricEquipmentService;

    @Override
    public void run(ApplicationArguments args) {
        try {
            waterEquipmentService.getHouseNumberEquipment();
            electricEquipmentService.getHouseNumberEquipment();
        } catch (Exception e) {
            log.warn("水电表导入失败：{}", e.toString());
        }
    }
}
