/*
 * Data access for alarm messages: BaseMapper supplies generic CRUD for the entity, and one custom
 * statement stores a message from plain string values.
 */
package com.template.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.template.model.pojo.AlarmMessage;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

/**
 * <p>
 * 报警消息表 Mapper 接口
 * </p>
 *
 */
@Mapper
public interface AlarmMessageMapper extends BaseMapper<AlarmMessage> {

    void getSave(@Param("roomNumber") String roomNumber,
                 @Param("messageType")String messageType,
                 @Param("messageTime")String messageTime,
                 @Param("createTime")String createTime,
                 @Param("updateTime")String updateTime,
                 @Param("createUser")String createUser,
                 @Param("updateUser")String updateUser);
}
