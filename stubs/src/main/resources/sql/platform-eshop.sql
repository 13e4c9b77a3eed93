-- Stand-in for the in-house platform (com.mumu.*): tables of goods and orders (org products, shop
-- and corp orders, courier orders, order lines). Columns are the snake_case of the entity fields;
-- times are epoch ms, money in minor units (cents).

create table if not exists t_org_product (
    id bigint not null auto_increment primary key,
    org_id bigint not null,
    org_type int not null,
    product_id bigint not null default 0,
    is_recycled int not null default 0,
    nstatus int not null default 0,
    create_time bigint null,
    name varchar(128) not null default '',
    price bigint not null default 0,
    key idx_org_product_org (org_id, org_type)
) engine=InnoDB default charset=utf8mb4;

create table if not exists t_eshop_shop_order (
    id bigint not null auto_increment primary key,
    code varchar(64) not null,
    org_id bigint null,
    org_type int null,
    customer_id bigint null,
    weixin_appid varchar(64) null,
    openid varchar(64) null,
    payment bigint not null default 0,
    pay_status int not null default 0,
    progress_status int not null default 0,
    create_time bigint null,
    unique key uk_eshop_shop_order_code (code)
) engine=InnoDB default charset=utf8mb4;

create table if not exists t_eshop_corp_order (
    id bigint not null auto_increment primary key,
    code varchar(64) not null,
    org_id bigint null,
    org_type int null,
    customer_id bigint null,
    weixin_appid varchar(64) null,
    openid varchar(64) null,
    payment bigint not null default 0,
    pay_status int not null default 0,
    progress_status int not null default 0,
    create_time bigint null,
    unique key uk_eshop_corp_order_code (code)
) engine=InnoDB default charset=utf8mb4;

create table if not exists t_eshop_courier_order (
    id bigint not null auto_increment primary key,
    code varchar(64) not null,
    order_code varchar(64) not null,
    courier_id bigint not null default 0,
    nstatus int not null default 0,
    org_id bigint null,
    org_type int null,
    pay_type int null,
    pay_status int not null default 0,
    receipt_audit int not null default 0,
    submit_docs_id bigint not null default 0,
    customer_id bigint null,
    customer_type int null,
    customer_name varchar(64) null,
    create_time bigint null,
    complete_time bigint null,
    unique key uk_eshop_courier_order_code (code),
    key idx_eshop_courier_order_courier (courier_id, nstatus),
    key idx_eshop_courier_order_docs (submit_docs_id)
) engine=InnoDB default charset=utf8mb4;

create table if not exists t_eshop_order_product (
    id bigint not null auto_increment primary key,
    order_code varchar(64) null,
    courier_order_id bigint not null default 0,
    courier_id bigint not null default 0,
    courier_time bigint not null default 0,
    org_id bigint null,
    org_type int null,
    goods_id bigint not null,
    goods_type int not null,
    goods_name varchar(128) not null default '',
    count int not null default 0,
    price bigint not null default 0,
    is_recycled int not null default 0,
    create_time bigint null,
    key idx_eshop_order_product_courier_order (courier_order_id),
    key idx_eshop_order_product_courier (courier_id)
) engine=InnoDB default charset=utf8mb4;
