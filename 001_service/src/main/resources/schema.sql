-- Schema of the system centre, applied at start by spring.sql.init (mode always).
-- Columns follow the entities (MyBatis-Plus camelCase -> snake_case); is_delete is filled by the database.
-- No logical-delete plugin: is_delete (0 = live, 1 = deleted) is maintained by the code.
-- Ids are BIGINT AUTO_INCREMENT so inserts that leave the id to the database work too.
-- permission_value is case-sensitive (utf8mb4_bin): upper-case keyword = granted, lower-case = denied.
-- sys_notice.tip_owner carries the FULLTEXT index that MATCH ... AGAINST in SysNoticeMapper needs.

CREATE TABLE IF NOT EXISTS sys_business_data_permission (
    id BIGINT NOT NULL AUTO_INCREMENT,
    sys_user_id BIGINT NULL,
    source_data_code VARCHAR(255) NULL,
    data_permission_code VARCHAR(255) NULL,
    source_data_id BIGINT NULL,
    source_data_value VARCHAR(255) NULL,
    is_read TINYINT(1) NULL,
    is_write TINYINT(1) NULL,
    read_superior INT NULL,
    is_read_exclude TINYINT(1) NULL,
    read_exclude_superior INT NULL,
    is_delete INT NOT NULL DEFAULT 0,
    create_time DATETIME NULL,
    create_user_id BIGINT NULL,
    create_user_name VARCHAR(255) NULL,
    update_time DATETIME NULL,
    update_user_id BIGINT NULL,
    update_user_name VARCHAR(255) NULL,
    PRIMARY KEY (id),
    KEY idx_user_code (sys_user_id, data_permission_code)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS sys_business_dict (
    id BIGINT NOT NULL AUTO_INCREMENT,
    dict_code VARCHAR(255) NULL,
    dict_name VARCHAR(255) NULL,
    dict_comments VARCHAR(255) NULL,
    is_delete INT NOT NULL DEFAULT 0,
    create_time DATETIME NULL,
    create_user_id BIGINT NULL,
    create_user_name VARCHAR(255) NULL,
    update_time DATETIME NULL,
    update_user_id BIGINT NULL,
    update_user_name VARCHAR(255) NULL,
    PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS sys_business_dict_value (
    id BIGINT NOT NULL AUTO_INCREMENT,
    sys_dict_group_id BIGINT NULL,
    value_code VARCHAR(255) NULL,
    dict_code VARCHAR(255) NULL,
    value_name VARCHAR(255) NULL,
    show_order INT NULL,
    value_comments VARCHAR(255) NULL,
    is_disable TINYINT(1) NOT NULL DEFAULT 0,
    extend1 VARCHAR(255) NULL,
    extend2 VARCHAR(255) NULL,
    extend3 VARCHAR(255) NULL,
    extend4 VARCHAR(255) NULL,
    extend5 VARCHAR(255) NULL,
    is_delete INT NOT NULL DEFAULT 0,
    create_time DATETIME NULL,
    create_user_id BIGINT NULL,
    create_user_name VARCHAR(255) NULL,
    update_time DATETIME NULL,
    update_user_id BIGINT NULL,
    update_user_name VARCHAR(255) NULL,
    PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS sys_business_menu (
    id BIGINT NOT NULL AUTO_INCREMENT,
    menu_code VARCHAR(255) NULL,
    menu_name VARCHAR(255) NULL,
    show_order INT NULL,
    menu_comments VARCHAR(255) NULL,
    menu_url VARCHAR(255) NULL,
    external_url VARCHAR(255) NULL,
    route_name VARCHAR(255) NULL,
    menu_icon VARCHAR(255) NULL,
    sys_menu_category_id BIGINT NULL,
    sys_menu_id BIGINT NULL,
    menu_type INT NULL,
    sys_table_id BIGINT NULL,
    is_hidden INT NULL,
    is_cache INT NULL,
    is_dynamic_form INT NULL,
    sys_table_name VARCHAR(255) NULL,
    sys_application_id BIGINT NULL,
    menu_scene VARCHAR(255) NULL,
    file_url VARCHAR(255) NULL,
    menu_config TEXT NULL,
    is_delete INT NOT NULL DEFAULT 0,
    create_time DATETIME NULL,
    create_user_id BIGINT NULL,
    create_user_name VARCHAR(255) NULL,
    update_time DATETIME NULL,
    update_user_id BIGINT NULL,
    update_user_name VARCHAR(255) NULL,
    PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS sys_company (
    id BIGINT NOT NULL AUTO_INCREMENT,
    is_delete INT NOT NULL DEFAULT 0,
    create_time DATETIME NULL,
    create_user_id BIGINT NULL,
    create_user_name VARCHAR(255) NULL,
    update_time DATETIME NULL,
    update_user_id BIGINT NULL,
    update_user_name VARCHAR(255) NULL,
    PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS sys_company_info (
    id BIGINT NOT NULL AUTO_INCREMENT,
    is_delete INT NOT NULL DEFAULT 0,
    create_time DATETIME NULL,
    create_user_id BIGINT NULL,
    create_user_name VARCHAR(255) NULL,
    update_time DATETIME NULL,
    update_user_id BIGINT NULL,
    update_user_name VARCHAR(255) NULL,
    PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS sys_compensation_task (
    id BIGINT NOT NULL AUTO_INCREMENT,
    business_id BIGINT NULL,
    request_param TEXT NULL,
    operate_desc VARCHAR(255) NULL,
    operate_table_name VARCHAR(255) NULL,
    operate_table_desc VARCHAR(255) NULL,
    result VARCHAR(255) NULL,
    error_desc TEXT NULL,
    is_delete INT NOT NULL DEFAULT 0,
    create_time DATETIME NULL,
    create_user_id BIGINT NULL,
    create_user_name VARCHAR(255) NULL,
    update_time DATETIME NULL,
    update_user_id BIGINT NULL,
    update_user_name VARCHAR(255) NULL,
    PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS sys_compensation_task_log (
    id BIGINT NOT NULL AUTO_INCREMENT,
    compensation_task_id BIGINT NULL,
    req_params TEXT NULL,
    operate_desc VARCHAR(255) NULL,
    operate_table_name VARCHAR(255) NULL,
    operate_table_desc VARCHAR(255) NULL,
    error_desc TEXT NULL,
    result VARCHAR(255) NULL,
    is_delete INT NOT NULL DEFAULT 0,
    create_time DATETIME NULL,
    create_user_id BIGINT NULL,
    create_user_name VARCHAR(255) NULL,
    update_time DATETIME NULL,
    update_user_id BIGINT NULL,
    update_user_name VARCHAR(255) NULL,
    PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS sys_customer_user (
    id BIGINT NOT NULL AUTO_INCREMENT,
    customer_id BIGINT NULL,
    customer_code VARCHAR(255) NULL,
    status INT NULL,
    phone VARCHAR(255) NULL,
    is_delete INT NOT NULL DEFAULT 0,
    create_time DATETIME NULL,
    create_user_id BIGINT NULL,
    create_user_name VARCHAR(255) NULL,
    update_time DATETIME NULL,
    update_user_id BIGINT NULL,
    update_user_name VARCHAR(255) NULL,
    PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS sys_data_permission (
    id BIGINT NOT NULL AUTO_INCREMENT,
    sys_user_role_id BIGINT NULL,
    data_permission_code VARCHAR(255) NULL,
    source_data_table VARCHAR(255) NULL,
    source_data_id BIGINT NULL,
    source_data_code VARCHAR(255) NULL,
    source_data_value VARCHAR(255) NULL,
    is_read TINYINT(1) NULL,
    is_write TINYINT(1) NULL,
    is_read_exclude TINYINT(1) NULL,
    is_delete INT NOT NULL DEFAULT 0,
    create_time DATETIME NULL,
    create_user_id BIGINT NULL,
    create_user_name VARCHAR(255) NULL,
    update_time DATETIME NULL,
    update_user_id BIGINT NULL,
    update_user_name VARCHAR(255) NULL,
    PRIMARY KEY (id),
    KEY idx_role_code (sys_user_role_id, data_permission_code)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS sys_data_permission_config (
    id BIGINT NOT NULL AUTO_INCREMENT,
    permission_code VARCHAR(255) NULL,
    permission_desc VARCHAR(255) NULL,
    permission_column_name VARCHAR(255) NULL,
    permission_table_name VARCHAR(255) NULL,
    data_source_table VARCHAR(255) NULL,
    permission_data_url VARCHAR(255) NULL,
    sys_application_name VARCHAR(255) NULL,
    permission_redis_key VARCHAR(255) NULL,
    permission_grid_title TEXT NULL,
    is_delete INT NOT NULL DEFAULT 0,
    create_time DATETIME NULL,
    create_user_id BIGINT NULL,
    create_user_name VARCHAR(255) NULL,
    update_time DATETIME NULL,
    update_user_id BIGINT NULL,
    update_user_name VARCHAR(255) NULL,
    PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS sys_data_permission_log (
    id BIGINT NOT NULL AUTO_INCREMENT,
    sys_role_info_id BIGINT NULL,
    sys_user_id BIGINT NULL,
    data_permission_code VARCHAR(255) NULL,
    data_permission_desc VARCHAR(255) NULL,
    data_permission_log LONGTEXT NULL,
    is_delete INT NOT NULL DEFAULT 0,
    create_time DATETIME NULL,
    create_user_id BIGINT NULL,
    create_user_name VARCHAR(255) NULL,
    update_time DATETIME NULL,
    update_user_id BIGINT NULL,
    update_user_name VARCHAR(255) NULL,
    PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS sys_front_log (
    id BIGINT NOT NULL AUTO_INCREMENT,
    sys_user_id BIGINT NULL,
    user_name VARCHAR(255) NULL,
    start_time DATETIME NULL,
    end_time DATETIME NULL,
    visit_time DOUBLE NULL,
    page_from VARCHAR(255) NULL,
    page_name VARCHAR(255) NULL,
    request_uri TEXT NULL,
    login_from INT NULL,
    remote_addr VARCHAR(255) NULL,
    is_delete INT NOT NULL DEFAULT 0,
    create_time DATETIME NULL,
    create_user_id BIGINT NULL,
    create_user_name VARCHAR(255) NULL,
    update_time DATETIME NULL,
    update_user_id BIGINT NULL,
    update_user_name VARCHAR(255) NULL,
    PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS sys_function_permission (
    id BIGINT NOT NULL AUTO_INCREMENT,
    sys_user_role_id BIGINT NULL,
    permission_value VARCHAR(255) COLLATE utf8mb4_bin NULL,
    sys_menu_id BIGINT NULL,
    sys_action_id BIGINT NULL,
    is_delete INT NOT NULL DEFAULT 0,
    create_time DATETIME NULL,
    create_user_id BIGINT NULL,
    create_user_name VARCHAR(255) NULL,
    update_time DATETIME NULL,
    update_user_id BIGINT NULL,
    update_user_name VARCHAR(255) NULL,
    PRIMARY KEY (id),
    KEY idx_role_menu (sys_user_role_id, sys_menu_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS sys_meta_data_permission (
    id BIGINT NOT NULL AUTO_INCREMENT,
    source_data_id BIGINT NULL,
    data_permission_code VARCHAR(255) NULL,
    data_permission_name VARCHAR(255) NULL,
    source_data_code VARCHAR(255) NULL,
    source_data_value VARCHAR(255) NULL,
    PRIMARY KEY (id),
    KEY idx_code (data_permission_code)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS sys_meta_function (
    id BIGINT NOT NULL AUTO_INCREMENT,
    menu_id BIGINT NULL,
    action_id BIGINT NULL,
    table_id BIGINT NULL,
    app_name VARCHAR(255) NULL,
    category_name VARCHAR(255) NULL,
    menu_name VARCHAR(255) NULL,
    action_name VARCHAR(255) NULL,
    function_name VARCHAR(255) NULL,
    role_id TEXT NULL,
    role_name TEXT NULL,
    PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS sys_notice (
    id BIGINT NOT NULL AUTO_INCREMENT,
    tip_start_time DATETIME NULL,
    tip_end_time DATETIME NULL,
    halt_switch INT NULL,
    tip_title VARCHAR(255) NULL,
    tip_content TEXT NULL,
    tip_type INT NULL,
    tip_read_flag INT NULL,
    tip_owner TEXT NULL,
    tip_attach TEXT NULL,
    business_id BIGINT NULL,
    is_delete INT NOT NULL DEFAULT 0,
    create_time DATETIME NULL,
    create_user_id BIGINT NULL,
    create_user_name VARCHAR(255) NULL,
    update_time DATETIME NULL,
    update_user_id BIGINT NULL,
    update_user_name VARCHAR(255) NULL,
    PRIMARY KEY (id),
    FULLTEXT KEY ft_tip_owner (tip_owner)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS sys_oa_apply (
    id BIGINT NOT NULL AUTO_INCREMENT,
    user_id BIGINT NULL,
    apply_user_name VARCHAR(255) NULL,
    apply_type INT NULL,
    process_id VARCHAR(255) NULL,
    is_deal TINYINT(1) NULL,
    result VARCHAR(255) NULL,
    apply_content TEXT NULL,
    is_delete INT NOT NULL DEFAULT 0,
    create_time DATETIME NULL,
    create_user_id BIGINT NULL,
    create_user_name VARCHAR(255) NULL,
    update_time DATETIME NULL,
    update_user_id BIGINT NULL,
    update_user_name VARCHAR(255) NULL,
    PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS sys_role_data_permission_gen (
    id BIGINT NOT NULL AUTO_INCREMENT,
    sys_role_id BIGINT NULL,
    role_name VARCHAR(255) NULL,
    data_permission_code VARCHAR(255) NULL,
    permission_name VARCHAR(255) NULL,
    source_data_code VARCHAR(255) NULL,
    source_data_value VARCHAR(255) NULL,
    data LONGTEXT NULL,
    create_time DATETIME NULL,
    is_delete INT NOT NULL DEFAULT 0,
    create_user_id BIGINT NULL,
    create_user_name VARCHAR(255) NULL,
    update_time DATETIME NULL,
    update_user_id BIGINT NULL,
    update_user_name VARCHAR(255) NULL,
    PRIMARY KEY (id),
    KEY idx_role (sys_role_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS sys_role_function_permission_gen (
    id BIGINT NOT NULL AUTO_INCREMENT,
    sys_role_id BIGINT NULL,
    sys_role_name VARCHAR(255) NULL,
    permission_value VARCHAR(255) NULL,
    platform_id VARCHAR(255) NULL,
    platform_name VARCHAR(255) NULL,
    application_id BIGINT NULL,
    application_name VARCHAR(255) NULL,
    category_id BIGINT NULL,
    category_name VARCHAR(255) NULL,
    sys_menu_id BIGINT NULL,
    menu_name VARCHAR(255) NULL,
    sys_action_id BIGINT NULL,
    action_name VARCHAR(255) NULL,
    is_delete INT NOT NULL DEFAULT 0,
    create_time DATETIME NULL,
    create_user_id BIGINT NULL,
    create_user_name VARCHAR(255) NULL,
    update_time DATETIME NULL,
    update_user_id BIGINT NULL,
    update_user_name VARCHAR(255) NULL,
    PRIMARY KEY (id),
    KEY idx_role (sys_role_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS sys_role_info (
    id BIGINT NOT NULL AUTO_INCREMENT,
    user_role_name VARCHAR(255) NULL,
    user_role_desc VARCHAR(255) NULL,
    user_role_status INT NULL,
    role_type INT NULL,
    belong_user_id BIGINT NULL,
    belong_customer_id BIGINT NULL,
    belong_customer_name VARCHAR(255) NULL,
    role_tag VARCHAR(255) NULL,
    is_delete INT NOT NULL DEFAULT 0,
    create_time DATETIME NULL,
    create_user_id BIGINT NULL,
    create_user_name VARCHAR(255) NULL,
    update_time DATETIME NULL,
    update_user_id BIGINT NULL,
    update_user_name VARCHAR(255) NULL,
    PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS sys_role_strategy (
    id BIGINT NOT NULL AUTO_INCREMENT,
    strategy_name VARCHAR(255) NULL,
    table_name VARCHAR(255) NULL,
    field_name VARCHAR(255) NULL,
    field_value VARCHAR(255) NULL,
    field_type VARCHAR(255) NULL,
    role_id VARCHAR(255) NULL,
    is_delete INT NOT NULL DEFAULT 0,
    create_time DATETIME NULL,
    create_user_id BIGINT NULL,
    create_user_name VARCHAR(255) NULL,
    update_time DATETIME NULL,
    update_user_id BIGINT NULL,
    update_user_name VARCHAR(255) NULL,
    PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS sys_sensitive_column (
    id BIGINT NOT NULL AUTO_INCREMENT,
    sen_name VARCHAR(255) NULL,
    sen_code VARCHAR(255) NULL,
    sen_comment VARCHAR(255) NULL,
    status INT NULL,
    is_delete INT NOT NULL DEFAULT 0,
    create_time DATETIME NULL,
    create_user_id BIGINT NULL,
    create_user_name VARCHAR(255) NULL,
    update_time DATETIME NULL,
    update_user_id BIGINT NULL,
    update_user_name VARCHAR(255) NULL,
    PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS sys_sensitive_column_detail (
    id BIGINT NOT NULL AUTO_INCREMENT,
    sen_table_name VARCHAR(255) NULL,
    sen_table_desc VARCHAR(255) NULL,
    sen_column_name VARCHAR(255) NULL,
    sen_column_desc VARCHAR(255) NULL,
    sys_sen_column_id BIGINT NULL,
    is_delete INT NOT NULL DEFAULT 0,
    create_time DATETIME NULL,
    create_user_id BIGINT NULL,
    create_user_name VARCHAR(255) NULL,
    update_time DATETIME NULL,
    update_user_id BIGINT NULL,
    update_user_name VARCHAR(255) NULL,
    PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS sys_sensitive_config (
    id BIGINT NOT NULL AUTO_INCREMENT,
    sys_user_role_id BIGINT NULL,
    sys_sen_column_id BIGINT NULL,
    status INT NULL,
    export_status INT NULL,
    is_delete INT NOT NULL DEFAULT 0,
    create_time DATETIME NULL,
    create_user_id BIGINT NULL,
    create_user_name VARCHAR(255) NULL,
    update_time DATETIME NULL,
    update_user_id BIGINT NULL,
    update_user_name VARCHAR(255) NULL,
    PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS sys_store_role_relation (
    id BIGINT NOT NULL AUTO_INCREMENT,
    sys_role_id BIGINT NULL,
    sys_role_name VARCHAR(255) NULL,
    store_id BIGINT NULL,
    store_name VARCHAR(255) NULL,
    is_delete INT NOT NULL DEFAULT 0,
    create_time DATETIME NULL,
    create_user_id BIGINT NULL,
    create_user_name VARCHAR(255) NULL,
    update_time DATETIME NULL,
    update_user_id BIGINT NULL,
    update_user_name VARCHAR(255) NULL,
    PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS sys_syn_table (
    id BIGINT NOT NULL AUTO_INCREMENT,
    application_name VARCHAR(255) NULL,
    table_name VARCHAR(255) NULL,
    key_code VARCHAR(255) NULL,
    table_config TEXT NULL,
    is_delete INT NOT NULL DEFAULT 0,
    create_time DATETIME NULL,
    create_user_id BIGINT NULL,
    create_user_name VARCHAR(255) NULL,
    update_time DATETIME NULL,
    update_user_id BIGINT NULL,
    update_user_name VARCHAR(255) NULL,
    PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS sys_task (
    id BIGINT NOT NULL AUTO_INCREMENT,
    name VARCHAR(255) NULL,
    status VARCHAR(255) NULL,
    operate_type VARCHAR(255) NULL,
    application_name VARCHAR(255) NULL,
    request_param LONGTEXT NULL,
    result LONGTEXT NULL,
    error_desc TEXT NULL,
    remark TEXT NULL,
    import_file TEXT NULL,
    task_duration BIGINT NULL,
    active_time DATETIME NULL,
    finish_time DATETIME NULL,
    execute_times INT NULL,
    total_row_count BIGINT NULL,
    finished_count BIGINT NULL,
    finish_rate INT NULL,
    all_finish INT NULL,
    is_notice INT NULL,
    login_from VARCHAR(255) NULL,
    owner_user_name VARCHAR(255) NULL,
    is_delete INT NOT NULL DEFAULT 0,
    create_time DATETIME NULL,
    create_user_id BIGINT NULL,
    create_user_name VARCHAR(255) NULL,
    update_time DATETIME NULL,
    update_user_id BIGINT NULL,
    update_user_name VARCHAR(255) NULL,
    PRIMARY KEY (id),
    KEY idx_create_user (create_user_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS sys_task_detail (
    id BIGINT NOT NULL AUTO_INCREMENT,
    sys_task_id BIGINT NULL,
    bill_id VARCHAR(255) NULL,
    bill_no VARCHAR(255) NULL,
    message TEXT NULL,
    status INT NULL,
    finish_count BIGINT NULL,
    is_delete INT NOT NULL DEFAULT 0,
    create_time DATETIME NULL,
    create_user_id BIGINT NULL,
    create_user_name VARCHAR(255) NULL,
    update_time DATETIME NULL,
    update_user_id BIGINT NULL,
    update_user_name VARCHAR(255) NULL,
    PRIMARY KEY (id),
    KEY idx_task (sys_task_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS sys_template (
    id BIGINT NOT NULL AUTO_INCREMENT,
    name VARCHAR(255) NULL,
    status VARCHAR(255) NULL,
    remark TEXT NULL,
    excel_url VARCHAR(255) NULL,
    template_config LONGTEXT NULL,
    complex_template_config LONGTEXT NULL,
    template_type VARCHAR(255) NULL,
    sys_table_id BIGINT NULL,
    title_row INT NULL,
    start_row INT NULL,
    original_template_id BIGINT NULL,
    sheet_no INT NULL,
    template_code VARCHAR(255) NULL,
    is_delete INT NOT NULL DEFAULT 0,
    create_time DATETIME NULL,
    create_user_id BIGINT NULL,
    create_user_name VARCHAR(255) NULL,
    update_time DATETIME NULL,
    update_user_id BIGINT NULL,
    update_user_name VARCHAR(255) NULL,
    PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS sys_third_app_sync_task (
    id BIGINT NOT NULL AUTO_INCREMENT,
    sync_task_application VARCHAR(255) NULL,
    sync_task_name VARCHAR(255) NULL,
    sync_task_child_index INT NULL,
    sync_task_total_count INT NULL,
    sync_task_third_app_request LONGTEXT NULL,
    sync_task_third_app_response LONGTEXT NULL,
    sync_task_remarks TEXT NULL,
    sync_task_result VARCHAR(255) NULL,
    sync_task_error_info TEXT NULL,
    sync_task_used_time BIGINT NULL,
    is_error_reminded INT NULL,
    is_delete INT NOT NULL DEFAULT 0,
    create_time DATETIME NULL,
    create_user_id BIGINT NULL,
    create_user_name VARCHAR(255) NULL,
    update_time DATETIME NULL,
    update_user_id BIGINT NULL,
    update_user_name VARCHAR(255) NULL,
    PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS sys_user (
    id BIGINT NOT NULL AUTO_INCREMENT,
    user_name VARCHAR(255) NULL,
    employee_id BIGINT NULL,
    nick_name VARCHAR(255) NULL,
    type INT NULL,
    phone VARCHAR(255) NULL,
    tuomin_phone VARCHAR(255) NULL,
    hash_phone VARCHAR(255) NULL,
    password VARCHAR(255) NULL,
    status INT NULL,
    login_failed_times INT NULL,
    department_id VARCHAR(255) NULL,
    name VARCHAR(255) NULL,
    first_login INT NULL,
    customer_id BIGINT NULL,
    avatar_url VARCHAR(255) NULL,
    open_id VARCHAR(255) NULL,
    mp_open_id VARCHAR(255) NULL,
    union_id VARCHAR(255) NULL,
    alipay_user_id VARCHAR(255) NULL,
    last_login_time DATETIME NULL,
    locked_time DATETIME NULL,
    third_platform_code VARCHAR(255) NULL,
    wx_phone VARCHAR(255) NULL,
    system_id BIGINT NULL,
    update_pass_time DATETIME NULL,
    update_pass TINYINT(1) NULL,
    is_lock TINYINT(1) NULL,
    is_confirm TINYINT(1) NULL,
    customer_type VARCHAR(255) NULL,
    customer_source VARCHAR(255) NULL,
    is_activate INT NULL,
    customer_code VARCHAR(255) NULL,
    customer_name VARCHAR(255) NULL,
    customer_category VARCHAR(255) NULL,
    un_lock_oa_id VARCHAR(255) NULL,
    parent_user_id BIGINT NULL,
    is_delete INT NOT NULL DEFAULT 0,
    create_time DATETIME NULL,
    create_user_id BIGINT NULL,
    create_user_name VARCHAR(255) NULL,
    update_time DATETIME NULL,
    update_user_id BIGINT NULL,
    update_user_name VARCHAR(255) NULL,
    PRIMARY KEY (id),
    KEY idx_user_name (user_name)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS sys_user_column_export_config (
    id BIGINT NOT NULL AUTO_INCREMENT,
    export_name VARCHAR(255) NULL,
    sys_user_id BIGINT NULL,
    sys_table_name VARCHAR(255) NULL,
    sys_table_config TEXT NULL,
    is_delete INT NOT NULL DEFAULT 0,
    create_time DATETIME NULL,
    create_user_id BIGINT NULL,
    create_user_name VARCHAR(255) NULL,
    update_time DATETIME NULL,
    update_user_id BIGINT NULL,
    update_user_name VARCHAR(255) NULL,
    PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS sys_user_column_habit_config (
    id BIGINT NOT NULL AUTO_INCREMENT,
    sys_table_id BIGINT NULL,
    sys_column_id BIGINT NULL,
    sys_user_id BIGINT NULL,
    column_width INT NULL,
    show_order INT NULL,
    sys_table_name VARCHAR(255) NULL,
    tab_index VARCHAR(255) NULL,
    habit_area VARCHAR(255) NULL,
    sys_table_config TEXT NULL,
    is_delete INT NOT NULL DEFAULT 0,
    create_time DATETIME NULL,
    create_user_id BIGINT NULL,
    create_user_name VARCHAR(255) NULL,
    update_time DATETIME NULL,
    update_user_id BIGINT NULL,
    update_user_name VARCHAR(255) NULL,
    PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS sys_user_data_permission (
    id BIGINT NOT NULL AUTO_INCREMENT,
    sys_user_id BIGINT NULL,
    source_data_code VARCHAR(255) NULL,
    data_permission_code VARCHAR(255) NULL,
    source_data_id BIGINT NULL,
    source_data_value VARCHAR(255) NULL,
    is_read TINYINT(1) NULL,
    is_write TINYINT(1) NULL,
    read_superior INT NULL,
    is_read_exclude TINYINT(1) NULL,
    read_exclude_superior INT NULL,
    is_delete INT NOT NULL DEFAULT 0,
    create_time DATETIME NULL,
    create_user_id BIGINT NULL,
    create_user_name VARCHAR(255) NULL,
    update_time DATETIME NULL,
    update_user_id BIGINT NULL,
    update_user_name VARCHAR(255) NULL,
    PRIMARY KEY (id),
    KEY idx_user_code (sys_user_id, data_permission_code)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS sys_user_data_permission_gen (
    id BIGINT NOT NULL AUTO_INCREMENT,
    sys_user_id BIGINT NULL,
    sys_user_name VARCHAR(255) NULL,
    name VARCHAR(255) NULL,
    data_permission_code VARCHAR(255) NULL,
    permission_name VARCHAR(255) NULL,
    source_data_code VARCHAR(255) NULL,
    source_data_value VARCHAR(255) NULL,
    data LONGTEXT NULL,
    create_time DATETIME NULL,
    is_delete INT NOT NULL DEFAULT 0,
    create_user_id BIGINT NULL,
    create_user_name VARCHAR(255) NULL,
    update_time DATETIME NULL,
    update_user_id BIGINT NULL,
    update_user_name VARCHAR(255) NULL,
    PRIMARY KEY (id),
    KEY idx_user (sys_user_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS sys_user_data_permission_report (
    id BIGINT NOT NULL AUTO_INCREMENT,
    meta_permission_id BIGINT NULL,
    source_data_id BIGINT NULL,
    data_permission_code VARCHAR(255) NULL,
    data_permission_name VARCHAR(255) NULL,
    source_data_code VARCHAR(255) NULL,
    source_data_value VARCHAR(255) NULL,
    sys_user_id BIGINT NULL,
    user_name VARCHAR(255) NULL,
    user_department_id TEXT NULL,
    user_department_name TEXT NULL,
    user_role_id TEXT NULL,
    user_role_name TEXT NULL,
    is_read TINYINT(1) NULL,
    PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS sys_user_function_permission (
    id BIGINT NOT NULL AUTO_INCREMENT,
    sys_user_id BIGINT NULL,
    permission_value VARCHAR(255) COLLATE utf8mb4_bin NULL,
    sys_menu_id BIGINT NULL,
    sys_action_id BIGINT NULL,
    is_delete INT NOT NULL DEFAULT 0,
    create_time DATETIME NULL,
    create_user_id BIGINT NULL,
    create_user_name VARCHAR(255) NULL,
    update_time DATETIME NULL,
    update_user_id BIGINT NULL,
    update_user_name VARCHAR(255) NULL,
    PRIMARY KEY (id),
    KEY idx_user_menu (sys_user_id, sys_menu_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS sys_user_function_permission_gen (
    id BIGINT NOT NULL AUTO_INCREMENT,
    sys_user_id BIGINT NULL,
    sys_user_name VARCHAR(255) NULL,
    name VARCHAR(255) NULL,
    platform_id VARCHAR(255) NULL,
    platform_name VARCHAR(255) NULL,
    application_id BIGINT NULL,
    application_name VARCHAR(255) NULL,
    category_id BIGINT NULL,
    category_name VARCHAR(255) NULL,
    sys_menu_id BIGINT NULL,
    menu_name VARCHAR(255) NULL,
    sys_action_id BIGINT NULL,
    action_name VARCHAR(255) NULL,
    is_delete INT NOT NULL DEFAULT 0,
    create_time DATETIME NULL,
    create_user_id BIGINT NULL,
    create_user_name VARCHAR(255) NULL,
    update_time DATETIME NULL,
    update_user_id BIGINT NULL,
    update_user_name VARCHAR(255) NULL,
    PRIMARY KEY (id),
    KEY idx_user (sys_user_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS sys_user_permission_report (
    id BIGINT NOT NULL AUTO_INCREMENT,
    sys_user_id BIGINT NULL,
    meta_function_id BIGINT NULL,
    user_department_id TEXT NULL,
    user_department_name TEXT NULL,
    user_role_id TEXT NULL,
    user_role_name TEXT NULL,
    menu_id BIGINT NULL,
    action_id BIGINT NULL,
    action_name VARCHAR(255) NULL,
    app_name VARCHAR(255) NULL,
    category_name VARCHAR(255) NULL,
    menu_name VARCHAR(255) NULL,
    user_name VARCHAR(255) NULL,
    name VARCHAR(255) NULL,
    PRIMARY KEY (id),
    KEY idx_user (sys_user_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS sys_user_role_relation (
    id BIGINT NOT NULL AUTO_INCREMENT,
    sys_role_info_id BIGINT NULL,
    sys_user_info_id BIGINT NULL,
    is_delete INT NOT NULL DEFAULT 0,
    create_time DATETIME NULL,
    create_user_id BIGINT NULL,
    create_user_name VARCHAR(255) NULL,
    update_time DATETIME NULL,
    update_user_id BIGINT NULL,
    update_user_name VARCHAR(255) NULL,
    PRIMARY KEY (id),
    KEY idx_user (sys_user_info_id),
    KEY idx_role (sys_role_info_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS sys_user_sensitive_config (
    id BIGINT NOT NULL AUTO_INCREMENT,
    sys_user_id BIGINT NULL,
    sys_sen_column_id BIGINT NULL,
    status INT NULL,
    export_status INT NULL,
    is_delete INT NOT NULL DEFAULT 0,
    create_time DATETIME NULL,
    create_user_id BIGINT NULL,
    create_user_name VARCHAR(255) NULL,
    update_time DATETIME NULL,
    update_user_id BIGINT NULL,
    update_user_name VARCHAR(255) NULL,
    PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS sys_user_sensitive_report (
    id BIGINT NOT NULL AUTO_INCREMENT,
    sen_code VARCHAR(255) NULL,
    sen_name VARCHAR(255) NULL,
    sen_status TINYINT(1) NULL,
    sys_user_id BIGINT NULL,
    user_department_id TEXT NULL,
    user_department_name TEXT NULL,
    user_role_id TEXT NULL,
    user_role_name TEXT NULL,
    user_name VARCHAR(255) NULL,
    PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS sys_user_store (
    id BIGINT NOT NULL AUTO_INCREMENT,
    sys_user_id BIGINT NULL,
    cus_store_id BIGINT NULL,
    store_name VARCHAR(255) NULL,
    store_type VARCHAR(255) NULL,
    is_delete INT NOT NULL DEFAULT 0,
    create_time DATETIME NULL,
    create_user_id BIGINT NULL,
    create_user_name VARCHAR(255) NULL,
    update_time DATETIME NULL,
    update_user_id BIGINT NULL,
    update_user_name VARCHAR(255) NULL,
    PRIMARY KEY (id),
    KEY idx_user (sys_user_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS sys_user_track_log (
    id BIGINT NOT NULL AUTO_INCREMENT,
    menu_id BIGINT NULL,
    menu_name VARCHAR(255) NULL,
    button_name VARCHAR(255) NULL,
    remote_addr VARCHAR(255) NULL,
    user_agent TEXT NULL,
    is_delete INT NOT NULL DEFAULT 0,
    create_time DATETIME NULL,
    create_user_id BIGINT NULL,
    create_user_name VARCHAR(255) NULL,
    update_time DATETIME NULL,
    update_user_id BIGINT NULL,
    update_user_name VARCHAR(255) NULL,
    PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
