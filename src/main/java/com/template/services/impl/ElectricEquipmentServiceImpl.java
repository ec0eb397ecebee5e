/*
 * Imports meter records from the meter platform into the local table, and wraps the platform's
 * per-room cost query and remote switch commands for the order flow. Every method builds a fresh
 * RestTemplate, sends a GET to meterServiceHost, parses the body with fastjson and reads one array
 * out of it (meterObj or costObj). The import is the only method that writes rows. roomCostRecord
 * sums records into cost and consume totals, and the two control methods look up the stored
 * meterId by primary key before sending the switch command.
 */
package com.template.services.impl;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.core.toolkit.ObjectUtils;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.template.mapper.ElectricEquipmentMapper;
import com.template.model.pojo.ElectricEquipment;
import com.template.services.ElectricEquipmentService;

import java.math.BigDecimal;
import java.util.ArrayList;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.web.client.RestTemplate;

@Service
public class ElectricEquipmentServiceImpl extends ServiceImpl<ElectricEquipmentMapper, ElectricEquipment> implements ElectricEquipmentService {

    /**
     * Base URL of the meter platform, injected from the meter.service-host property; every request
     * path in this class is appended to it.
     */
    @Value("${meter.service-host}")
    private String meterServiceHost;

    /**
     * Imports the meters not stored yet (by meterId) in one batch. Exceptions inside the try
     * block are printed and rethrown, so they roll the whole import back. A failed request or a
     * response without "meterObj" fails before the try block and propagates.
     */
    @Transactional(rollbackFor = Exception.class)
    public void getHouseNumberEquipment() {
        //   获取门牌号电表信息
        String url=meterServiceHost + "/api/wechat/main/meterQuery?meterType=1";
        RestTemplate restTemplate=new RestTemplate();
        String forObject = restTemplate.getForObject(url, String.class);
        JSONObject jsonObject = JSONObject.parseObject(forObject);
        JSONArray meterObj = jsonObject.getJSONArray("meterObj");
        try {
            ArrayList<ElectricEquipment> electricEquipments = new ArrayList<>();
            for (int i = 0; i < meterObj.size(); i++) {
                JSONObject jsonObject1 = meterObj.getJSONObject(i);
                // The duplicate check looks only at stored rows, so two entries with the same
                // meterId in one response are both queued for insert. Each entry costs one count
                // query.
                if (count(Wrappers.<ElectricEquipment>lambdaQuery().eq(ElectricEquipment::getMeterId, jsonObject1.getString("meterId"))) > 0) continue; // 已导入的电表不重复插入
                ElectricEquipment electricEquipment = new ElectricEquipment();
                electricEquipment.setMeterId(jsonObject1.getString("meterId"));
                electricEquipment.setRoomId(jsonObject1.getString("roomId"));
                electricEquipment.setRoomNum(jsonObject1.getString("roomNum"));
                electricEquipment.setMeterName(jsonObject1.getString("meterName"));
                electricEquipments.add(electricEquipment);
            }
            // Both sizes are printed so the count read can be compared with the count queued for
            // insert; they differ by the meters already stored.
            System.out.println("electricEquipments.size() = " + electricEquipments.size());
            System.out.println("meterObj.size() = " + meterObj.size());
            // Meters already stored (same meterId) were skipped above, so a new run adds no duplicates.
            saveBatch(electricEquipments);
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }
    }

