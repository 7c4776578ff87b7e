-- Tables of the wider program that the counting queries join; this module does not map them.
create table if not exists tenant (tenant_id bigint primary key, name varchar(255));
create table if not exists biz_ability (biz_ability_id bigint primary key, ability_catalog_id bigint);
create table if not exists ability_catalog (ability_catalog_id bigint primary key, name varchar(255));
