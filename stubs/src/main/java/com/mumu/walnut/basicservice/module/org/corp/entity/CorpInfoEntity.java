// Stand-in for the in-house platform (com.mumu.*): a corp, which owns shops, drivers and vehicles (table t_corp_info).
package com.mumu.walnut.basicservice.module.org.corp.entity;

import com.mumu.walnut.basicservice.common.constants.OrgTypeEnum;
import com.mumu.walnut.basicservice.module.org.base.OrgInfoEntity;
import com.mumu.webbase.common.mapper.Table;

@Table("t_corp_info")
public class CorpInfoEntity extends OrgInfoEntity {

    public CorpInfoEntity() {
        setType(OrgTypeEnum.corp.getIndex());
    }
}
