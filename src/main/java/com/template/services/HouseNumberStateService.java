/*
 * House number state service with three id-keyed lookups: a list between LocalDateTime bounds, a
 * list between date strings, and one row for a Date.
 */
package com.template.services;

import com.baomidou.mybatisplus.extension.service.IService;
import com.template.model.pojo.HouseNumberState;

import java.time.LocalDateTime;
import java.util.Date;
import java.util.List;

public interface HouseNumberStateService extends IService<HouseNumberState> {
    List<HouseNumberState> houseNumberStateList(LocalDateTime start, LocalDateTime end, String houseNumberId);

    List<HouseNumberState> beBooked(String id, String startDate, String endDate);

    HouseNumberState getData(Date date, String houseNumberId);
}
