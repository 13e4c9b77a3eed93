/*
 * Mapper for SubmitGoodsDocs4CourierEntity that adds one annotated query: the highest id in
 * t_courier_submit_goods_docs among rows matching org id, org type, user id and audit state
 * together. Because it uses max(), it returns null rather than failing when no row matches.
 */
package com.fenlerel.mwsp.module.app.courierApp.db.mapper;

import com.fenlerel.mwsp.module.app.courierApp.db.entity.SubmitGoodsDocs4CourierEntity;
import com.mumu.webbase.common.mapper.EntityMapper;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

public interface ISubmitGoodsDocs4CourierMapper extends EntityMapper<SubmitGoodsDocs4CourierEntity> {
	
	
	/**
	 * @Title: getMaxDocsId 
	 * @Description: 查询符合条件的最大单据id
	 * @param orgId
	 * @param orgType
	 * @param userId
	 * @param auditState
	 * @return 最大单据id
	 */
	@Select("select max(id) as id from t_courier_submit_goods_docs where `org_id`=#{orgId} and `org_type`=#{orgType} and `user_id`=#{userId} and `audit_state`=#{auditState}")
	public Long getMaxDocsId(@Param("orgId") Long orgId, @Param("orgType") Integer orgType, @Param("userId") Long userId, @Param("auditState") Integer auditState);
	
	
	
}