    /**
     * Sums costTotal and consumeTotal over every record in costObj and returns them under cost and
     * consume. Only page 1 with page size 1000 is requested. With no costObj, or an empty one,
     * both totals are zero; e.g. records costing 3.5 and 2.25 give cost 5.75.
     */
    @Override
    public JSONObject roomCostRecord(String roomId, String beginTime, String endTime) {
        JSONObject objectElectric = new JSONObject();
        // 参数通过 URI 变量传入，由 RestTemplate 编码
        String url=meterServiceHost + "/api/wechat/main/roomCostRecord?roomId={roomId}&beginTime={beginTime}&endTime={endTime}&pageNumber=1&pageSize=1000&dataType=0&costType=0";
        RestTemplate restTemplate=new RestTemplate();
        String forObject = restTemplate.getForObject(url, String.class, roomId, beginTime, endTime);
        JSONObject jsonObject = JSONObject.parseObject(forObject);
        JSONArray costObj = jsonObject.getJSONArray("costObj");
        // Both sums start at scale 0; BigDecimal.add keeps the larger scale, so the result carries
        // the scale of the finest record.
        BigDecimal bigDecimalCost = new BigDecimal(0);
        BigDecimal bigDecimalConsume = new BigDecimal(0);
        if (ObjectUtils.isNotEmpty(costObj)&&costObj.size()>0) {
            for (int i = 0; i < costObj.size(); i++) {
                JSONObject jsonObject1 = costObj.getJSONObject(i);
                // getBigDecimal returns null for a missing key, and add(null) then throws
                // NullPointerException, so each record must carry both totals.
                BigDecimal costTotal = jsonObject1.getBigDecimal("costTotal");
                BigDecimal consumeTotal = jsonObject1.getBigDecimal("consumeTotal");
                bigDecimalCost = bigDecimalCost.add(costTotal);
                bigDecimalConsume = bigDecimalConsume.add(consumeTotal);
            }
        }
        objectElectric.put("cost",bigDecimalCost);
        objectElectric.put("consume",bigDecimalConsume);
        return objectElectric;
    }

    /**
     * Returns null when no equipment row has the given id, true when any entry in the response's
     * meterObj reports opState Y, and false otherwise, including for an empty array. The stored
     * meterId is concatenated into the query string without encoding.
     */
    @Override
    public Boolean openMeterControl(String electricEquipmentId) {
        ElectricEquipment electricEquipment = getById(electricEquipmentId);
        if (ObjectUtils.isEmpty(electricEquipment)){
            return null;
        }
        String meterId = electricEquipment.getMeterId();
        String url=meterServiceHost + "/api/wechat/main/meterControl?meterId="+meterId+"&ifOpen=Y&meterType=1";
        RestTemplate restTemplate=new RestTemplate();
        String forObject = restTemplate.getForObject(url, String.class);
        JSONObject jsonObject = JSONObject.parseObject(forObject);
        // A response without meterObj leaves this null, and size() below then throws
        // NullPointerException.
        JSONArray meterObj = jsonObject.getJSONArray("meterObj");
        Boolean state=false;
        for (int i = 0; i < meterObj.size(); i++) {
            JSONObject object = meterObj.getJSONObject(i);
            String opState = object.getString("opState");
            if ("Y".equals(opState)){
                state=true;
            }
        }
        return state;
    }

    /**
     * Same lookup, request and result rule as openMeterControl, but sends ifOpen=N; true still
     * means some entry reported opState Y.
     */
    @Override
    public Boolean closeMeterControl(String electricEquipmentId) {
        ElectricEquipment electricEquipment = getById(electricEquipmentId);
        if (ObjectUtils.isEmpty(electricEquipment)){
            return null;
        }
        String meterId = electricEquipment.getMeterId();
        String url=meterServiceHost + "/api/wechat/main/meterControl?meterId="+meterId+"&ifOpen=N&meterType=1";
        RestTemplate restTemplate=new RestTemplate();
        String forObject = restTemplate.getForObject(url, String.class);
        JSONObject jsonObject = JSONObject.parseObject(forObject);
        JSONArray meterObj = jsonObject.getJSONArray("meterObj");
        Boolean state=false;
        for (int i = 0; i < meterObj.size(); i++) {
            JSONObject object = meterObj.getJSONObject(i);
            String opState = object.getString("opState");
            if ("Y".equals(opState)){
                state=true;
            }
        }
        return state;
    }
}
