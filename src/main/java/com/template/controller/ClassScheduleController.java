/*
 * Creates one class-schedule row per calendar day for the given jsgh. Empty parameters, dates that
 * do not parse and a start after the end are all rejected before anything is written, and the rows
 * are then saved in one batch.
 */
package com.template.controller;

import com.baomidou.mybatisplus.core.toolkit.ObjectUtils;
import com.template.api.ClassScheduleAPI;
import com.template.model.pojo.ClassSchedule;
import com.template.model.result.CommonResult;
import com.template.services.ClassScheduleService;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class ClassScheduleController implements ClassScheduleAPI {

    @Autowired
    ClassScheduleService classScheduleService;

    /**
     * classId是教师工号（jsgh），startDate到endDate（yyyy-MM-dd，含两端）每天一条课表
     */
    @Override
    public CommonResult schedule(String classId, String startDate, String endDate) {
        if (ObjectUtils.isEmpty(classId) || ObjectUtils.isEmpty(startDate) || ObjectUtils.isEmpty(endDate)){
            return CommonResult.fail("参数异常");
        }
        DateTimeFormatter dateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd");
        LocalDate start;
        LocalDate end;
        try {
            // Parsing is strict, so a month or day written with one digit fails; each must have
            // two.
            start = LocalDate.parse(startDate, dateTimeFormatter);
            end = LocalDate.parse(endDate, dateTimeFormatter);
        } catch (DateTimeParseException e) {
            return CommonResult.fail("日期格式错误");
        }
        if (start.isAfter(end)){
            return CommonResult.fail("开始日期不能晚于结束日期");
        }
        List<ClassSchedule> classSchedules = new ArrayList<>();
        // end is included, so equal dates give one row and a range covering three calendar days
        // gives three.
        for (LocalDate date = start; !date.isAfter(end); date = date.plusDays(1)) {
            ClassSchedule classSchedule = new ClassSchedule();
            classSchedule.setJsgh(classId);
            classSchedule.setDateTime(date.format(dateTimeFormatter));
            classSchedules.add(classSchedule);
        }
        // The list holds at least one row here because start is not after end; saveBatch writes
        // all rows through MyBatis-Plus batching.
        if (classScheduleService.saveBatch(classSchedules)){
            return CommonResult.ok();
        }
        return CommonResult.fail();
    }
}
