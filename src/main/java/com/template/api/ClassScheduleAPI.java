/*
 * Declares the /auto/class-schedule contract with one GET that builds a class timetable from a
 * class id and a date range. All three values arrive as optional strings, null when absent.
 */
package com.template.api;

import com.template.model.result.CommonResult;

import io.swagger.annotations.ApiOperation;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;

@RequestMapping("/auto/class-schedule")
public interface ClassScheduleAPI {


    @GetMapping("/schedule")
    @ApiOperation(value = "创建课表", notes = "创建课表", httpMethod = "GET")
    CommonResult schedule(String classId,  String startDate, String endDate);
}
