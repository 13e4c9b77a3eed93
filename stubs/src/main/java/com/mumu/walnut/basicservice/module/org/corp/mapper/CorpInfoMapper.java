// Stand-in for the in-house platform (com.mumu.*): mapper of t_corp_info.
package com.mumu.walnut.basicservice.module.org.corp.mapper;

import com.mumu.walnut.basicservice.module.org.corp.entity.CorpInfoEntity;
import com.mumu.webbase.common.mapper.EntityMapper;

public interface CorpInfoMapper extends EntityMapper<CorpInfoEntity> {
}
