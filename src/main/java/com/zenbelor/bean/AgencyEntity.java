/*
 * Wraps the list of to-do items. Each item points to an event by id and carries a state, a type
 * code that selects the kind of task, and a title, description, address and creation time as text.
 */
package com.zenbelor.bean;

import java.util.List;

/**
 * 待办事项实体
 */
public class AgencyEntity {

    private List<ListBean> list;//待办列表

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * 待办事项
     */
    public static class ListBean {

        private String id;//待办ID
        /**
         * Separate from id: id names the to-do entry, and eventId names the event it refers to.
         */
        private String eventId;//事件ID
        /**
         * Only 0 and 2 are defined; the int accepts any other value, so 1, for example, is stored
         * unchanged.
         */
        private int eventState;//事件状态 0：未读 2：已处理
        /**
         * Several codes share a kind: 5 and 7 are both exams, and 6 and 8 are both warnings, so a
         * switch on this field needs a case for each code.
         */
        private int type;//0-宣传 1-工单 2-巡检打分 3-回收 4-设备巡检 5、7-考试 6、8-预警
        private String eventTitle;//标题
        private String eventDes;//事件描述
        private String address;//地址
        /**
         * Kept as text exactly as received; no date parsing happens here.
         */
        private String createDate;//创建时间

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getEventId() {
            return eventId;
        }

        public void setEventId(String eventId) {
            this.eventId = eventId;
        }

        public int getEventState() {
            return eventState;
        }

        public void setEventState(int eventState) {
            this.eventState = eventState;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getEventTitle() {
            return eventTitle;
        }

        public void setEventTitle(String eventTitle) {
            this.eventTitle = eventTitle;
        }

        public String getEventDes() {
            return eventDes;
        }

        public void setEventDes(String eventDes) {
            this.eventDes = eventDes;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getCreateDate() {
            return createDate;
        }

        public void setCreateDate(String createDate) {
            this.createDate = createDate;
        }
    }
}
