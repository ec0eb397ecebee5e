/*
 * Electric equipment service adding a room query between two time strings that returns a fastjson
 * JSONObject, and two Boolean operations that each take an equipment id.
 */
package com.template.services;

import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.extension.service.IService;
import com.template.model.pojo.ElectricEquipment;

public interface ElectricEquipmentService extends IService<ElectricEquipment> {

   JSONObject roomCostRecord(String roomId, String startTime, String endTime);

   Boolean openMeterControl(String electricEquipmentId);

   Boolean closeMeterControl(String electricEquipmentId);
}
