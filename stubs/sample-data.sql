-- Sample rows for a first try (the README's example): a corp, a driver with a mobile number, a
-- vehicle, a warehouse and two goods of the corp. Other programs of the platform make these.
insert ignore into t_corp_info (id, type, name) values (9001, 2, 'Sample Water Co');
insert ignore into t_driver_user (id, org_id, org_type, user_name, mobile, work_state, vehicel_number)
    values (9001, 9001, 2, 'Sample Driver', '13800000001', 0, '');
insert ignore into t_vehicle_info (id, org_id, org_type, number) values (9001, 9001, 2, 'A-12345');
insert ignore into t_warehouse_info (id, org_id, org_type, name, address) values (9001, 9001, 2, 'North Warehouse', '1 Dock Road');
insert ignore into t_org_product (id, org_id, org_type, product_id, is_recycled, nstatus, name, price)
    values (9001, 9001, 2, 0, 1, 0, '18.9L bottled water', 1500), (9002, 9001, 2, 0, 0, 0, 'Bottle stand', 3000);
-- A shop of the corp, a courier of the shop (telephone 13800000002), a goods of the shop, and two
-- shop orders handed to the courier as courier orders (new, not yet confirmed).
insert ignore into t_shop_info (id, type, name, corp_id) values (9001, 1, 'Sample Shop', 9001);
insert ignore into t_courier_user (id, org_id, org_type, user_name, mobile, work_state, is_work)
    values (9001, 9001, 1, 'Sample Courier', '13800000002', 0, 0);
insert ignore into t_org_product (id, org_id, org_type, product_id, is_recycled, nstatus, name, price)
    values (9003, 9001, 1, 9001, 1, 0, '18.9L bottled water', 1500);
insert ignore into t_eshop_shop_order (id, code, org_id, org_type, customer_id, payment, create_time)
    values (9001, 'SO-9001', 9001, 1, 1, 3000, 1797000000000), (9002, 'SO-9002', 9001, 1, 2, 1500, 1797000000000);
insert ignore into t_eshop_courier_order (id, code, order_code, courier_id, nstatus, org_id, org_type, pay_type,
        customer_id, customer_type, customer_name, create_time)
    values (9001, 'CO-9001', 'SO-9001', 9001, 0, 9001, 1, 1, 1, 2, 'Customer One', 1797000000000),
           (9002, 'CO-9002', 'SO-9002', 9001, 0, 9001, 1, 1, 2, 2, 'Customer Two', 1797000000000);
insert ignore into t_eshop_order_product (id, order_code, courier_order_id, courier_id, org_id, org_type, goods_id,
        goods_type, goods_name, count, price, is_recycled, create_time)
    values (9001, 'SO-9001', 9001, 9001, 9001, 1, 9003, 3, '18.9L bottled water', 2, 1500, 1, 1797000000000),
           (9002, 'SO-9002', 9002, 9001, 9001, 1, 9003, 3, '18.9L bottled water', 1, 1500, 1, 1797000000000);
