/*
 * Wraps one list of appeal records typed as AppealAuditListEntity.ListBean, with a plain getter
 * and setter and no other state.
 */
package com.zenbelor.bean;

import java.util.List;

/**
 * 撤户申诉详情实体；申诉审核列表AppealAuditListEntity继承它，所以residentappeal解析出的结果两边都能用
 */
public class AppealEntity {

    private List<AppealAuditListEntity.ListBean> list;//申诉列表，页面只取第一条

    public List<AppealAuditListEntity.ListBean> getList() {
        return list;
    }

    public void setList(List<AppealAuditListEntity.ListBean> list) {
        this.list = list;
    }
}
