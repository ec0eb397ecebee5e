package com.template.services;

import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.extension.service.IService;
import com.template.model.pojo.ElectricEquipment;

public interface ElectricEquipmentService extends IService<ElectricEquipment> {

   JSONObject roomCostRecord(String roomNumber, String startTime, String endTime);

   /**
    * Boxed Boolean results: unboxing a null return here or below would throw.
    */
   Boolean openMeterControl(String macNumber);

   Boolean closeMeterControl(String macNumber);
}
