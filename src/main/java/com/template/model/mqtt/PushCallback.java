/*
 * Handles the MQTT client's callbacks for smart door locks. Each incoming message is decrypted,
 * and its protocol field picks a branch. Protocol 2 becomes an unlocking record and protocol 3
 * becomes an alarm message. Both branches turn the lock's luid into a room number through the
 * HouseLock and HouseNumber tables before saving. When the connection drops, the callback polls
 * every five seconds and calls reconnect on the client it was built with until MqttPushClient
 * reports it is connected again.
 */
package com.template.model.mqtt;

import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.ObjectUtils;
import com.template.common.utils.MessageDecryptUtil;
import com.template.model.pojo.AlarmMessage;
import com.template.model.pojo.HouseLock;
import com.template.model.pojo.HouseNumber;
import com.template.model.pojo.UnlockingRecord;
import com.template.services.impl.AlarmMessageServiceImpl;
import com.template.services.impl.HouseLockServiceImpl;
import com.template.services.impl.HouseNumberServiceImpl;
import com.template.services.impl.UnlockingRecordServiceImpl;

import java.text.SimpleDateFormat;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.List;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

/**
 * 订阅回来的消息回调的类
 */
@Component
public class PushCallback implements MqttCallback {

	private static final Logger log = LoggerFactory.getLogger(PushCallback.class);
	/**
	 * connectionLost uses this client to reconnect; if it is null, a lost connection is never
	 * retried here.
	 */
	private MqttPushClient client = null;
	private MqttConfiguration mqttConfiguration = null;
	public PushCallback(MqttPushClient client, MqttConfiguration mqttConfiguration) {
		this.client = client;
		this.mqttConfiguration = mqttConfiguration;
	}
	//上报投递成功的回调方法
	@Override
	public void deliveryComplete(IMqttDeliveryToken token) {
		// Called after a publish is delivered; it only logs the token's completion flag.
		log.info("publish后会执行到这里");
		log.info("pushComplete==============>>>"+token.isComplete());
	}
	//接收消息回调方法
	@Override
	public void messageArrived(String topic, MqttMessage message) throws Exception {
		//订阅者接收到消息的主题、内容、和消息当前的ID
		String payload = new String(message.getPayload());
		log.info("============》》接收消息主题 : " + topic);
		log.info("============》》接收消息Qos : " + message.getQos());
		log.info("============》》接收消息内容 : " + payload);
		log.info("============》》接收ID : " + message.getId());
		log.info("接收数据结束 下面可以执行数据处理操作");
		try {
			//获取Spring容器中已管理的bean对象
			HouseLockServiceImpl houseLockService = SpringUtil.getBean(HouseLockServiceImpl.class);
			HouseNumberServiceImpl houseNumberService = SpringUtil.getBean(HouseNumberServiceImpl.class);
			UnlockingRecordServiceImpl unlockingRecordService = SpringUtil.getBean(UnlockingRecordServiceImpl.class);
			AlarmMessageServiceImpl alarmMessageService = SpringUtil.getBean(AlarmMessageServiceImpl.class);

			//打印日志
			System.out.println("topic:" + topic);
			System.out.println("Qos:" + message.getQos());
			System.out.println("message content:" + new String(message.getPayload()));

			//接收数据后，编写后续业务代码
			//1、先对数据进行解密
			JSONObject decryptedMessage = MessageDecryptUtil.decryptMessage(message.toString(),
                "YOUR_APP_KEY",
                "YOUR_APP_SECRET");
			String protocol = decryptedMessage.getString("protocol");
			//2、区分协议
			if ("2".equals(protocol)){
				UnlockingRecord unlockingRecord = new UnlockingRecord();
				String data = decryptedMessage.getString("data");
				System.out.println("data = " + data);

				JSONObject jsonObject = JSONObject.parseObject(data);
				System.out.println("jsonObject = " + jsonObject);
				//消息时间
				String messageTime = jsonObject.getString("messageTime");
                String luid = jsonObject.getString("luid");
                //转换为房间号，前端展示
                LambdaQueryWrapper<HouseLock> wrapperHL =new LambdaQueryWrapper();
                wrapperHL.eq(HouseLock::getEquipmentType,luid);
                List<HouseLock> list = houseLockService.list(wrapperHL);
                if (ObjectUtils.isNotEmpty(list)&&list.size()>0) {
                    //获取对应的房间号对象
                    HouseLock houseLock = list.get(0);
                    Integer houseNumberId = houseLock.getHouseNumberId();
                    HouseNumber byId = houseNumberService.getById(houseNumberId);
                    if (ObjectUtils.isNotEmpty(byId)) {
                        String roomNumber = byId.getRoomNumber();
                        //开锁用户（房间号哪一个）
                        unlockingRecord.setRoomNumber(roomNumber);
                    }
                }
                //开锁类型
				String messageType = jsonObject.getString("messageType");
                //格式化为yyyy-MM-dd HH:mm:ss格式的时间
                SimpleDateFormat sdf =new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                // messageTime is parsed as epoch milliseconds and formatted in the JVM's default
                // time zone. A missing or non-numeric value throws NumberFormatException, and no
                // record is saved.
                String format = sdf.format(Long.valueOf(messageTime));
                unlockingRecord.setDateTime(format);
				// Codes not listed here (for example 4, 6 to 9, or anything above 10) leave
				// unlockType null, but the record is still saved. Code 10 is a battery update, yet
				// it is still stored as an unlocking record.
				if ("1".equals(messageType)){
					unlockingRecord.setUnlockType("密码开锁");
				} else if ("2".equals(messageType)) {
					unlockingRecord.setUnlockType("远程开锁");
				}else if ("3".equals(messageType)){
					unlockingRecord.setUnlockType("无网络密码开锁");
				}else if ("5".equals(messageType)){
					unlockingRecord.setUnlockType("人脸开锁");
				}else if ("10".equals(messageType)){
					unlockingRecord.setUnlockType("电池电量更新");
				}
                //设置创建时间和修改时间
                DateTimeFormatter dateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
                // now() is called once per field, so the create and update times can differ if a
                // second boundary passes between the calls.
                unlockingRecord.setCreateTime(dateTimeFormatter.format(LocalDateTime.now()));
                unlockingRecord.setUpdateTime(dateTimeFormatter.format(LocalDateTime.now()));
                unlockingRecord.setCreateUser("1");
                unlockingRecord.setUpdateUser("1");
                unlockingRecordService.getSave(unlockingRecord);

			} else if ("3".equals(protocol)) {
				// This branch parses the time before the room lookup. A bad messageTime therefore
				// aborts the alarm before any database query runs.
				AlarmMessage alarmMessage = new AlarmMessage();
				String data = decryptedMessage.getString("data");
				JSONObject jsonObject = JSONObject.parseObject(data);
				//告警消息类型
				String messageType = jsonObject.getString("messageType");
				//获取时间
				String messageTime = jsonObject.getString("messageTime");
                //格式化为yyyy-MM-dd HH:mm:ss格式的时间
                SimpleDateFormat sdf =new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String format = sdf.format(Long.valueOf(messageTime));
                alarmMessage.setMessageTime(format);
                String luid = jsonObject.getString("luid");
                //转换为房间号，前端展示
                LambdaQueryWrapper<HouseLock> wrapperHL =new LambdaQueryWrapper();
                wrapperHL.eq(HouseLock::getEquipmentType,luid);
                List<HouseLock> list = houseLockService.list(wrapperHL);
                if (ObjectUtils.isNotEmpty(list)&&list.size()>0) {
                    //获取对应的房间号对象
                    HouseLock houseLock = list.get(0);
                    Integer houseNumberId = houseLock.getHouseNumberId();
                    HouseNumber byId = houseNumberService.getById(houseNumberId);
                    if (ObjectUtils.isNotEmpty(byId)) {
                        String roomNumber = byId.getRoomNumber();
                        //告警房间号
                        alarmMessage.setRoomNumber(roomNumber);
                    }
                }
                //告警类型（5 低电量 1 密码错误 4 防拆告警）
				if ("5".equals(messageType)){
					alarmMessage.setMessageType("低电量");
				} else if ("1".equals(messageType)) {
					alarmMessage.setMessageType("密码错误（连续失败五次）");
				}else if ("4".equals(messageType)){
					alarmMessage.setMessageType("防拆告警");
				}
                //设置创建时间和修改时间
                DateTimeFormatter dateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
                alarmMessage.setCreateTime(dateTimeFormatter.format(LocalDateTime.now()));
                alarmMessage.setUpdateTime(dateTimeFormatter.format(LocalDateTime.now()));
                alarmMessage.setCreateUser("1");
                alarmMessage.setUpdateUser("1");
                alarmMessageService.getSave(alarmMessage);
			}
		} catch (Exception e) {
			// Catching everything lets messageArrived return normally. If it threw, the Paho
			// client would shut the connection down.
			e.printStackTrace();
		}
	}
	//连接断开后执行的方法
	@Override
	public void connectionLost(Throwable cause) {
		// With a null client, the method returns at once and no reconnect is attempted.
		if(client != null){
			//重连动作
			while (true) {
				try {
					log.info("==============》》》[MQTT] 连接断开，5S之后尝试重连...");
					Thread.sleep(5000);
					// The connection state is read from the static MqttPushClient.getClient(), not
					// from the client field. A reconnect that succeeds is noticed only on the next
					// pass, after another five-second sleep.
					boolean connected = MqttPushClient.getClient().isConnected();
					if (connected){
						log.info("=============>>重连成功");
						break;
					}
					client.reconnect();
				} catch (Exception e) {
					// A failed reconnect or check is only logged, and the loop tries again.
					log.error("=============>>>[MQTT] 连接断开，重连失败！<<=============");
				}
			}
		}
	}
}
