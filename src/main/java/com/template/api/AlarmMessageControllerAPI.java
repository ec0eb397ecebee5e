package com.template.api;

import org.springframework.web.bind.annotation.RequestMapping;

/**
 * <p>
 * 告警信息 前端控制器
 * </p>
 *
 */
@RequestMapping("/auto/alarm-message")
public interface AlarmMessageControllerAPI {

}
