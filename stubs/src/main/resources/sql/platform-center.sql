-- Stand-in for the in-house platform (com.mumu.*): tables of users (drivers, couriers), their position
-- points, orgs (corps, shops), vehicles, warehouses and the management site's users. Columns are the
-- snake_case of the entity fields; times are epoch ms; org_type is an OrgTypeEnum index (shop 1, corp 2).

create table if not exists t_driver_user (
    id bigint not null auto_increment primary key,
    org_id bigint null,
    org_type int null,
    user_name varchar(64) null,
    mobile varchar(32) null,
    work_state int not null default 0,
    create_time bigint null,
    update_time bigint null,
    vehicel_number varchar(32) not null default '',
    key idx_driver_user_org (org_id, org_type),
    key idx_driver_user_mobile (mobile)
) engine=InnoDB default charset=utf8mb4;

create table if not exists t_courier_user (
    id bigint not null auto_increment primary key,
    org_id bigint null,
    org_type int null,
    user_name varchar(64) null,
    mobile varchar(32) null,
    work_state int not null default 0,
    create_time bigint null,
    update_time bigint null,
    is_work int not null default 0,
    key idx_courier_user_org (org_id, org_type),
    key idx_courier_user_mobile (mobile)
) engine=InnoDB default charset=utf8mb4;

create table if not exists t_driver_user_tracks (
    id bigint not null auto_increment primary key,
    user_id bigint not null,
    lng bigint null,
    lat bigint null,
    time bigint null,
    key idx_driver_user_tracks_user (user_id, id)
) engine=InnoDB default charset=utf8mb4;

create table if not exists t_courier_tracks (
    id bigint not null auto_increment primary key,
    user_id bigint not null,
    lng bigint null,
    lat bigint null,
    time bigint null,
    key idx_courier_tracks_user (user_id, id)
) engine=InnoDB default charset=utf8mb4;

create table if not exists t_corp_info (
    id bigint not null auto_increment primary key,
    type int not null default 2,
    name varchar(128) null
) engine=InnoDB default charset=utf8mb4;

create table if not exists t_shop_info (
    id bigint not null auto_increment primary key,
    type int not null default 1,
    name varchar(128) null,
    corp_id bigint null,
    key idx_shop_info_corp (corp_id)
) engine=InnoDB default charset=utf8mb4;

create table if not exists t_vehicle_info (
    id bigint not null auto_increment primary key,
    org_id bigint null,
    org_type int null,
    number varchar(32) null,
    create_time bigint null,
    key idx_vehicle_info_org (org_id, org_type)
) engine=InnoDB default charset=utf8mb4;

create table if not exists t_warehouse_info (
    id bigint not null auto_increment primary key,
    org_id bigint null,
    org_type int null,
    name varchar(128) null,
    address varchar(255) null,
    create_time bigint null,
    key idx_warehouse_info_org (org_id, org_type)
) engine=InnoDB default charset=utf8mb4;

create table if not exists t_platform_user (
    id bigint not null auto_increment primary key,
    account varchar(64) null,
    name varchar(64) null,
    create_time bigint null
) engine=InnoDB default charset=utf8mb4;

create table if not exists t_platform_permission (
    id bigint not null auto_increment primary key,
    name varchar(128) not null,
    text varchar(255) null
) engine=InnoDB default charset=utf8mb4;
