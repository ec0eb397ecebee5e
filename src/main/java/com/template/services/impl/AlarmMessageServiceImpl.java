/*
 * Implements the alarm message service and adds getSave, which is not on the AlarmMessageService
 * interface, so callers must hold this class to use it. It writes one alarm through the mapper's
 * own getSave rather than the inherited save.
 */
package com.template.services.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.template.mapper.AlarmMessageMapper;
import com.template.model.mqtt.SpringUtil;
import com.template.model.pojo.AlarmMessage;
import com.template.services.AlarmMessageService;

import org.springframework.stereotype.Service;

@Service
public class AlarmMessageServiceImpl extends ServiceImpl<AlarmMessageMapper, AlarmMessage> implements AlarmMessageService {

    public void getSave(AlarmMessage alarmMessage){
        // Fetches the mapper from SpringUtil on every call instead of using the inherited
        // baseMapper.
        AlarmMessageMapper alarmMessageMapper = SpringUtil.getBean(AlarmMessageMapper.class);
        // Seven fields are passed one by one, and their order must match the mapper method's
        // parameters.
        alarmMessageMapper.getSave(alarmMessage.getRoomNumber(),
                                    alarmMessage.getMessageType(),
                                    alarmMessage.getMessageTime(),
                                    alarmMessage.getCreateTime(),
                                    alarmMessage.getUpdateTime(),
                                    alarmMessage.getCreateUser(),
                                    alarmMessage.getUpdateUser()
        );
    }
}
