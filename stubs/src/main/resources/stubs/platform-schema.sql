-- Stand-in for the form platform's database (schema dev_valsalin_platform_framework): the five
-- menu tables that SysMetaFunctionMapper.selectSysMetaFunction reads, with the columns it uses.
-- Applied at start by spring.sql.init after schema.sql.

CREATE DATABASE IF NOT EXISTS dev_valsalin_platform_framework DEFAULT CHARACTER SET utf8mb4;

CREATE TABLE IF NOT EXISTS dev_valsalin_platform_framework.sys_application (
    id BIGINT NOT NULL AUTO_INCREMENT,
    app_comments VARCHAR(255) NULL,
    system_id BIGINT NULL,
    is_disable INT NOT NULL DEFAULT 0,
    show_order INT NULL,
    is_delete INT NOT NULL DEFAULT 0,
    PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS dev_valsalin_platform_framework.sys_menu_category (
    id BIGINT NOT NULL AUTO_INCREMENT,
    sys_application_id BIGINT NULL,
    category_comments VARCHAR(255) NULL,
    system_id BIGINT NULL,
    is_disable INT NOT NULL DEFAULT 0,
    show_order INT NULL,
    is_delete INT NOT NULL DEFAULT 0,
    PRIMARY KEY (id),
    KEY idx_application (sys_application_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS dev_valsalin_platform_framework.sys_menu (
    id BIGINT NOT NULL AUTO_INCREMENT,
    sys_menu_category_id BIGINT NULL,
    sys_table_id BIGINT NULL,
    menu_name VARCHAR(255) NULL,
    system_id BIGINT NULL,
    is_disable INT NOT NULL DEFAULT 0,
    show_order INT NULL,
    is_delete INT NOT NULL DEFAULT 0,
    PRIMARY KEY (id),
    KEY idx_category (sys_menu_category_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS dev_valsalin_platform_framework.sys_table (
    id BIGINT NOT NULL AUTO_INCREMENT,
    table_basic_function VARCHAR(255) NULL,
    system_id BIGINT NULL,
    is_disable INT NOT NULL DEFAULT 0,
    is_delete INT NOT NULL DEFAULT 0,
    PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS dev_valsalin_platform_framework.sys_action (
    id BIGINT NOT NULL AUTO_INCREMENT,
    sys_table_id BIGINT NULL,
    action_name VARCHAR(255) NULL,
    system_id BIGINT NULL,
    is_disable INT NOT NULL DEFAULT 0,
    show_order INT NULL,
    is_delete INT NOT NULL DEFAULT 0,
    PRIMARY KEY (id),
    KEY idx_table (sys_table_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
