-- 员工公寓后台数据库表结构（MariaDB 10.11）
-- 每张表对应 com.template.model.pojo 下的一个实体，列名为字段名的下划线形式。

SET NAMES utf8mb4;

DROP TABLE IF EXISTS admin;
CREATE TABLE admin (
    id INT AUTO_INCREMENT PRIMARY KEY COMMENT '主键id',
    user_number VARCHAR(255) NULL COMMENT '登录账号',
    name VARCHAR(255) NULL COMMENT '管理员姓名',
    pass_word VARCHAR(1024) NULL COMMENT '登录密码（RSA加密后）',
    status VARCHAR(255) NULL COMMENT '状态（1启用）',
    users_id VARCHAR(255) NULL COMMENT '关联用户表id',
    admin_menu_id VARCHAR(255) NULL COMMENT '角色（管理员菜单表）id',
    create_time DATETIME NULL COMMENT '创建时间（yyyy-MM-dd HH:mm:ss）',
    update_time DATETIME NULL COMMENT '更新时间（yyyy-MM-dd HH:mm:ss）',
    create_user VARCHAR(255) NULL COMMENT '创建人id',
    update_user VARCHAR(255) NULL COMMENT '更新人id',
    deleted INT DEFAULT 0 COMMENT '删除标记（0未删除）'
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COMMENT='管理员表';

DROP TABLE IF EXISTS admin_menu;
CREATE TABLE admin_menu (
    id INT AUTO_INCREMENT PRIMARY KEY COMMENT '主键id',
    parent_id INT NULL COMMENT '父级id（0为一级角色）',
    name VARCHAR(255) NULL COMMENT '角色名称',
    create_time DATETIME NULL COMMENT '创建时间（yyyy-MM-dd HH:mm:ss）',
    update_time DATETIME NULL COMMENT '更新时间（yyyy-MM-dd HH:mm:ss）',
    create_user VARCHAR(255) NULL COMMENT '创建人id',
    update_user VARCHAR(255) NULL COMMENT '更新人id',
    deleted INT DEFAULT 0 COMMENT '删除标记（0未删除）'
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COMMENT='管理员菜单（角色）表';

DROP TABLE IF EXISTS alarm_message;
CREATE TABLE alarm_message (
    id INT AUTO_INCREMENT PRIMARY KEY COMMENT '主键id',
    room_number VARCHAR(255) NULL COMMENT '告警房间号',
    message_type VARCHAR(255) NULL COMMENT '告警类型',
    message_time VARCHAR(255) NULL COMMENT '告警时间（yyyy-MM-dd HH:mm:ss）',
    create_time DATETIME NULL COMMENT '创建时间（yyyy-MM-dd HH:mm:ss）',
    update_time DATETIME NULL COMMENT '更新时间（yyyy-MM-dd HH:mm:ss）',
    create_user VARCHAR(255) NULL COMMENT '创建人id',
    update_user VARCHAR(255) NULL COMMENT '更新人id',
    deleted INT DEFAULT 0 COMMENT '删除标记（0未删除）'
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COMMENT='门锁告警消息表';

DROP TABLE IF EXISTS apartment_setting;
CREATE TABLE apartment_setting (
    id INT AUTO_INCREMENT PRIMARY KEY COMMENT '主键id',
    cover_picture TEXT NULL COMMENT '封面图',
    name VARCHAR(255) NULL COMMENT '名称',
    address VARCHAR(255) NULL COMMENT '地址',
    opening_time VARCHAR(255) NULL COMMENT '开业时间',
    decoration_time VARCHAR(255) NULL COMMENT '装修时间',
    live_time VARCHAR(255) NULL COMMENT '入住时间',
    leave_time VARCHAR(255) NULL COMMENT '离店时间',
    phone_numbr VARCHAR(255) NULL COMMENT '电话号码',
    introductory TEXT NULL COMMENT '简介',
    create_time DATETIME NULL COMMENT '创建时间（yyyy-MM-dd HH:mm:ss）',
    update_time DATETIME NULL COMMENT '更新时间（yyyy-MM-dd HH:mm:ss）',
    create_user VARCHAR(255) NULL COMMENT '创建人id',
    update_user VARCHAR(255) NULL COMMENT '更新人id',
    deleted INT DEFAULT 0 COMMENT '删除标记（0未删除）'
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COMMENT='公寓设置表';

DROP TABLE IF EXISTS application_procedure;
CREATE TABLE application_procedure (
    id INT AUTO_INCREMENT PRIMARY KEY COMMENT '主键id',
    users_id VARCHAR(255) NULL COMMENT '申请人（用户表）id',
    change_users_id VARCHAR(255) NULL COMMENT '换课人（用户表）id',
    start_time VARCHAR(255) NULL COMMENT '开始时间',
    end_time VARCHAR(255) NULL COMMENT '结束时间',
    department VARCHAR(255) NULL COMMENT '部门',
    reason_application TEXT NULL COMMENT '申请原因',
    submission_time VARCHAR(255) NULL COMMENT '提交时间（yyyy-MM-dd HH:mm:ss）',
    status VARCHAR(255) NULL COMMENT '状态，0：已拒绝，1：待审批，2：处理中，3：已同意',
    approver_id VARCHAR(255) NULL COMMENT '审批人（管理员）id',
    examine_and_approve_time VARCHAR(255) NULL COMMENT '审批时间（yyyy-MM-dd HH:mm:ss）',
    examine_and_approve_remark TEXT NULL COMMENT '审批备注',
    create_time DATETIME NULL COMMENT '创建时间（yyyy-MM-dd HH:mm:ss）',
    update_time DATETIME NULL COMMENT '更新时间（yyyy-MM-dd HH:mm:ss）',
    create_user VARCHAR(255) NULL COMMENT '创建人id',
    update_user VARCHAR(255) NULL COMMENT '更新人id',
    deleted INT DEFAULT 0 COMMENT '删除标记（0未删除）'
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COMMENT='换课流程申请单表';

DROP TABLE IF EXISTS application_procedure_setting;
CREATE TABLE application_procedure_setting (
    id INT AUTO_INCREMENT PRIMARY KEY COMMENT '主键id',
    approver_type VARCHAR(255) NULL COMMENT '审批人类型（1：仅一级角色审批）',
    create_time DATETIME NULL COMMENT '创建时间（yyyy-MM-dd HH:mm:ss）',
    update_time DATETIME NULL COMMENT '更新时间（yyyy-MM-dd HH:mm:ss）',
    create_user VARCHAR(255) NULL COMMENT '创建人id',
    update_user VARCHAR(255) NULL COMMENT '更新人id',
    deleted INT DEFAULT 0 COMMENT '删除标记（0未删除）'
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COMMENT='申请流程规则设置表';

DROP TABLE IF EXISTS application_procedure_temporary;
CREATE TABLE application_procedure_temporary (
    id INT AUTO_INCREMENT PRIMARY KEY COMMENT '主键id',
    users_id VARCHAR(255) NULL COMMENT '申请人（用户表）id',
    start_time VARCHAR(255) NULL COMMENT '开始时间',
    end_time VARCHAR(255) NULL COMMENT '结束时间',
    department VARCHAR(255) NULL COMMENT '部门',
    reason_application TEXT NULL COMMENT '申请原因',
    submission_time VARCHAR(255) NULL COMMENT '提交时间（yyyy-MM-dd HH:mm:ss）',
    status VARCHAR(255) NULL COMMENT '状态，0：已拒绝，1：待审批，2：处理中，3：已同意',
    approver_id VARCHAR(255) NULL COMMENT '审批人（管理员）id',
    examine_and_approve_time VARCHAR(255) NULL COMMENT '审批时间（yyyy-MM-dd HH:mm:ss）',
    examine_and_approve_remark TEXT NULL COMMENT '审批备注',
    create_time DATETIME NULL COMMENT '创建时间（yyyy-MM-dd HH:mm:ss）',
    update_time DATETIME NULL COMMENT '更新时间（yyyy-MM-dd HH:mm:ss）',
    create_user VARCHAR(255) NULL COMMENT '创建人id',
    update_user VARCHAR(255) NULL COMMENT '更新人id',
    deleted INT DEFAULT 0 COMMENT '删除标记（0未删除）'
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COMMENT='临时人员流程申请单表';

DROP TABLE IF EXISTS call_system;
CREATE TABLE call_system (
    id INT AUTO_INCREMENT PRIMARY KEY COMMENT '主键id',
    ask_for_payment INT NULL COMMENT '业主是否可以向用户索取费用',
    create_time DATETIME NULL COMMENT '创建时间（yyyy-MM-dd HH:mm:ss）',
    update_time DATETIME NULL COMMENT '更新时间（yyyy-MM-dd HH:mm:ss）',
    create_user VARCHAR(255) NULL COMMENT '创建人id',
    update_user VARCHAR(255) NULL COMMENT '更新人id',
    deleted INT DEFAULT 0 COMMENT '删除标记（0未删除）'
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COMMENT='催缴系统设置表';

DROP TABLE IF EXISTS check_out_setting;
CREATE TABLE check_out_setting (
    id INT AUTO_INCREMENT PRIMARY KEY COMMENT '主键id',
    turn_off_time INT NULL COMMENT '退房断电设置',
    pre_day INT NULL COMMENT '默认预退房时长',
    create_time DATETIME NULL COMMENT '创建时间（yyyy-MM-dd HH:mm:ss）',
    update_time DATETIME NULL COMMENT '更新时间（yyyy-MM-dd HH:mm:ss）',
    create_user VARCHAR(255) NULL COMMENT '创建人id',
    update_user VARCHAR(255) NULL COMMENT '更新人id',
    deleted INT DEFAULT 0 COMMENT '删除标记（0未删除）'
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COMMENT='退房设置表';

DROP TABLE IF EXISTS class_schedule;
CREATE TABLE class_schedule (
    id INT AUTO_INCREMENT PRIMARY KEY COMMENT '主键id',
    jsgh VARCHAR(255) NULL COMMENT '教师工号',
    date_time VARCHAR(255) NULL COMMENT '上课日期（yyyy-MM-dd）',
    create_time DATETIME NULL COMMENT '创建时间（yyyy-MM-dd HH:mm:ss）',
    update_time DATETIME NULL COMMENT '更新时间（yyyy-MM-dd HH:mm:ss）',
    create_user VARCHAR(255) NULL COMMENT '创建人id',
    update_user VARCHAR(255) NULL COMMENT '更新人id',
    deleted INT DEFAULT 0 COMMENT '删除标记（0未删除）'
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COMMENT='课表';

DROP TABLE IF EXISTS electric_equipment;
CREATE TABLE electric_equipment (
    id INT AUTO_INCREMENT PRIMARY KEY COMMENT '主键id',
    meter_id VARCHAR(255) NULL COMMENT '电表id',
    room_id VARCHAR(255) NULL COMMENT '电表平台房间id',
    room_num VARCHAR(255) NULL COMMENT '电表平台房间号',
    meter_name VARCHAR(255) NULL COMMENT '电表编号',
    create_time DATETIME NULL COMMENT '创建时间（yyyy-MM-dd HH:mm:ss）',
    update_time DATETIME NULL COMMENT '更新时间（yyyy-MM-dd HH:mm:ss）',
    create_user VARCHAR(255) NULL COMMENT '创建人id',
    update_user VARCHAR(255) NULL COMMENT '更新人id',
    deleted INT DEFAULT 0 COMMENT '删除标记（0未删除）'
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COMMENT='电表设备表';

DROP TABLE IF EXISTS facility_services;
CREATE TABLE facility_services (
    id INT AUTO_INCREMENT PRIMARY KEY COMMENT '主键id',
    icon_path TEXT NULL COMMENT '设施服务图标路径',
    house_service VARCHAR(255) NULL COMMENT '设施服务名称',
    create_time DATETIME NULL COMMENT '创建时间（yyyy-MM-dd HH:mm:ss）',
    update_time DATETIME NULL COMMENT '更新时间（yyyy-MM-dd HH:mm:ss）',
    create_user VARCHAR(255) NULL COMMENT '创建人id',
    update_user VARCHAR(255) NULL COMMENT '更新人id',
    deleted INT DEFAULT 0 COMMENT '删除标记（0未删除）'
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COMMENT='设施服务表';

DROP TABLE IF EXISTS house;
CREATE TABLE house (
    id INT AUTO_INCREMENT PRIMARY KEY COMMENT '主键id',
    room_name VARCHAR(255) NULL COMMENT '房型名称',
    room_type INT NULL COMMENT '房间类型（1：全日房，2：钟点房）',
    room_price DECIMAL(10,2) NULL COMMENT '房间单价',
    number INT NULL COMMENT '房间数量',
    room_area VARCHAR(255) NULL COMMENT '房间面积',
    room_live_time VARCHAR(255) NULL COMMENT '居住时长（钟点房）',
    receiving_time VARCHAR(255) NULL COMMENT '营业时间（钟点房）',
    visible VARCHAR(255) NULL COMMENT '可见类型（0：全部，1:学生，2：教职工，3：校友，4：访客，5：临时人员，6：其他，7：领导）',
    room_configuration TEXT NULL COMMENT '房间配置',
    room_picture TEXT NULL COMMENT '房间图片',
    house_picture TEXT NULL COMMENT '房型图片',
    introductory TEXT NULL COMMENT '房型简介',
    create_time DATETIME NULL COMMENT '创建时间（yyyy-MM-dd HH:mm:ss）',
    update_time DATETIME NULL COMMENT '更新时间（yyyy-MM-dd HH:mm:ss）',
    create_user VARCHAR(255) NULL COMMENT '创建人id',
    update_user VARCHAR(255) NULL COMMENT '更新人id',
    deleted INT DEFAULT 0 COMMENT '删除标记（0未删除）'
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COMMENT='房型表';

DROP TABLE IF EXISTS house_lock;
CREATE TABLE house_lock (
    id INT AUTO_INCREMENT PRIMARY KEY COMMENT '主键id',
    house_number_id INT NULL COMMENT '房间表id',
    equipment_type VARCHAR(255) NULL COMMENT '门锁设备序列号（luid）',
    electric_quantity VARCHAR(255) NULL COMMENT '电量',
    binding_time DATETIME NULL COMMENT '绑定时间',
    network_state VARCHAR(255) NULL COMMENT '网络状态',
    equipment_state VARCHAR(255) NULL COMMENT '设备状态',
    network_type VARCHAR(255) NULL COMMENT '联网方式',
    wifi_mac VARCHAR(255) NULL COMMENT 'WiFi MAC',
    create_time DATETIME NULL COMMENT '创建时间（yyyy-MM-dd HH:mm:ss）',
    update_time DATETIME NULL COMMENT '更新时间（yyyy-MM-dd HH:mm:ss）',
    create_user VARCHAR(255) NULL COMMENT '创建人id',
    update_user VARCHAR(255) NULL COMMENT '更新人id',
    deleted INT DEFAULT 0 COMMENT '删除标记（0未删除）'
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COMMENT='门锁表';

DROP TABLE IF EXISTS house_number;
CREATE TABLE house_number (
    id INT AUTO_INCREMENT PRIMARY KEY COMMENT '主键id',
    room_number VARCHAR(255) NULL COMMENT '房间号',
    house_id VARCHAR(255) NULL COMMENT '房型表id',
    house_status INT NULL COMMENT '房间状态（1：正常，2：不可用）',
    electric_type VARCHAR(255) NULL COMMENT '电源状态',
    electric_equipment_id VARCHAR(255) NULL COMMENT '绑定的电表设备id',
    electric_equipment_meter_name VARCHAR(255) NULL COMMENT '绑定的电表编号',
    water_equipment_id VARCHAR(255) NULL COMMENT '绑定的水表设备id',
    water_equipment_meter_name VARCHAR(255) NULL COMMENT '绑定的水表编号',
    create_time DATETIME NULL COMMENT '创建时间（yyyy-MM-dd HH:mm:ss）',
    update_time DATETIME NULL COMMENT '更新时间（yyyy-MM-dd HH:mm:ss）',
    create_user VARCHAR(255) NULL COMMENT '创建人id',
    update_user VARCHAR(255) NULL COMMENT '更新人id',
    deleted INT DEFAULT 0 COMMENT '删除标记（0未删除）'
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COMMENT='房间表';

DROP TABLE IF EXISTS house_number_state;
CREATE TABLE house_number_state (
    id INT AUTO_INCREMENT PRIMARY KEY COMMENT '主键id',
    house_number_id VARCHAR(255) NULL COMMENT '房间表id',
    order_number VARCHAR(255) NULL COMMENT '订单编号',
    status VARCHAR(255) NULL COMMENT '占用状态',
    start_time DATETIME NULL COMMENT '开始时间',
    end_time DATETIME NULL COMMENT '结束时间',
    remark VARCHAR(255) NULL COMMENT '备注（维修、锁房原因）',
    create_time DATETIME NULL COMMENT '创建时间（yyyy-MM-dd HH:mm:ss）',
    update_time DATETIME NULL COMMENT '更新时间（yyyy-MM-dd HH:mm:ss）',
    create_user VARCHAR(255) NULL COMMENT '创建人id',
    update_user VARCHAR(255) NULL COMMENT '更新人id',
    deleted INT DEFAULT 0 COMMENT '删除标记（0未删除）'
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COMMENT='房间状态表（房间在某时段的占用）';

DROP TABLE IF EXISTS house_order;
CREATE TABLE house_order (
    id INT AUTO_INCREMENT PRIMARY KEY COMMENT '主键id',
    order_number VARCHAR(255) NULL COMMENT '订单编号',
    order_status VARCHAR(255) NULL COMMENT '订单状态 1.待支付，2.已支付，3.待入住，4.已入住，5.待结账，6.退款中，7.已退款，8.已退房，9.已取消，超时',
    house_id VARCHAR(255) NULL COMMENT '房型表id',
    house_number_id VARCHAR(255) NULL COMMENT '房间表id',
    type VARCHAR(255) NULL COMMENT '类型',
    reserve_user_id VARCHAR(255) NULL COMMENT '预定人id',
    reserve_name VARCHAR(255) NULL COMMENT '预定人姓名',
    reserve_phone VARCHAR(255) NULL COMMENT '预定人电话',
    card_number VARCHAR(255) NULL COMMENT '预定人证件号码',
    open_id VARCHAR(255) NULL COMMENT '下单用户openId',
    live_users_id VARCHAR(255) NULL COMMENT '入住人id',
    live_name VARCHAR(255) NULL COMMENT '入住人姓名',
    live_name_type VARCHAR(255) NULL COMMENT '入住人类型',
    id_card VARCHAR(255) NULL COMMENT '身份证号',
    reserve_live_time VARCHAR(255) NULL COMMENT '预定入住时间（yyyy-MM-dd HH:mm:ss）',
    reserve_leave_time VARCHAR(255) NULL COMMENT '预定离开时间（yyyy-MM-dd HH:mm:ss）',
    live_time DATETIME NULL COMMENT '入住时间',
    leave_time DATETIME NULL COMMENT '离店时间',
    live_day VARCHAR(255) NULL COMMENT '入住天数',
    house_order_number INT NULL COMMENT '订房数量',
    price DECIMAL(10,2) NULL COMMENT '房间单价',
    pay_price DECIMAL(10,2) NULL COMMENT '付款金额',
    pay_user_id VARCHAR(255) NULL COMMENT '支付人',
    pay_type VARCHAR(255) NULL COMMENT '支付方式（微信支付，现金）',
    order_channel VARCHAR(255) NULL COMMENT '订单渠道（1线上，2线下）',
    pay_time DATETIME NULL COMMENT '支付时间',
    refund_time DATETIME NULL COMMENT '退款时间',
    cancel_time DATETIME NULL COMMENT '取消时间',
    electric_cost DECIMAL(10,2) NULL COMMENT '电表消费总金额',
    electric_consume DECIMAL(10,2) NULL COMMENT '电表消费总能耗',
    water_cost DECIMAL(10,2) NULL COMMENT '水表消费总金额',
    water_consume DECIMAL(10,2) NULL COMMENT '水表消费总能耗',
    remark VARCHAR(255) NULL COMMENT '订单备注',
    create_time DATETIME NULL COMMENT '创建时间（yyyy-MM-dd HH:mm:ss）',
    update_time DATETIME NULL COMMENT '更新时间（yyyy-MM-dd HH:mm:ss）',
    create_user VARCHAR(255) NULL COMMENT '创建人id',
    update_user VARCHAR(255) NULL COMMENT '更新人id',
    deleted INT DEFAULT 0 COMMENT '删除标记（0未删除）'
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COMMENT='房间订单表';

DROP TABLE IF EXISTS house_price;
CREATE TABLE house_price (
    id INT AUTO_INCREMENT PRIMARY KEY COMMENT '主键id',
    house_id VARCHAR(255) NULL COMMENT '房型表id',
    set_date VARCHAR(255) NULL COMMENT '价格设置日期（开始日期,结束日期）',
    price DECIMAL(10,2) NULL COMMENT '修改后价格',
    original_price DECIMAL(10,2) NULL COMMENT '原价',
    create_time DATETIME NULL COMMENT '创建时间（yyyy-MM-dd HH:mm:ss）',
    update_time DATETIME NULL COMMENT '更新时间（yyyy-MM-dd HH:mm:ss）',
    create_user VARCHAR(255) NULL COMMENT '创建人id',
    update_user VARCHAR(255) NULL COMMENT '更新人id',
    deleted INT DEFAULT 0 COMMENT '删除标记（0未删除）'
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COMMENT='房型价格（改价）表';

DROP TABLE IF EXISTS operating_record;
CREATE TABLE operating_record (
    id INT AUTO_INCREMENT PRIMARY KEY COMMENT '主键id',
    type VARCHAR(255) NULL COMMENT '操作类型',
    room_number VARCHAR(255) NULL COMMENT '房间号',
    operator_name VARCHAR(255) NULL COMMENT '操作人姓名',
    data_time VARCHAR(255) NULL COMMENT '操作时间（yyyy-MM-dd HH:mm:ss）',
    content TEXT NULL COMMENT '操作内容',
    create_time DATETIME NULL COMMENT '创建时间（yyyy-MM-dd HH:mm:ss）',
    update_time DATETIME NULL COMMENT '更新时间（yyyy-MM-dd HH:mm:ss）',
    create_user VARCHAR(255) NULL COMMENT '创建人id',
    update_user VARCHAR(255) NULL COMMENT '更新人id',
    deleted INT DEFAULT 0 COMMENT '删除标记（0未删除）'
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COMMENT='门锁操作记录表';

DROP TABLE IF EXISTS pay_record;
CREATE TABLE pay_record (
    id INT AUTO_INCREMENT PRIMARY KEY COMMENT '主键id',
    order_number VARCHAR(255) NULL COMMENT '订单编号',
    amount DECIMAL(10,2) NULL COMMENT '金额',
    transaction_id VARCHAR(255) NULL COMMENT '微信支付订单号',
    pay_time DATETIME NULL COMMENT '支付时间',
    create_time DATETIME NULL COMMENT '创建时间（yyyy-MM-dd HH:mm:ss）',
    update_time DATETIME NULL COMMENT '更新时间（yyyy-MM-dd HH:mm:ss）',
    create_user VARCHAR(255) NULL COMMENT '创建人id',
    update_user VARCHAR(255) NULL COMMENT '更新人id',
    deleted INT DEFAULT 0 COMMENT '删除标记（0未删除）'
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COMMENT='支付记录表';

DROP TABLE IF EXISTS permission_setting;
CREATE TABLE permission_setting (
    id INT AUTO_INCREMENT PRIMARY KEY COMMENT '主键id',
    admin_menu_id INT NULL COMMENT '角色（管理员菜单表）id',
    house_status_management VARCHAR(255) NULL COMMENT '房态管理 0.全部 1.预定，2退房，3.维修，4.关房，5.置脏，6.置净，7.退款，8.入住，9.锁房，10.日志，11.换房，12.开房，13.门锁管理',
    house_type_management VARCHAR(255) NULL COMMENT '房型管理 0.全部 1.添加，2.修改，3.删除，4.批量改价，5.改价记录',
    house_order_management VARCHAR(255) NULL COMMENT '订单管理 0.全部 1.取消，2.详情，3.入住，4.退款，5.退房，6.查询，7.删除，8.换房，9.导出',
    duty_management VARCHAR(255) NULL COMMENT '值班管理 0.全部 1.导入值班，2.导出',
    process_management VARCHAR(255) NULL COMMENT '流程管理 0.全部 1.添加流程，2.修改流程，3.同意，4.驳回，5.查询，6.规则设置，7.导出',
    report_management VARCHAR(255) NULL COMMENT '报表管理 0.全部 1.查询，2.导出',
    door_lock_management VARCHAR(255) NULL COMMENT '门锁管理 0.全部 1.添加，2.编辑，3.删除，4.查询，5.导出，6.导入，7.批量重置密码，8.重置密码，9.添加总卡，10.禁用门锁，11.钥匙管理，12.消息列表，13.远程开锁，14.解绑设备',
    hydropower_management VARCHAR(255) NULL COMMENT '水电管理 0.全部 1.添加，2.编辑，3.删除，4.查询，5.导出，6.导入',
    user_management VARCHAR(255) NULL COMMENT '用户管理 0.全部 1.添加，2.编辑，3.删除，4.查询，5.导出，6.导入',
    role_management VARCHAR(255) NULL COMMENT '角色管理 0.全部 1.添加，2.编辑，3.删除，4.查询，5.导出，6.导入',
    account_management VARCHAR(255) NULL COMMENT '账号管理 0.全部 1.添加，2.编辑，3.删除，4.查询，5.导出，6.导入',
    system_management VARCHAR(255) NULL COMMENT '系统管理 0.全部 1.退房设置，2.公寓设置，3.补助设置，4.催缴设置，5：设施服务设置',
    create_time DATETIME NULL COMMENT '创建时间（yyyy-MM-dd HH:mm:ss）',
    update_time DATETIME NULL COMMENT '更新时间（yyyy-MM-dd HH:mm:ss）',
    create_user VARCHAR(255) NULL COMMENT '创建人id',
    update_user VARCHAR(255) NULL COMMENT '更新人id',
    deleted INT DEFAULT 0 COMMENT '删除标记（0未删除）'
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COMMENT='权限设置表';

DROP TABLE IF EXISTS refund_record;
CREATE TABLE refund_record (
    id INT AUTO_INCREMENT PRIMARY KEY COMMENT '主键id',
    order_number VARCHAR(255) NULL COMMENT '订单编号',
    amount DECIMAL(10,2) NULL COMMENT '金额',
    refund_id VARCHAR(255) NULL COMMENT '微信退款单号',
    refund_time DATETIME NULL COMMENT '退款时间',
    create_time DATETIME NULL COMMENT '创建时间（yyyy-MM-dd HH:mm:ss）',
    update_time DATETIME NULL COMMENT '更新时间（yyyy-MM-dd HH:mm:ss）',
    create_user VARCHAR(255) NULL COMMENT '创建人id',
    update_user VARCHAR(255) NULL COMMENT '更新人id',
    deleted INT DEFAULT 0 COMMENT '删除标记（0未删除）'
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COMMENT='退款记录表';

DROP TABLE IF EXISTS subsidy_setup;
CREATE TABLE subsidy_setup (
    id INT AUTO_INCREMENT PRIMARY KEY COMMENT '主键id',
    free_quota_of_water DECIMAL(10,2) NULL COMMENT '水费免费额度',
    free_quota_of_electric DECIMAL(10,2) NULL COMMENT '电费免费额度',
    create_time DATETIME NULL COMMENT '创建时间（yyyy-MM-dd HH:mm:ss）',
    update_time DATETIME NULL COMMENT '更新时间（yyyy-MM-dd HH:mm:ss）',
    create_user VARCHAR(255) NULL COMMENT '创建人id',
    update_user VARCHAR(255) NULL COMMENT '更新人id',
    deleted INT DEFAULT 0 COMMENT '删除标记（0未删除）'
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COMMENT='补助设置表';

DROP TABLE IF EXISTS unlocking;
CREATE TABLE unlocking (
    id INT AUTO_INCREMENT PRIMARY KEY COMMENT '主键id',
    house_number_id VARCHAR(255) NULL COMMENT '房间表id',
    order_number VARCHAR(255) NULL COMMENT '订单编号',
    luid VARCHAR(255) NULL COMMENT '门锁设备序列号',
    lock_user_id VARCHAR(255) NULL COMMENT '门锁平台返回的锁用户id',
    lock_status VARCHAR(255) NULL COMMENT '凭证类型（1密码，2卡片，3指纹）',
    pass_word VARCHAR(255) NULL COMMENT '开锁密码',
    start_time VARCHAR(255) NULL COMMENT '生效开始时间（yyyy-MM-dd HH:mm:ss）',
    end_time VARCHAR(255) NULL COMMENT '生效结束时间（yyyy-MM-dd HH:mm:ss）',
    tyep VARCHAR(255) NULL COMMENT '锁用户类型',
    create_time DATETIME NULL COMMENT '创建时间（yyyy-MM-dd HH:mm:ss）',
    update_time DATETIME NULL COMMENT '更新时间（yyyy-MM-dd HH:mm:ss）',
    create_user VARCHAR(255) NULL COMMENT '创建人id',
    update_user VARCHAR(255) NULL COMMENT '更新人id',
    deleted INT DEFAULT 0 COMMENT '删除标记（0未删除）'
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COMMENT='订单开锁凭证（钥匙）表';

DROP TABLE IF EXISTS unlocking_admin;
CREATE TABLE unlocking_admin (
    id INT AUTO_INCREMENT PRIMARY KEY COMMENT '主键id',
    house_number_id VARCHAR(255) NULL COMMENT '房间表id',
    name VARCHAR(255) NULL COMMENT '持有人姓名',
    phone VARCHAR(255) NULL COMMENT '持有人电话',
    luid VARCHAR(255) NULL COMMENT '门锁设备序列号',
    lock_user_id VARCHAR(255) NULL COMMENT '门锁平台返回的锁用户id',
    lock_status VARCHAR(255) NULL COMMENT '凭证类型（1密码，2卡片/指纹）',
    pass_word VARCHAR(255) NULL COMMENT '开锁密码',
    start_time VARCHAR(255) NULL COMMENT '生效开始时间（yyyy-MM-dd HH:mm:ss）',
    end_time VARCHAR(255) NULL COMMENT '生效结束时间（yyyy-MM-dd HH:mm:ss）',
    tyep VARCHAR(255) NULL COMMENT '锁用户类型',
    create_time DATETIME NULL COMMENT '创建时间（yyyy-MM-dd HH:mm:ss）',
    update_time DATETIME NULL COMMENT '更新时间（yyyy-MM-dd HH:mm:ss）',
    create_user VARCHAR(255) NULL COMMENT '创建人id',
    update_user VARCHAR(255) NULL COMMENT '更新人id',
    deleted INT DEFAULT 0 COMMENT '删除标记（0未删除）'
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COMMENT='管理员下发的开锁凭证（钥匙）表';

DROP TABLE IF EXISTS unlocking_record;
CREATE TABLE unlocking_record (
    id INT AUTO_INCREMENT PRIMARY KEY COMMENT '主键id',
    room_number VARCHAR(255) NULL COMMENT '房间号',
    unlock_type VARCHAR(255) NULL COMMENT '开锁类型',
    date_time VARCHAR(255) NULL COMMENT '开锁时间（yyyy-MM-dd HH:mm:ss）',
    create_time DATETIME NULL COMMENT '创建时间（yyyy-MM-dd HH:mm:ss）',
    update_time DATETIME NULL COMMENT '更新时间（yyyy-MM-dd HH:mm:ss）',
    create_user VARCHAR(255) NULL COMMENT '创建人id',
    update_user VARCHAR(255) NULL COMMENT '更新人id',
    deleted INT DEFAULT 0 COMMENT '删除标记（0未删除）'
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COMMENT='开锁记录表';

DROP TABLE IF EXISTS users;
CREATE TABLE users (
    id INT AUTO_INCREMENT PRIMARY KEY COMMENT '主键id',
    user_name VARCHAR(255) NULL COMMENT '姓名',
    card_number VARCHAR(255) NULL COMMENT '证件号码（工号）',
    id_card VARCHAR(255) NULL COMMENT '身份证号',
    phone VARCHAR(255) NULL COMMENT '手机号',
    department VARCHAR(255) NULL COMMENT '部门',
    user_menu_id VARCHAR(255) NULL COMMENT '用户角色（用户菜单表）id',
    create_time DATETIME NULL COMMENT '创建时间（yyyy-MM-dd HH:mm:ss）',
    update_time DATETIME NULL COMMENT '更新时间（yyyy-MM-dd HH:mm:ss）',
    create_user VARCHAR(255) NULL COMMENT '创建人id',
    update_user VARCHAR(255) NULL COMMENT '更新人id',
    deleted INT DEFAULT 0 COMMENT '删除标记（0未删除）'
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COMMENT='用户表';

DROP TABLE IF EXISTS users_menu;
CREATE TABLE users_menu (
    id INT AUTO_INCREMENT PRIMARY KEY COMMENT '主键id',
    parent_id INT NULL COMMENT '父级id（0为一级角色）',
    name VARCHAR(255) NULL COMMENT '角色名称',
    create_time DATETIME NULL COMMENT '创建时间（yyyy-MM-dd HH:mm:ss）',
    update_time DATETIME NULL COMMENT '更新时间（yyyy-MM-dd HH:mm:ss）',
    create_user VARCHAR(255) NULL COMMENT '创建人id',
    update_user VARCHAR(255) NULL COMMENT '更新人id',
    deleted INT DEFAULT 0 COMMENT '删除标记（0未删除）'
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COMMENT='用户菜单（用户角色）表';

DROP TABLE IF EXISTS water_equipment;
CREATE TABLE water_equipment (
    id INT AUTO_INCREMENT PRIMARY KEY COMMENT '主键id',
    meter_id VARCHAR(255) NULL COMMENT '水表id',
    room_id VARCHAR(255) NULL COMMENT '水表平台房间id',
    room_num VARCHAR(255) NULL COMMENT '水表平台房间号',
    meter_name VARCHAR(255) NULL COMMENT '水表编号',
    create_time DATETIME NULL COMMENT '创建时间（yyyy-MM-dd HH:mm:ss）',
    update_time DATETIME NULL COMMENT '更新时间（yyyy-MM-dd HH:mm:ss）',
    create_user VARCHAR(255) NULL COMMENT '创建人id',
    update_user VARCHAR(255) NULL COMMENT '更新人id',
    deleted INT DEFAULT 0 COMMENT '删除标记（0未删除）'
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COMMENT='水表设备表';
