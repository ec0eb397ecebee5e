package com.template.controller;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * <p>
 * 退款记录表 前端控制器
 * </p>
 */
@RestController
@RequestMapping("/auto/refund-record")
public class RefundRecordController {

}
