// Stand-in for the in-house platform (com.mumu.*): the logic over the corps' table.
package com.mumu.webbase.module.org.corp.logic;

import com.mumu.walnut.basicservice.module.org.corp.entity.CorpInfoEntity;
import com.mumu.webbase.common.mapper.IEntityLogic;
import java.util.List;

public interface ICorpInfoLogic extends IEntityLogic<CorpInfoEntity> {

    /** The ids of the corp's shops; empty for none. */
    List<Long> getShopIds(Long corpId);
}
