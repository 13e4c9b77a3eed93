-- Schema of the project's own tables (one per entity under module/app/*/db/entity).
-- Columns are the snake_case of the entity fields; ids and times (epoch ms) are bigint.

-- DebtGoodsDocsEntity
create table if not exists t_debt_goods_docs (
    id bigint not null auto_increment primary key,
    org_id bigint default null,
    org_type int default null,
    type int default null,
    parent_id bigint default null,
    user_id bigint default null,
    user_type int default null,
    user_name varchar(255) default null,
    to_user_id bigint default null,
    to_user_type int default null,
    to_user_name varchar(255) default null,
    do_user_id bigint default null,
    do_user_type int default null,
    do_user_name varchar(255) default null,
    audit_state int default null,
    audit_user_id bigint default null,
    audit_user_type int default null,
    audit_user_name varchar(255) default null,
    from_doc_id bigint default null,
    from_doc_type int default null,
    submit_time bigint default null,
    vehicle_id bigint default null,
    submit_docs_id bigint default null
) engine=InnoDB default charset=utf8mb4;

-- DebGoodsLogEntity
create table if not exists t_debt_goods_log (
    id bigint not null auto_increment primary key,
    docs_id bigint default null,
    org_id bigint default null,
    org_type int default null,
    type int default null,
    goods_id bigint default null,
    goods_type int default null,
    goods_name varchar(255) default null,
    count int default null,
    audit_state int default null,
    user_id bigint default null,
    user_type int default null,
    to_user_id bigint default null,
    to_user_type int default null,
    submit_time bigint default null
) engine=InnoDB default charset=utf8mb4;

-- MortgageGoodsDocsEntity
create table if not exists t_mortgage_goods_docs (
    id bigint not null auto_increment primary key,
    type int default null,
    org_id bigint default null,
    org_type int default null,
    parent_id bigint default null,
    user_id bigint default null,
    user_type int default null,
    user_name varchar(255) default null,
    courier_order varchar(255) default null,
    money bigint default null,
    do_user_id bigint default null,
    do_user_type int default null,
    do_user_name varchar(255) default null,
    audit_state int default null,
    audit_user_id bigint default null,
    audit_user_type int default null,
    audit_user_name varchar(255) default null,
    audit_time bigint default null,
    audit_notes varchar(255) default null,
    create_time bigint default null
) engine=InnoDB default charset=utf8mb4;

-- MortgageGoodsLogEntity
create table if not exists t_mortgage_goods_log (
    id bigint not null auto_increment primary key,
    docs_id bigint default null,
    org_id bigint default null,
    org_type int default null,
    goods_id bigint default null,
    goods_type int default null,
    goods_name varchar(255) default null,
    count int default null,
    audit_state int default null,
    audit_user_id bigint default null,
    audit_user_type int default null,
    create_time bigint default null
) engine=InnoDB default charset=utf8mb4;

-- RefundGoodsDocs4CourierEntity
create table if not exists t_courier_refund_goods_docs (
    id bigint not null auto_increment primary key,
    org_id bigint default null,
    org_type int default null,
    user_id bigint default null,
    user_type int default null,
    user_name varchar(255) default null,
    user_mobile varchar(255) default null,
    user_lat bigint default null,
    user_lng bigint default null,
    submit_time bigint default null,
    driver_id bigint default null,
    driver_mobile varchar(255) default null,
    driver_name varchar(255) default null,
    vehicle_id bigint default null,
    vehicle_number varchar(255) default null,
    audit_state int default null,
    audit_time bigint default null,
    audit_user_id bigint default null,
    audit_user_type int default null,
    audit_user_name varchar(255) default null,
    audit_notes varchar(255) default null
) engine=InnoDB default charset=utf8mb4;

-- RefundGoodsLog4CourierEntity
create table if not exists t_courier_refund_goods_log (
    id bigint not null auto_increment primary key,
    docs_id bigint default null,
    goods_id bigint default null,
    goods_type int default null,
    goods_name varchar(255) default null,
    wealth_type int default null,
    count int default null,
    user_id bigint default null,
    user_type int default null,
    driver_id bigint default null,
    submit_time bigint default null,
    audit_state int default null
) engine=InnoDB default charset=utf8mb4;

-- SubmitGoodsDocs4CourierEntity
create table if not exists t_courier_submit_goods_docs (
    id bigint not null auto_increment primary key,
    org_id bigint default null,
    org_type int default null,
    user_id bigint default null,
    user_type int default null,
    user_name varchar(255) default null,
    user_lat bigint default null,
    user_lng bigint default null,
    submit_time bigint default null,
    driver_id bigint default null,
    driver_mobile varchar(255) default null,
    driver_name varchar(255) default null,
    vehicle_id bigint default null,
    vehicle_number varchar(255) default null,
    audit_state int default null,
    audit_time bigint default null,
    audit_user_id bigint default null,
    audit_user_type int default null,
    audit_user_name varchar(255) default null,
    audit_notes varchar(255) default null
) engine=InnoDB default charset=utf8mb4;

