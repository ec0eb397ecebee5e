-- 初始数据：超级管理员角色及其全部权限、管理员账号 admin（密码 admin123，公钥 RSA 加密）、审批规则
SET NAMES utf8mb4;
INSERT INTO admin_menu (id, parent_id, name, create_time, update_time, create_user, update_user, deleted)
VALUES (1, 0, '超级管理员', NOW(), NOW(), '1', '1', 0);
INSERT INTO permission_setting (id, admin_menu_id, house_status_management, house_type_management, house_order_management,
    duty_management, process_management, report_management, door_lock_management, hydropower_management,
    user_management, role_management, account_management, system_management, create_time, update_time, create_user, update_user, deleted)
VALUES (1, 1, '0', '0', '0', '0', '0', '0', '0', '0', '0', '0', '0', '0', NOW(), NOW(), '1', '1', 0);
INSERT INTO users (id, user_name, card_number, phone, create_time, update_time, create_user, update_user, deleted)
VALUES (1, '管理员', '10001', '13800000000', NOW(), NOW(), '1', '1', 0);
INSERT INTO admin (id, user_number, name, pass_word, status, users_id, admin_menu_id, create_time, update_time, create_user, update_user, deleted)
VALUES (1, 'admin', '管理员', 'K8EPupCv5FbJDS5V0t8AUabXjm1kgTRgPk2CC18fMaP1cpMva6Aho4LS6QeVB1D+9+2ElQ36jjHCZUbjuFH5utafip7lHH7IgbUtcm/ieJ3Ri61rIt/zWeSpDtDwr0GBNhIzLeTUt+NDA90FpKDTY8trxhEPpYbhcAbDgk+JFT4=', '1', '1', '1', NOW(), NOW(), '1', '1', 0);
INSERT INTO application_procedure_setting (id, approver_type, create_time, update_time, create_user, update_user, deleted)
VALUES (1, '1', NOW(), NOW(), '1', '1', 0);
