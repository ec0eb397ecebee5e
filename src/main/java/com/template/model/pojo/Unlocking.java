package com.template.model.pojo;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 订单开锁凭证（钥匙）表
 */
@Data
@EqualsAndHashCode(callSuper = true)
@TableName("unlocking")
public class Unlocking extends BaseEntity {

    /**
     * 主键id
     */
    @TableId(type = IdType.AUTO)
    private Integer id;

    /**
     * 房间表id
     */
    private String houseNumberId;

    /**
     * 订单编号
     */
    private String orderNumber;

    /**
     * 门锁设备序列号
     */
    private String luid;

    /**
     * 门锁平台返回的锁用户id
     */
    private String lockUserId;

    /**
     * 凭证类型（1密码，2卡片，3指纹）
     */
    private String lockStatus;

    /**
     * 开锁密码
     */
    private String passWord;

    /**
     * 生效开始时间（yyyy-MM-dd HH:mm:ss）
     */
    private String startTime;

    /**
     * 生效结束时间（yyyy-MM-dd HH:mm:ss）
     */
    private String endTime;

    /**
     * 锁用户类型
     */
    private String tyep;
}
