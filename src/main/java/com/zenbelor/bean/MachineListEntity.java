/*
 * Lists the devices of a residential area, each given only by its device number as a String.
 */
package com.zenbelor.bean;

import java.util.List;

/**
 * 小区设备列表
 */
public class MachineListEntity {
    /**
     * Null until set, so callers must check it before iterating.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {
        private String terminalNo;//设备编号

        public String getTerminalNo() {
            return terminalNo;
        }

        public void setTerminalNo(String terminalNo) {
            this.terminalNo = terminalNo;
        }
    }
}
