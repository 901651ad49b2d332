/*
 * Models a nested response: the outer object carries an int code, a message, a long time and a
 * Data payload, and Data carries display settings plus a list of DataBean items. No field has a
 * SerializedName annotation, so any JSON mapping goes by the field names as written, including the
 * snake_case ones. All state is private and reached only through plain getters and setters, which
 * store and return values as given with no checks or defaults. FloatWindowsBean repeats four of
 * Data's display fields as its own type.
 */
package com.weltario.sheep.entity;

import java.util.List;

public class ResponseInfoFlowCabinet {

    private int code;
    /**
     * Null until set or filled, so getData().getList() needs both data and list checked first.
     */
    private Data data;
    private String msg;
    private long time;

    public int getCode() {
        return code;
    }

    public Data getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public long getTime() {
        return time;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setTime(long time) {
        this.time = time;
    }


    /**
     * Payload type. count is stored apart from list, and nothing here keeps count equal to
     * list.size().
     */
    public static class Data {

        private int count;
        /**
         * String fields such as data_type and show_type are stored as raw text, and no value set
         * here is checked.
         */
        private String data_type;
        private String front_img;
        private String mall_url;
        private String show_type;
        /**
         * An int with no unit or range enforced, so zero or negative values are kept as given.
         */
        private int show_interval;
        private List<DataBean> list;

        public int getCount() {
            return count;
        }

        public String getData_type() {
            return data_type;
        }

        public String getFront_img() {
            return front_img;
        }

        public String getMall_url() {
            return mall_url;
        }

        public String getShow_type() {
            return show_type;
        }

        public int getShow_interval() {
            return show_interval;
        }

        /**
         * Returns the stored list itself, so changes made by a caller show in this object; returns
         * null when never set.
         */
        public List<DataBean> getList() {
            return list;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public void setData_type(String data_type) {
            this.data_type = data_type;
        }

        public void setFront_img(String front_img) {
            this.front_img = front_img;
        }

        public void setMall_url(String mall_url) {
            this.mall_url = mall_url;
        }

        public void setShow_type(String show_type) {
            this.show_type = show_type;
        }

        public void setShow_interval(int show_interval) {
            this.show_interval = show_interval;
        }

        /**
         * Keeps the caller's list reference rather than a copy.
         */
        public void setList(List<DataBean> list) {
            this.list = list;
        }

        /**
         * Holds mall_url, front_img, show_type and show_interval on their own, the same four
         * display fields Data carries, with the same getters and setters.
         */
        public static class FloatWindowsBean {

            private String mall_url;
            private String front_img;
            private String show_type;
            private int show_interval;


            public String getFront_img() {
                return front_img;
            }

            public String getMall_url() {
                return mall_url;
            }


            public String getShow_type() {
                return show_type;
            }

            public int getShow_interval() {
                return show_interval;
            }


            public void setFront_img(String front_img) {
                this.front_img = front_img;
            }

            public void setMall_url(String mall_url) {
                this.mall_url = mall_url;
            }


            public void setShow_type(String show_type) {
                this.show_type = show_type;
            }

            public void setShow_interval(int show_interval) {
                this.show_interval = show_interval;
            }


        }

        /**
         * One list item. Every field except istmall and xiaoliang is a string, so any numeric use
         * of quanJine, yuanjia or jiage needs parsing first.
         */
        public static class DataBean {

            private String dtitle;
            private String quanJine;
            /**
             * An int, so a missing JSON value reads as 0.
             */
            private int istmall;
            private String yuanjia;
            /**
             * tag and tag1 are two independent fields, each with its own getter and setter.
             */
            private String tag;
            private String tag1;
            private String jiage;
            private String url;
            private String pic;
            private int xiaoliang;

            public String getDtitle() {
                return dtitle;
            }

            public String getQuanJine() {
                return quanJine;
            }

            public int getIstmall() {
                return istmall;
            }

            public String getYuanjia() {
                return yuanjia;
            }

            public String getTag() {
                return tag;
            }

            public String getTag1() {
                return tag1;
            }

            public String getJiage() {
                return jiage;
            }

            public String getUrl() {
                return url;
            }

            public String getPic() {
                return pic;
            }

            public int getXiaoliang() {
                return xiaoliang;
            }

            public void setDtitle(String dtitle) {
                this.dtitle = dtitle;
            }

            public void setQuanJine(String quanJine) {
                this.quanJine = quanJine;
            }

            public void setIstmall(int istmall) {
                this.istmall = istmall;
            }

            public void setYuanjia(String yuanjia) {
                this.yuanjia = yuanjia;
            }

            public void setTag(String tag) {
                this.tag = tag;
            }

            public void setTag1(String tag1) {
                this.tag1 = tag1;
            }

            public void setJiage(String jiage) {
                this.jiage = jiage;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public void setPic(String pic) {
                this.pic = pic;
            }

            public void setXiaoliang(int xiaoliang) {
                this.xiaoliang = xiaoliang;
            }
        }
    }
}
