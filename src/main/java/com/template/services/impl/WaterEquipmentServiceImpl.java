/*
 * Talks to an external meter service whose host comes from configuration. getHouseNumberEquipment
 * fetches the water meter list, skips meters already stored by meter id, and batch-inserts the
 * rest inside one transaction. roomCostRecord fetches a room's cost records for a time range and
 * sums their cost and consumption into a JSON object with the keys cost and consume, both zero
 * when no records come back. Query values are URL-encoded by encodeParam before the request is
 * built.
 */
package com.template.services.impl;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.core.toolkit.ObjectUtils;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.template.mapper.WaterEquipmentMapper;
import com.template.model.pojo.WaterEquipment;
import com.template.services.WaterEquipmentService;

import java.math.BigDecimal;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.web.client.RestTemplate;
import org.springframework.web.util.UriUtils;

/**
 * <p>
 * 用水设备表 服务实现类
 * </p>
 *
 */
@Service
public class WaterEquipmentServiceImpl extends ServiceImpl<WaterEquipmentMapper, WaterEquipment> implements WaterEquipmentService {

    /**
     * Base URL of the meter service, read from the meter.service-host property. Both request paths
     * start with a slash and are appended to it directly.
     */
    @Value("${meter.service-host}")
    private String meterServiceHost;

    /**
     * Any exception rolls back the batch insert, so either every new meter from this response is
     * stored or none is.
     */
    @Transactional(rollbackFor = Exception.class)
    public void getHouseNumberEquipment() {
        String url = meterServiceHost + "/api/wechat/main/meterQuery?meterType=2";
        RestTemplate restTemplate = new RestTemplate();
        String forObject = restTemplate.getForObject(url, String.class);
        JSONObject jsonObject = JSONObject.parseObject(forObject);
        // The meter list is read from the meterObj array of the parsed response.
        JSONArray meterObj = jsonObject.getJSONArray("meterObj");
        try {
            ArrayList<WaterEquipment> waterEquipments = new ArrayList<>();
            for (int i = 0; i < meterObj.size(); i++) {
                JSONObject jsonObject1 = meterObj.getJSONObject(i);
                // Runs one count query per meter against the table. For example, 50 meters in the
                // response with 45 already stored leads to 5 inserts.
                if (count(Wrappers.<WaterEquipment>lambdaQuery().eq(WaterEquipment::getMeterId, jsonObject1.getString("meterId"))) > 0) continue; // 已导入的水表不重复插入
                WaterEquipment waterEquipment = new WaterEquipment();
                // Only these four fields are copied from the response. Other WaterEquipment
                // columns stay unset.
                waterEquipment.setMeterId(jsonObject1.getString("meterId"));
                waterEquipment.setRoomId(jsonObject1.getString("roomId"));
                waterEquipment.setRoomNum(jsonObject1.getString("roomNum"));
                waterEquipment.setMeterName(jsonObject1.getString("meterName"));
                waterEquipments.add(waterEquipment);
            }
            // Prints the number of new meters next to the total returned. The difference is how
            // many were skipped as already stored.
            System.out.println("electricEquipments.size() = " + waterEquipments.size());
            System.out.println("meterObj.size() = " + meterObj.size());
            // saveBatch inserts the meters not stored yet in one call, inside this method's
            // transaction.
            this.saveBatch(waterEquipments);
        } catch (Exception e) {
            e.printStackTrace();
            // Rethrown as unchecked so the transaction rule sees it and undoes the insert.
            throw new RuntimeException(e);
        }
    }

    @Override
    public JSONObject roomCostRecord(String roomId, String beginTime, String endTime) {
        // Result object returned by both branches below.
        JSONObject objectWater = new JSONObject();
        // 查询参数逐个编码，防止参数中的 & = 等字符改写请求
        String url = meterServiceHost + "/api/wechat/main/roomCostRecord?roomId="+encodeParam(roomId)+"&beginTime="+encodeParam(beginTime)+"&endTime="+encodeParam(endTime)+"&pageNumber=1&pageSize=1000&dataType=0&costType=1";
        RestTemplate restTemplate = new RestTemplate();
        // URI.create takes the already-encoded string as it is, so RestTemplate does not encode it
        // again. Passing the plain string would let its template handling turn each percent sign
        // into %25.
        String forObject = restTemplate.getForObject(URI.create(url), String.class);
        JSONObject jsonObject = JSONObject.parseObject(forObject);
        // The request asks only for page 1 with pageSize 1000, so the sums cover at most the
        // records on that first page.
        JSONArray costObj = jsonObject.getJSONArray("costObj");
        // Sums start at zero, so an empty or missing costObj still yields cost 0 and consume 0.
        BigDecimal bigDecimalCost = new BigDecimal(0);
        BigDecimal bigDecimalConsume = new BigDecimal(0);
        // ObjectUtils.isEmpty covers both a missing costObj (null) and an empty array.
        if(!ObjectUtils.isEmpty(costObj) && costObj.size()>0){
            for (int i = 0; i < costObj.size(); i++) {
                JSONObject jsonObject1 = costObj.getJSONObject(i);
                // Each record's costTotal and consumeTotal are added to the running sums. For
                // example, records with costTotal 3.50 and 2.25 give cost 5.75. If a record lacks
                // either field, the getter yields null and add then throws NullPointerException.
                BigDecimal costTotal = jsonObject1.getBigDecimal("costTotal");//消费总金额
                BigDecimal consumeTotal = jsonObject1.getBigDecimal("consumeTotal");//总用量
                bigDecimalCost = bigDecimalCost.add(costTotal);
                bigDecimalConsume = bigDecimalConsume.add(consumeTotal);
            }
            // Both keys are always set, so callers can read cost and consume without checking for
            // null.
            objectWater.put("cost",bigDecimalCost);
            objectWater.put("consume",bigDecimalConsume);
            return objectWater;
        }else {
            // The empty path sets the same two keys, both holding zero.
            objectWater.put("cost",bigDecimalCost);
            objectWater.put("consume",bigDecimalConsume);
            return objectWater;
        }
    }

    private static String encodeParam(String value) {
        // A null value becomes the literal text null, not an empty value. Other values are UTF-8
        // percent-encoded so characters like & or = cannot split the query; for example, a&b
        // becomes a%26b.
        return value == null ? "null" : UriUtils.encode(value, StandardCharsets.UTF_8);
    }
}
