/*
 * Thin Spring service over room occupancy rows: besides the inherited CRUD it forwards three
 * custom queries to HouseNumberStateMapper unchanged. The order service uses beBooked to find
 * overlapping occupancy before check-in and room changes.
 */
package com.template.services.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.template.mapper.HouseNumberStateMapper;
import com.template.model.pojo.HouseNumberState;
import com.template.services.HouseNumberStateService;

import java.time.LocalDateTime;
import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class HouseNumberStateServiceImpl extends ServiceImpl<HouseNumberStateMapper, HouseNumberState> implements HouseNumberStateService {
    @Autowired
    HouseNumberStateMapper houseNumberStateMapper;
    @Override
    public List<HouseNumberState> houseNumberStateList(LocalDateTime localDate, LocalDateTime endLocalDate, String houseNumberIds) {
        return houseNumberStateMapper.houseNumberStateList(localDate, endLocalDate,houseNumberIds);
    }

    @Override
    public List<HouseNumberState> beBooked(String ids, String reserveLiveTime, String reserveLeaveTime) {
        // ids and both times pass through as strings; the order service sends a single room id and
        // times formatted as yyyy-MM-dd HH:mm:ss.
        return houseNumberStateMapper.beBooked(ids, reserveLiveTime, reserveLeaveTime);
    }

    @Override
    public HouseNumberState getData(Date date, String houseNumberId) {
        return houseNumberStateMapper.getData(date, houseNumberId);
    }
}
