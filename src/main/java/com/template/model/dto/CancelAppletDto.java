package com.template.model.dto;

import lombok.Data;

/**
 * 小程序取消更新房态参数
 *
 */
@Data
public class CancelAppletDto {
	/**
	 * 订单编号
	 */
	private String orderNumber;
	 /**
     * 房间号表id
     */
	private String houseNumberId;
	/**
	 * 用户id
	 */
	private int usersId;
}
