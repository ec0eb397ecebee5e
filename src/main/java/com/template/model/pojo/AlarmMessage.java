package com.template.model.pojo;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 门锁告警消息表
 */
@Data
@EqualsAndHashCode(callSuper = true)
@TableName("alarm_message")
public class AlarmMessage extends BaseEntity {

    /**
     * 主键id
     */
    @TableId(type = IdType.AUTO)
    private Integer id;

    /**
     * 告警房间号
     */
    private String roomNumber;

    /**
     * 告警类型
     */
    private String messageType;

    /**
     * 告警时间（yyyy-MM-dd HH:mm:ss）
     */
    private String messageTime;
}
