package com.template;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.template.services.HouseOrderService;

import java.math.BigDecimal;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

class ClassScheduleTest extends ApiTest {

    @Autowired
    HouseOrderService houseOrderService;

    private String schedule(String classId, String start, String end) {
        return get("/auto/class-schedule/schedule?classId={c}&startDate={s}&endDate={e}", classId, start, end).getString("message");
    }

    @Test
    void scheduleCreatesOneRowPerDay() {
        String jsgh = unique("T");
        assertEquals("操作成功", schedule(jsgh, "2030-01-30", "2030-02-01"));
        assertEquals("操作成功", schedule(jsgh, "2030-02-01", "2030-02-01"));
        assertEquals(List.of("2030-01-30", "2030-01-31", "2030-02-01"),
                jdbc.queryForList("SELECT date_time FROM class_schedule WHERE jsgh = ? ORDER BY date_time", String.class, jsgh));
        assertEquals("开始日期不能晚于结束日期", schedule(jsgh, "2030-02-02", "2030-02-01"));
        assertEquals("参数异常", schedule(jsgh, "", "2030-02-01"));
    }

    @Test
    void classDayIsLeftOutOfTheStayPrice() {
        String name = unique("日租");
        jdbc.update("INSERT INTO house (room_name, room_type, room_price) VALUES (?, 1, 100)", name);
        String houseId = jdbc.queryForObject("SELECT id FROM house WHERE room_name = ?", String.class, name);
        jdbc.update("INSERT INTO house_price (house_id, set_date, price) VALUES (?, '2030-01-01,2030-12-31', 80)", houseId);
        String jsgh = unique("T");
        assertEquals("操作成功", schedule(jsgh, "2030-03-02", "2030-03-02"));
        BigDecimal withClass = houseOrderService.reservePrice(houseId, jsgh, "2030-03-01 14:00:00", "2030-03-03 12:00:00").getTotalPrice();
        BigDecimal without = houseOrderService.reservePrice(houseId, unique("T"), "2030-03-01 14:00:00", "2030-03-03 12:00:00").getTotalPrice();
        assertEquals(0, new BigDecimal("80").compareTo(withClass));
        assertEquals(0, new BigDecimal("160").compareTo(without));
    }
}
