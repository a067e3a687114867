package com.wt.kuaipai.model;

import java.util.List;

/** The nanny search choices from the server: categories, services, ages and experience ranges. */
public class BaomuModel {
    private List<TypeBean> type;
    private List<TypeBean> service;
    private List<TypeBean> age;
    private List<TypeBean> exper;

    public List<TypeBean> getType() {
        return type;
    }

    public List<TypeBean> getService() {
        return service;
    }

    public List<TypeBean> getAge() {
        return age;
    }

    public List<TypeBean> getExper() {
        return exper;
    }

    /** One choice: its id, its title and, for priced services, its price. */
    public static class TypeBean {
        private String id;
        private String title;
        private String price;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }
    }
}
