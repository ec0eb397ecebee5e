/*
 * Water equipment service adding a per-room query between start and end time strings, returned as
 * a fastjson JSONObject.
 */
package com.template.services;

import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.extension.service.IService;
import com.template.model.pojo.WaterEquipment;

public interface WaterEquipmentService extends IService<WaterEquipment> {
    JSONObject roomCostRecord(String roomId, String startTime, String endTime);

}