-- SubmitGoodsLog4CourierEntity
create table if not exists t_courier_submit_goods_log (
    id bigint not null auto_increment primary key,
    docs_id bigint default null,
    code varchar(255) default null,
    goods_id bigint default null,
    goods_type int default null,
    goods_name varchar(255) default null,
    count int default null,
    money bigint default null,
    wealth_type int default null,
    pay_type int default null,
    is_recycled int default null,
    user_do_type int default null,
    driver_id bigint default null,
    audit_state int default null,
    submit_time bigint default null
) engine=InnoDB default charset=utf8mb4;

-- SupplyGoodsDocs4CourierEntity
create table if not exists t_courier_supply_goods_docs (
    id bigint not null auto_increment primary key,
    org_id bigint default null,
    org_type int default null,
    user_id bigint default null,
    user_type int default null,
    user_name varchar(255) default null,
    user_mobile varchar(255) default null,
    user_lat bigint default null,
    user_lng bigint default null,
    submit_time bigint default null,
    driver_id bigint default null,
    driver_mobile varchar(255) default null,
    driver_name varchar(255) default null,
    vehicle_id bigint default null,
    vehicle_number varchar(255) default null,
    audit_state int default null,
    audit_time bigint default null,
    audit_user_id bigint default null,
    audit_user_type int default null,
    audit_user_name varchar(255) default null,
    audit_notes varchar(255) default null
) engine=InnoDB default charset=utf8mb4;

-- SupplyGoodsLog4CourierEntity
create table if not exists t_courier_supply_goods_log (
    id bigint not null auto_increment primary key,
    docs_id bigint default null,
    org_id bigint default null,
    org_type int default null,
    user_id bigint default null,
    user_type int default null,
    goods_id bigint default null,
    goods_type int default null,
    goods_name varchar(255) default null,
    wealth_type int default null,
    count int default null,
    is_recycled int default null,
    driver_id bigint default null,
    submit_time bigint default null,
    audit_state int default null
) engine=InnoDB default charset=utf8mb4;

-- Inventory4DriverEntity
create table if not exists t_driver_inventory (
    id bigint not null auto_increment primary key,
    day_time bigint default null,
    driver_id bigint default null,
    goods_id bigint default null,
    goods_type int default null,
    goods_name varchar(255) default null,
    wealth_type int default null,
    count int default null
) engine=InnoDB default charset=utf8mb4;

-- RefundGoodsDocs4DriverEntity
create table if not exists t_driver_refund_goods_docs (
    id bigint not null auto_increment primary key,
    courier_docs_id bigint default null,
    org_id bigint default null,
    org_type int default null,
    user_id bigint default null,
    to_org_id bigint default null,
    to_org_type int default null,
    audit_state int default null,
    audit_user_id bigint default null,
    audit_user_type int default null,
    audit_user_name varchar(255) default null,
    audit_time bigint default null,
    audit_notes varchar(255) default null,
    notes varchar(255) default null
) engine=InnoDB default charset=utf8mb4;

-- SubmitGoodsLog4DriverEntity
create table if not exists t_driver_submit_goods_log (
    id bigint not null auto_increment primary key,
    courier_docs_id bigint default null,
    to_org_id bigint default null,
    to_org_type int default null,
    audit_state int default null,
    audit_user_id bigint default null,
    audit_user_type int default null,
    audit_user_name varchar(255) default null,
    audit_notes varchar(255) default null,
    notes varchar(255) default null
) engine=InnoDB default charset=utf8mb4;

-- SupplyGoodsDocs4DriverEntity
create table if not exists t_driver_supply_goods_docs (
    id bigint not null auto_increment primary key,
    org_id bigint default null,
    org_type int default null,
    user_id bigint default null,
    user_type int default null,
    user_name varchar(255) default null,
    user_lat bigint default null,
    user_lng bigint default null,
    submit_time bigint default null,
    supply_org_id bigint default null,
    supply_org_type int default null,
    supply_org_name varchar(255) default null,
    audit_state int default null,
    audit_user_id bigint default null,
    audit_user_type int default null,
    audit_user_name varchar(255) default null,
    audit_time bigint default null,
    audit_notes varchar(255) default null
) engine=InnoDB default charset=utf8mb4;

-- SupplyGoodsLog4DriverEntity
create table if not exists t_driver_supply_goods_log (
    id bigint not null auto_increment primary key,
    docs_id bigint default null,
    user_id bigint default null,
    user_type int default null,
    goods_id bigint default null,
    goods_type int default null,
    goods_name varchar(255) default null,
    wealth_type int default null,
    count int default null,
    submit_time bigint default null
) engine=InnoDB default charset=utf8mb4;
