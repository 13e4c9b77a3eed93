-- Sample rows for a first try (the README's example): a corp, a driver with a mobile number, a
-- vehicle, a warehouse and two goods of the corp. Other programs of the platform make these.
insert ignore into t_corp_info (id, type, name) values (9001, 2, 'Sample Water Co');
insert ignore into t_driver_user (id, org_id, org_type, user_name, mobile, work_state, vehicel_number)
    values (9001, 9001, 2, 'Sample Driver', '13800000001', 0, '');
insert ignore into t_vehicle_info (id, org_id, org_type, number) values (9001, 9001, 2, 'A-12345');
insert ignore into t_warehouse_info (id, org_id, org_type, name, address) values (9001, 9001, 2, 'North Warehouse', '1 Dock Road');
insert ignore into t_org_product (id, org_id, org_type, product_id, is_recycled, nstatus, name, price)
    values (9001, 9001, 2, 0, 1, 0, '18.9L bottled water', 1500), (9002, 9001, 2, 0, 0, 0, 'Bottle stand', 3000);
