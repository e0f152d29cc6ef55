-- Tables behind the mappers, created at start when missing (spring.sql.init).

CREATE TABLE IF NOT EXISTS oper_order (
    oper_order_id BIGINT NOT NULL,
    oper_type VARCHAR(255),
    tenant_id BIGINT,
    user_id BIGINT,
    prod_id BIGINT,
    prod_inst_id VARCHAR(255),
    biz_id VARCHAR(255),
    step_order INT,
    state INT,
    oper_result INT,
    oper_result_desc TEXT,
    create_time DATETIME,
    update_time DATETIME,
    retry_num INT,
    receive_content TEXT,
    reply_content TEXT,
    reply_result INT,
    PRIMARY KEY (oper_order_id)
) DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS oper_order_reply_fail (
    fail_id BIGINT NOT NULL AUTO_INCREMENT,
    oper_order_id BIGINT,
    reply_content TEXT,
    fail_desc TEXT,
    reply_num INT,
    create_time DATETIME,
    update_time DATETIME,
    PRIMARY KEY (fail_id)
) DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS sys_backend_service (
    service_id BIGINT NOT NULL AUTO_INCREMENT,
    resource_code VARCHAR(255),
    match_path VARCHAR(255),
    method VARCHAR(255),
    permission INT,
    status INT NOT NULL DEFAULT 1,
    service_status INT,
    service_type INT,
    description VARCHAR(1024),
    created_by BIGINT,
    created_time DATETIME DEFAULT CURRENT_TIMESTAMP,
    modified_by BIGINT,
    modified_time DATETIME DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP,
    PRIMARY KEY (service_id)
) DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS sys_config (
    config_id BIGINT NOT NULL AUTO_INCREMENT,
    group_code VARCHAR(255),
    config_code VARCHAR(255),
    config_value TEXT,
    config_value_name VARCHAR(255),
    config_desc VARCHAR(255),
    input_type VARCHAR(255),
    input_scope TEXT,
    list_order INT DEFAULT 0,
    status INT NOT NULL DEFAULT 1,
    created_by BIGINT,
    created_time DATETIME DEFAULT CURRENT_TIMESTAMP,
    modified_by BIGINT,
    modified_time DATETIME DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP,
    PRIMARY KEY (config_id)
) DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS sys_config_group (
    group_id BIGINT NOT NULL AUTO_INCREMENT,
    group_code VARCHAR(255),
    group_name VARCHAR(255),
    group_desc VARCHAR(255),
    can_modify INT,
    status INT NOT NULL DEFAULT 1,
    created_by BIGINT,
    created_time DATETIME DEFAULT CURRENT_TIMESTAMP,
    modified_by BIGINT,
    modified_time DATETIME DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP,
    PRIMARY KEY (group_id)
) DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS sys_dict (
    dict_id BIGINT NOT NULL AUTO_INCREMENT,
    parent_code VARCHAR(255),
    dict_code VARCHAR(255),
    dict_name VARCHAR(255),
    dict_tip VARCHAR(255),
    dict_desc VARCHAR(255),
    can_modify INT,
    status INT NOT NULL DEFAULT 1,
    created_by BIGINT,
    created_time DATETIME DEFAULT CURRENT_TIMESTAMP,
    modified_by BIGINT,
    modified_time DATETIME DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP,
    PRIMARY KEY (dict_id)
) DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS sys_dict_item (
    item_id BIGINT NOT NULL AUTO_INCREMENT,
    dict_code VARCHAR(255),
    item_code VARCHAR(255),
    item_value VARCHAR(255),
    item_tip VARCHAR(255),
    item_desc VARCHAR(255),
    is_default INT,
    list_order INT DEFAULT 0,
    status INT NOT NULL DEFAULT 1,
    created_by BIGINT,
    created_time DATETIME DEFAULT CURRENT_TIMESTAMP,
    modified_by BIGINT,
    modified_time DATETIME DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP,
    PRIMARY KEY (item_id)
) DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS sys_dict_item_rela (
    rela_id BIGINT NOT NULL AUTO_INCREMENT,
    primary_dict_code VARCHAR(255),
    primary_item_code VARCHAR(255),
    sub_dict_code VARCHAR(255),
    sub_item_code VARCHAR(255),
    list_order INT DEFAULT 0,
    status INT NOT NULL DEFAULT 1,
    created_by BIGINT,
    created_time DATETIME DEFAULT CURRENT_TIMESTAMP,
    modified_by BIGINT,
    modified_time DATETIME DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP,
    PRIMARY KEY (rela_id)
) DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS sys_external_app (
    app_id BIGINT NOT NULL AUTO_INCREMENT,
    app_name VARCHAR(255),
    app_key VARCHAR(255),
    app_secret VARCHAR(255),
    tenant_id BIGINT,
    app_desc VARCHAR(1024),
    use_default_user INT,
    secret_check INT,
    status INT NOT NULL DEFAULT 1,
    created_by BIGINT,
    created_time DATETIME DEFAULT CURRENT_TIMESTAMP,
    modified_by BIGINT,
    modified_time DATETIME DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP,
    PRIMARY KEY (app_id)
) DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS sys_external_app_permission (
    permission_id BIGINT NOT NULL AUTO_INCREMENT,
    tenant_id BIGINT,
    app_id BIGINT,
    api_id BIGINT,
    created_by BIGINT,
    created_time DATETIME DEFAULT CURRENT_TIMESTAMP,
    modified_by BIGINT,
    modified_time DATETIME DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP,
    PRIMARY KEY (permission_id)
) DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS sys_login_log (
    login_id BIGINT NOT NULL AUTO_INCREMENT,
    user_id BIGINT,
    tenant_code VARCHAR(255),
    user_name VARCHAR(255),
    login_time DATETIME,
    session_id VARCHAR(255),
    login_ip VARCHAR(255),
    login_url VARCHAR(255),
    login_type VARCHAR(255),
    device VARCHAR(255),
    is_success INT,
    fail_type VARCHAR(255),
    fail_detail TEXT,
    logout_time DATETIME,
    status INT NOT NULL DEFAULT 1,
    PRIMARY KEY (login_id)
) DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS sys_open_api (
    api_id BIGINT NOT NULL AUTO_INCREMENT,
    match_path VARCHAR(255),
    method VARCHAR(255),
    api_name VARCHAR(255),
    api_desc VARCHAR(1024),
    api_status INT,
    status INT NOT NULL DEFAULT 1,
    created_by BIGINT,
    created_time DATETIME DEFAULT CURRENT_TIMESTAMP,
    modified_time DATETIME DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP,
    PRIMARY KEY (api_id)
) DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS sys_operation_log (
    log_id BIGINT NOT NULL AUTO_INCREMENT,
    user_id BIGINT,
    user_name VARCHAR(255),
    tenant_code VARCHAR(255),
    login_ip VARCHAR(255),
    oper_type VARCHAR(255),
    oper_content TEXT,
    created_time DATETIME DEFAULT CURRENT_TIMESTAMP,
    PRIMARY KEY (log_id)
) DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS sys_resource (
    resource_id BIGINT NOT NULL AUTO_INCREMENT,
    parent_id BIGINT,
    parent_code VARCHAR(255),
    parent_ids VARCHAR(1024),
    resource_code VARCHAR(255),
    resource_name VARCHAR(255),
    resource_type INT,
    url VARCHAR(1024),
    target VARCHAR(255),
    icon VARCHAR(255),
    hidden INT,
    list_order INT DEFAULT 0,
    description VARCHAR(1024),
    status INT DEFAULT 1,
    created_by BIGINT,
    created_time DATETIME DEFAULT CURRENT_TIMESTAMP,
    modified_by BIGINT,
    modified_time DATETIME DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP,
    PRIMARY KEY (resource_id)
) DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS sys_role (
    role_id BIGINT NOT NULL AUTO_INCREMENT,
    tenant_id BIGINT,
    role_code VARCHAR(255),
    role_name VARCHAR(255),
    description VARCHAR(1024),
    status INT DEFAULT 1,
    created_by BIGINT,
    created_time DATETIME DEFAULT CURRENT_TIMESTAMP,
    modified_by BIGINT,
    modified_time DATETIME DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP,
    PRIMARY KEY (role_id)
) DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS sys_role_permission (
    role_resource_id BIGINT NOT NULL AUTO_INCREMENT,
    role_id BIGINT,
    resource_id BIGINT,
    created_by BIGINT,
    created_time DATETIME DEFAULT CURRENT_TIMESTAMP,
    modified_by BIGINT,
    modified_time DATETIME DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP,
    PRIMARY KEY (role_resource_id)
) DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS sys_tenant (
    tenant_id BIGINT NOT NULL AUTO_INCREMENT,
    tenant_code VARCHAR(255),
    tenant_name VARCHAR(255),
    description VARCHAR(1024),
    status INT DEFAULT 1,
    created_by BIGINT,
    created_time DATETIME DEFAULT CURRENT_TIMESTAMP,
    modified_by BIGINT,
    modified_time DATETIME DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP,
    PRIMARY KEY (tenant_id)
) DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS sys_tenant_member (
    member_id BIGINT NOT NULL AUTO_INCREMENT,
    tenant_id BIGINT,
    user_id BIGINT,
    remark_name VARCHAR(255),
    is_owner INT,
    status INT DEFAULT 1,
    created_by BIGINT,
    created_time DATETIME DEFAULT CURRENT_TIMESTAMP,
    modified_by BIGINT,
    modified_time DATETIME DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP,
    PRIMARY KEY (member_id)
) DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS sys_user (
    user_id BIGINT NOT NULL AUTO_INCREMENT,
    user_name VARCHAR(255),
    real_name VARCHAR(255),
    avatar VARCHAR(255),
    account_type INT,
    user_pwd VARCHAR(255),
    salt VARCHAR(255),
    mobilephone VARCHAR(255),
    mobilephone_verify INT,
    email VARCHAR(255),
    email_verify INT,
    user_status INT,
    login_fail_no INT,
    lock_date DATETIME,
    last_login_time DATETIME,
    login_expire_time DATETIME(3),
    created_by BIGINT,
    created_time DATETIME DEFAULT CURRENT_TIMESTAMP,
    modified_by BIGINT,
    modified_time DATETIME DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP,
    PRIMARY KEY (user_id)
) DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS sys_user_current_tenant (
    current_id BIGINT NOT NULL AUTO_INCREMENT,
    user_id BIGINT,
    tenant_id BIGINT,
    created_by BIGINT,
    created_time DATETIME DEFAULT CURRENT_TIMESTAMP,
    modified_by BIGINT,
    modified_time DATETIME DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP,
    PRIMARY KEY (current_id)
) DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS sys_user_data_permission (
    rela_id BIGINT NOT NULL AUTO_INCREMENT,
    user_id BIGINT,
    tenant_code VARCHAR(255),
    obj_type VARCHAR(255),
    obj_id VARCHAR(255),
    created_by BIGINT,
    created_time DATETIME DEFAULT CURRENT_TIMESTAMP,
    modified_by BIGINT,
    modified_time DATETIME DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP,
    PRIMARY KEY (rela_id)
) DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS sys_user_role (
    user_role_id BIGINT NOT NULL AUTO_INCREMENT,
    user_id BIGINT,
    role_id BIGINT,
    tenant_id BIGINT,
    created_by BIGINT,
    created_time DATETIME DEFAULT CURRENT_TIMESTAMP,
    modified_by BIGINT,
    modified_time DATETIME DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP,
    PRIMARY KEY (user_role_id)
) DEFAULT CHARSET = utf8mb4;
