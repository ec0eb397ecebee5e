package com.template.model.pojo;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 管理员下发的开锁凭证（钥匙）表
 */
@Data
@EqualsAndHashCode(callSuper = true)
@TableName("unlocking_admin")
public class UnlockingAdmin extends BaseEntity {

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
     * 持有人姓名
     */
    private String name;

    /**
     * 持有人电话
     */
    private String phone;

    /**
     * 门锁设备序列号
     */
    private String luid;

    /**
     * 门锁平台返回的锁用户id
     */
    private String lockUserId;

    /**
     * 凭证类型（1密码，2卡片/指纹）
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
