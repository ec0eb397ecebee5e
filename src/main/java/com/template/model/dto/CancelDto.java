package com.template.model.dto;

import lombok.Data;

/**
 * 后台取消更新房态参数
 *
 */
@Data
public class CancelDto {
	   /**
     *管理员id
     */
	private int adminId;
	/**
	 * 订单编号
	 */
	private String orderNumber;
	 /**
     * 房间号表id
     */
	private String houseNumberId;

}
